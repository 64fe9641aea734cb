/*
 * Returns a function that deletes today's lunch-sleep record for the stored device address from
 * the repository's lunch-sleep table.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig

/**
 * 删除今天的午睡数据
 */

@Suppress("FunctionName")
internal fun DeleteLunchSleepDataAction(): (SleepDetailRepository) -> Unit = { repository ->
    val date = DateUtil().getY_M_D()
    val deviceId = UserConfig.instance!!.deviceAddressNoClear
    repository.sleepLunchProtocolDao.queryByDate(date, deviceId)?.let {
        // Nothing is deleted when no row matches today's date.
        repository.sleepLunchProtocolDao.delete(it)
    }
}
