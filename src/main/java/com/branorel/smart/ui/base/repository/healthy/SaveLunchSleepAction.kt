/*
 * Saves the device's lunch sleep reply as a row in the lunch sleep table, or deletes the stored
 * lunch sleep when the reply is null. The action is a function applied to a SleepDetailRepository,
 * so the caller chooses where it runs.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.SleepLunchProtocol

internal class SaveLunchSleepAction(
    private val resp: SleepNewProtoResp?
) : (SleepDetailRepository) -> Unit {

    override fun invoke(arg: SleepDetailRepository) {
        // Logs the whole reply, including a null one, at error level.
        XLog.e(Gson().toJson(resp))
        if (resp != null) {
            // The day key comes from lunchEt. The row starts with sync = false and a lastSyncTime
            // in epoch seconds, and both lists are stored as JSON text.
            SleepLunchProtocol(
                deviceAddress = UserConfig.instance!!.deviceAddressNoClear,
                dateStr = DateUtil(resp.lunchEt.toLong(), true).y_M_D,
                detail = resp.list.toJson2(),
                lunchSt = resp.lunchSt,
                lunchEt = resp.lunchEt,
                sync = false,
                lastSyncTime = System.currentTimeMillis() / 1000,
                lunchList = resp.lunchList.toJson2()
            ).also {
                arg.sleepLunchProtocolDao.insert(it)
            }
        } else {
            // no lunch sleep reported: clear the stored one
            arg.ktxRunOnBgSingle(DeleteLunchSleepDataAction())
        }
    }
}
