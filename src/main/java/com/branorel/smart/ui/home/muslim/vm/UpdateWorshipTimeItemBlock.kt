/*
 * Passes a whole WorshipTimeEntity to the worship-time DAO; updateWorshipTimeBlock awaits this
 * call.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity

internal suspend fun MuslimViewModel.updateWorshipTimeItemBlock(item: WorshipTimeEntity) {
    muslimV2Repository.worshipTimeDao.updateWorshipTime(item)
}
