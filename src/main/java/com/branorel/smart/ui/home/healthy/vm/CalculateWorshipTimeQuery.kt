/*
 * Returns the stored worship-time row count from muslimV2Repository's DAO.
 */
package com.branorel.smart.ui.home.healthy.vm

suspend fun HealthyViewModel.calculateWorshipTimeQuery(): Int {
    return muslimV2Repository.worshipTimeDao.queryWorshipTimeCount()
}
