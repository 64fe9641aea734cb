/*
 * Passes a list of worship time entities to the worship time DAO to be saved.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository

/**
 * Stores the given worship times.
 **/
internal suspend fun saveRealWorshipTimes(listTime: List<WorshipTimeEntity>) {
    // The list goes to the DAO unchanged, including when it is empty.
    MuslimV2Repository.getInstance().worshipTimeDao.saveWorshipTimes(listTime)
}
