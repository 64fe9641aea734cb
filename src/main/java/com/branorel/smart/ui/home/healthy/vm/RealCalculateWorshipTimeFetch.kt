/*
 * Asks the worship time DAO to calculate the worship times.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository

internal suspend fun realCalculateWorshipTimeFetch() = MuslimV2Repository.getInstance().worshipTimeDao.calculateWorshipTime()
