/*
 * Performs a device factory reset when the reset dialog closes, but only once the hosting page's
 * FactoryResetFlow is CONFIRMED. For either settings page it marks the flow SUBMITTED, sends a
 * restore request to the device, resets the app-side targets and hour format, restores the stored
 * device setting defaults and finishes the page. The MoreSettingActivity branch clears data
 * through that page's view model. The SystemSettingActivity branch deletes the health repositories
 * directly and clears today's steps and audio records in a background coroutine. The flow object
 * is shared with the hosting activity, which reads its state to tell a reset-induced Bluetooth
 * disconnect from an unexpected one.
 */
package com.branorel.smart.ui.device.more

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.RestoreKeyReq
import com.branorel.smart.base.event.DeviceSyncTodayStepsAndDetailEvent
import com.branorel.smart.base.event.HourFormatChangedEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.repository.healthy.EcgRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.watch.DeviceCmdInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * pageType must match the concrete class of activity: 0 requires MoreSettingActivity and any other
 * value SystemSettingActivity, otherwise the cast in onDismiss throws ClassCastException.
 */
class FactoryResetDismissListener(
    private val activity: BaseActivity,
    private val pageType: Int
) : DialogInterface.OnDismissListener {

    /**
     * Runs on every dismissal, including cancel, and the state check in each branch is what limits
     * the reset to a confirmed dismissal.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // 0: MoreSettingActivity, anything else: SystemSettingActivity
        when (pageType) {
            0 -> {
                val settingActivity = activity as MoreSettingActivity
                val flow = settingActivity.factoryResetFlow
                // Any state other than CONFIRMED returns here with no side effects, for example
                // IDLE after a cancel, or SUBMITTED on a repeated dismissal.
                if (flow.state != FactoryResetFlow.State.CONFIRMED) return
                // The flow is marked SUBMITTED before the command goes out, so a second dismissal
                // stops at the check above, and the activity's Bluetooth handler already sees a
                // non-IDLE state if the device drops the link.
                flow.state = FactoryResetFlow.State.SUBMITTED
                XLog.tag("FactoryResetFlow").d("Factory reset dialog dismissed; submit command and exit page")
                // The request is sent without a callback, so the page does not wait for the device
                // to answer before it resets local state and finishes.
                CommandHandle.getInstance().executeReqCmdNoCallback(RestoreKeyReq((-1).toByte()))
                UserConfig.getInstance().muslimDefaultTarget = 3000
                UserConfig.getInstance().customTarget = 3000
                UserConfig.getInstance().muslimUserTarget = true
                UserConfig.getInstance().use24HourFormat = false
                // The event is posted after the in-memory fields have changed but before save()
                // writes them.
                EventBus.getDefault().post(HourFormatChangedEvent())
                UserConfig.getInstance().save()
                // The shared device setting object is changed in place and then passed to
                // saveDeviceSetting, and the alarm list is emptied rather than replaced.
                var mDeviceSetting = DeviceCmdInit.instance.deviceSetting
                mDeviceSetting.open = 2
                mDeviceSetting.disturbSwitch = false
                mDeviceSetting.alarmList.clear()
                mDeviceSetting.metricUnit = 0
                mDeviceSetting.timeFormat = 1
                mDeviceSetting.callSwitch = true
                DeviceCmdInit.saveDeviceSetting(mDeviceSetting)

                // This branch clears data through the view model instead of making the repository
                // deletions done in the other branch.
                settingActivity.viewModel.cleanData()
                // The guard keeps finish() from being called on a page that is already finishing
                // or destroyed.
                if (!settingActivity.isFinishing && !settingActivity.isDestroyed) {
                    settingActivity.finish()
                }
            }

            else -> {
                val settingActivity = activity as SystemSettingActivity
                val flow = settingActivity.factoryResetFlow
                if (flow.state != FactoryResetFlow.State.CONFIRMED) return
                flow.state = FactoryResetFlow.State.SUBMITTED
                XLog.tag("FactoryResetFlow").d("Factory reset dialog dismissed; submit command and exit page")
                CommandHandle.getInstance().executeReqCmdNoCallback(RestoreKeyReq((-1).toByte()))
                UserConfig.getInstance().muslimDefaultTarget = 3000
                UserConfig.getInstance().customTarget = 3000
                UserConfig.getInstance().muslimUserTarget = true
                UserConfig.getInstance().use24HourFormat = false
                EventBus.getDefault().post(HourFormatChangedEvent())
                UserConfig.getInstance().save()
                // These deletions run synchronously on the thread that dispatched the dismissal,
                // before the page finishes.
                BloodSugarRepository.getInstance().deleteData()
                BloodOxygenRepository.getInstance().deleteData()
                EcgRepository.getInstance().deleteData()
                HeartRateDetailRepository.getInstance().deleteData()
                BloodPressureRepository.getInstance.deleteData()
                PressureRepository.getInstance().deleteData()
                HRVRepository.getInstance().deleteData()
                MuslimRepository.instance.deleteData()
                TemperatureRepository.getInstance().deleteData()
                // The range is computed from the clock at dismissal time, not from the later time
                // when the coroutine runs.
                val cleanupRange = FactoryResetAudioCleanupPolicy.timeRangeFor(System.currentTimeMillis())
                // Step and audio cleanup run on the IO dispatcher; the job is not tied to the
                // activity's lifecycle, so it completes even after the page is destroyed.
                CoroutineScope(Dispatchers.IO).launch {
                    StepDetailRepository.getInstance().clearToday()
                    // The event is posted only after clearToday returns, so it always follows the
                    // clearing.
                    EventBus.getDefault().post(DeviceSyncTodayStepsAndDetailEvent())
                    // Audio records are removed only for the currently bound device address and
                    // only within cleanupRange.
                    MeetingRepository.getInstance().deleteAudioDataByCreateTimeRange(
                        UserConfig.getInstance().deviceAddress,
                        cleanupRange.startTime,
                        cleanupRange.endTime
                    )
                }


                var mDeviceSetting = DeviceCmdInit.instance.deviceSetting
                mDeviceSetting.open = 2
                mDeviceSetting.disturbSwitch = false
                mDeviceSetting.alarmList.clear()
                mDeviceSetting.metricUnit = 0
                mDeviceSetting.timeFormat = 1
                mDeviceSetting.callSwitch = true
                DeviceCmdInit.saveDeviceSetting(mDeviceSetting)
                if (!settingActivity.isFinishing && !settingActivity.isDestroyed) {
                    settingActivity.finish()
                }
            }
        }
    }
}
