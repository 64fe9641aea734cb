/*
 * Sets the remind flag on the worship time with this uuid; nothing is published.
 */
package com.branorel.smart.ui.home.muslim.vm

internal suspend fun MuslimViewModel.updateRemindStatusBlock(uuid: String, isRemind: Boolean) {
    muslimV2Repository.worshipTimeDao.updateRemindStatus(uuid, isRemind)
}
