package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository

/**
 * Loads every stored worship time.
 **/
internal suspend fun allWorshipTimes() = MuslimV2Repository.getInstance().worshipTimeDao.getAllWorshipTimes()
