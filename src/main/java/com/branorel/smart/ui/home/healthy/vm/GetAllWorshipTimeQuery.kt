/*
 * Suspends while the worship-time DAO returns every stored WorshipTimeEntity, which
 * getAllWorshipTime then posts.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity

/**
 * 获得所有礼拜时间
 */
suspend fun HealthyViewModel.getAllWorshipTimeQuery(): List<WorshipTimeEntity> {
    return muslimV2Repository.worshipTimeDao.queryAllWorshipTime()
}
