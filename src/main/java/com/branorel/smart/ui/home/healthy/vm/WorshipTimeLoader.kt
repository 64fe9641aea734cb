/*
 * Returns all worship time records from the worship time DAO.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity

//查询礼拜数据
internal suspend fun HealthyViewModel.loadWorshipTimes(): List<WorshipTimeEntity> {
  return muslimRepository.worshipTimeDao.queryAll()
}
