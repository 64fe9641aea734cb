/*
 * Returns a function that deletes today's new-protocol sleep record and today's sleep-total record
 * for the stored device address. Each is deleted only if a row is found.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.realsil.sdk.bbpro.command.StringHelper

/**
 * 删除新版睡眠数据
 */

@Suppress("FunctionName")
internal fun DeleteNewSleepDataAction(): (SleepDetailRepository) -> Unit = { repository ->
    val date = DateUtil().getY_M_D()
    val deviceId = UserConfig.instance!!.deviceAddressNoClear
    repository.sleepNewProtocolDao.queryByDate(date, deviceId)?.let {
        repository.sleepNewProtocolDao.delete(it)
    }
    val totalDeviceId = UserConfig.instance!!.deviceAddressNoClear
    val totalDate = StringHelper.getTodayDate("getY_M_D(...)")
    repository.sleepTotalDao.queryByDate(totalDeviceId, totalDate)?.let {
        // This query takes the device ID before the date, the reverse of the argument order used
        // for the new-protocol table.
        repository.sleepTotalDao.delete(it)
    }
}
