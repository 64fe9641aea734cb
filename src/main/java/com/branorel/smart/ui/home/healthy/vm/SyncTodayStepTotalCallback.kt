/*
 * Handles the step-total reply: saves the total steps, refreshes the notification, then starts
 * today's heart-rate sync.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.util.NotificationUtils

class SyncTodayStepTotalCallback(val viewModel: HealthyViewModel) :
    BaseDeviceResult<TodaySportDataRsp> {

    override fun onResult(code: Int, rsp: TodaySportDataRsp) {

        // An exception in any step skips the rest, including the heart-rate sync, and is only
        // printed.
        try {
            //刷新通知栏
            PreUtil.saveTotalSteps(rsp.sportTotal.totalSteps)
            NotificationUtils(QJavaApplication.getInstance().context).showNotification()
            viewModel.syncTodayHeartRate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
