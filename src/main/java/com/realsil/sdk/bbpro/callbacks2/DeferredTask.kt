/*
 * Runs one of several actions chosen by the mode given at construction. Mode 1 checks the BLE
 * connection. When the device is disconnected, mode 1 may show a notification and wakes the
 * ThreadManager. When it is connected, mode 1 either requests step details directly while the app
 * is in the background, throttled by lastSyncTodaySteps, or posts a DeviceSyncTodayStepsEvent in
 * the foreground. The other modes clear the sync running flag, force a disconnect and notify,
 * clear the shared touch flag, or zero serverMarketSize.
 */
package com.realsil.sdk.bbpro.callbacks2

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.util.AppUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.event.DeviceSyncTodayStepsEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.receiver.BluetoothReceiver
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.thread.ThreadManager
import com.branorel.smart.ui.base.util.NotificationUtils
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.newy.link_builder.TouchableMovementMethod
import org.greenrobot.eventbus.EventBus

/**
 * Runnable whose work is selected by [mode].
 */
class DeferredTask(val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> SyncStatus.getInstance().running = false
            1->{
                if (!BleOperateManager.getInstance().isConnected) {
                    // The notification appears only when chinaApp is set. wakeUp() sits outside
                    // that if, so it runs on every disconnected check.
                    if (UserConfig.getInstance().chinaApp) NotificationUtils(QJavaApplication.getInstance().context).showNotification()
                        ThreadManager.getInstance().wakeUp()
                    }else{
                        // In the background the step details are requested directly instead of posting an event
                        if (AppUtil.isBackground(QJavaApplication.getInstance().context) || AppUtil.isApplicationBroughtToBackground(QJavaApplication.getInstance().context)) {
                            try {
                                // Skips the request when a positive lastSyncTodaySteps is less than
                                // three minutes before the current unix timestamp; zero or an older
                                // value lets the request go ahead.
                                if(UserConfig.getInstance().lastSyncTodaySteps>0&&DateUtil().unixTimestamp-UserConfig.getInstance().lastSyncTodaySteps<180) {
                                    XLog.e("三分钟限制" + UserConfig.getInstance().lastSyncTodaySteps)
                                    // This return exits run() entirely, so nothing else happens on
                                    // this pass.
                                    return
                                }
                                // Any exception raised by the timestamp check or the request is
                                // caught and dropped, so the Runnable itself never fails here.
                                StepDetailRepository.getInstanceLazy().requestStepDetailState(BluetoothReceiver.UiRunnable())
                            } catch (e: Exception) {
                            }
                        } else {
                            EventBus.getDefault().post(DeviceSyncTodayStepsEvent())
                        }
                    }

            }
            2 -> {
                // disconnect() is called only while connected, but the notification is shown in
                // both cases. Exceptions from creating or showing it are swallowed.
                if (BleOperateManager.getInstance().isConnected) BleOperateManager.getInstance().disconnect()
                try {
                    NotificationUtils(QJavaApplication.getInstance().context).showNotification()
                } catch (e: Exception) {
                }
            }
            // Modes 3 and 4 both clear the static touched flag of TouchableMovementMethod; modes 5
            // and 6 do nothing.
            3->TouchableMovementMethod.touched = false
            4 -> TouchableMovementMethod.touched = false
            5 -> {}
            6->{}
            else -> {
                // Any mode outside 0 to 6 resets serverMarketSize to 0 and persists the change.
                UserConfig.getInstance().serverMarketSize = 0
                UserConfig.getInstance().save()
            }
        }
    }
}
