/*
 * Reacts to toggles on the health-monitoring settings screen. Each toggle is copied into the
 * activity's shared deviceSetting, saved through the view model, and for most switches written to
 * the connected band as a request through CommandHandle. One listener is bound per switch, and the
 * switchType given at construction picks which branch of onCheckedChanged runs. Each branch checks
 * BleOperateManager's connection; when disconnected it puts the switch back to the value in
 * deviceSetting and shows a toast instead of changing anything. The activity's binding,
 * deviceSetting, deviceFunctionSupport and viewModel are read and written directly, so listener
 * and activity share one mutable settings object.
 */
package com.realsil.sdk.bbpro.listeners6

import android.view.View
import android.widget.CompoundButton
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.StartEndTimeEntity
import com.lanriren.ble.base.communication.req.BloodOxygenSettingReq
import com.lanriren.ble.base.communication.req.BpSettingReq
import com.lanriren.ble.base.communication.req.HeartRateSettingReq
import com.lanriren.ble.base.communication.req.HrvSettingReq
import com.lanriren.ble.base.communication.req.PressureSettingReq
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.more.HealthyCheckActivity
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher

/**
 * switchType should be one of the TYPE_ constants; any other value, such as 9 or -1, falls into
 * the real-time heart rate branch through the range test in onCheckedChanged. Holding the activity
 * gives direct access to its views, settings and view model.
 */
class HealthyCheckListener(
    private val activity: HealthyCheckActivity,
    private val switchType: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Dispatches on the switchType fixed at construction, not on which buttonView fired. Results
     * are side effects only: deviceSetting fields, view state, the saved setting and commands sent
     * through CommandHandle.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (switchType) {
            // every type outside the known range is the real-time heart rate switch
            !in TYPE_PRESSURE..TYPE_HEART_NOT -> {
                XLog.d("binding.qcSettingRealTimeHeart->isPressed:" + buttonView.isPressed() + "isCheck:" + isChecked)
                // isPressed is true only while the user is touching the view, so a change made by
                // setChecked from code, including the rollbacks in the else blocks, does nothing
                // in this branch.
                if (buttonView.isPressed) {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (isChecked) {
                            // The reminder dialog is shown only when switching on, before the
                            // command is sent; switching off goes straight to the command.
                            val title = activity.getString(R.string.qc_muslim_59)
                            val message = activity.getString(R.string.qc_muslim_58)
                            activity.showCmdRemindDialog(title, message)
                        }
                        // The interval argument is fixed at 1 here, while start, thresholds and
                        // hrTooSwitch come from deviceSetting, so those fields are resent
                        // unchanged.
                        CommandHandle.getInstance().executeReqCmd(
                            HeartRateSettingReq.getWriteInstance(
                                isChecked,
                                1,
                                activity.deviceSetting.hrStart,
                                activity.deviceSetting.hrTooLow,
                                activity.deviceSetting.hrTooHigh,
                                activity.deviceSetting.hrTooSwitch
                            ), CommandResponseDispatcher(
                                CHANGE_HEART_CMD
                            )
                        )
                        activity.deviceSetting.hrDetection = isChecked
                        // Stores the same fixed interval that was just sent, so the other heart
                        // rate branches reuse it through deviceSetting.hrInterval.
                        activity.deviceSetting.hrInterval = 1
                        // The feature flag picks which control is offered next: with interval
                        // support the detection item is shown with a fixed label and
                        // heartNotSwitch is hidden; without it heartNotSwitch is shown and forced
                        // unchecked. Either way this runs for both on and off.
                        if (UserConfig.instance!!.heartRateIntervalSupport) {
                            activity.binding.hrDetectionItem.setVisibility(View.VISIBLE)
                            activity.binding.hrDetectionItem.setRightText(activity.getString(R.string.qc_text_21));
                            activity.binding.heartNotSwitch.setVisibility(View.GONE)
                        } else {
                            activity.binding.heartNotSwitch.setVisibility(View.VISIBLE)
                            activity.binding.heartNotSwitch.isChecked = false
                            activity.binding.hrDetectionItem.setVisibility(View.GONE)
                        }
                        // Saved under UserConfig's deviceAddressNoClear; the !! throws if
                        // UserConfig has no instance.
                        activity.viewModel.saveDeviceSetting(
                            UserConfig.instance!!
                                .deviceAddressNoClear, activity.deviceSetting
                        )
                    } else {
                        // Rolls the switch back to the stored hrDetection so the view matches
                        // deviceSetting.
                        activity.binding.realTimeHeartSwitch.isChecked =
                            activity.deviceSetting.hrDetection
                        showToast(activity.getString(R.string.qc_text_75), 0)
                    }
                    // Runs for every user press, connected or not. With no deviceFunctionSupport
                    // loaded, the remind UI is treated as unsupported (false).
                    val showHr = if (activity.deviceFunctionSupport != null) {
                        activity.deviceFunctionSupport!!.supportRealTimeHrRemind
                    } else {
                        false
                    }
                    activity.showRealTimeHrRemind(
                        showHr,
                        activity.deviceSetting
                    )
                }
            }

            TYPE_HEART_NOT -> {
                XLog.d("binding.qcSettingHeartNot->isPressed:" + buttonView.isPressed() + "isCheck:" + isChecked)
                if (buttonView.isPressed) {
                    if (BleOperateManager.getInstance().isConnected) {
                        activity.deviceSetting.hrDetection = isChecked
                        // A missing deviceFunctionSupport counts as no real-time support, so the
                        // real-time switch is then left alone.
                        val supportRealTimeHr = activity.deviceFunctionSupport?.supportRealTimeHr ?: false
                        // Switching this on unchecks the real-time switch when supported, so the
                        // two are not on together; switching it off leaves the real-time switch as
                        // it is.
                        if (isChecked && supportRealTimeHr) {
                            activity.binding.realTimeHeartSwitch.setChecked(false)
                        }
                        // Unlike the real-time branch, the interval comes from deviceSetting, so
                        // whatever was last stored (1 after a real-time toggle) is resent.
                        CommandHandle.getInstance().executeReqCmd(
                            HeartRateSettingReq.getWriteInstance(
                                isChecked,
                                activity.deviceSetting.hrInterval,
                                activity.deviceSetting.hrStart,
                                activity.deviceSetting.hrTooLow,
                                activity.deviceSetting.hrTooHigh,
                                activity.deviceSetting.hrTooSwitch
                            ), CommandResponseDispatcher(
                                CHANGE_HEART_CMD
                            )
                        )
                        activity.deviceSetting.hrDetection = isChecked
                        activity.viewModel.saveDeviceSetting(
                            UserConfig.instance!!
                                .deviceAddressNoClear, activity.deviceSetting
                        )
                    } else {
                        activity.binding.heartNotSwitch.setChecked(activity.deviceSetting.hrDetection)
                        showToast(activity.getString(R.string.qc_text_75), 0)
                    }
                }
            }

            // No isPressed check here: this branch also runs when the switch is changed from code.
            // pressureDetection must be assigned before the request is built, since the request
            // reads it back from deviceSetting.
            TYPE_PRESSURE -> {
                if (BleOperateManager.getInstance().isConnected) {
                    activity.deviceSetting.pressureDetection = isChecked
                    activity.viewModel.saveDeviceSetting(
                        UserConfig.instance!!
                            .deviceAddressNoClear, activity.deviceSetting
                    )
                    CommandHandle.getInstance().executeReqCmd(
                        PressureSettingReq.getWriteInstance(activity.deviceSetting.pressureDetection),
                        CommandResponseDispatcher(WRITE_PRESSURE)
                    )
                } else {
                    activity.binding.pressureSwitch.setChecked(activity.deviceSetting.pressureDetection)
                    showToast(activity.getString(R.string.qc_text_75), 0)
                }
            }

            // Only updates and saves hrDetection; this branch builds no device request and does
            // not check isPressed.
            TYPE_HR_DETECT -> {
                if (BleOperateManager.getInstance().isConnected) {
                    activity.deviceSetting.hrDetection = isChecked
                    activity.viewModel.saveDeviceSetting(
                        UserConfig.instance!!
                            .deviceAddressNoClear, activity.deviceSetting
                    )
                } else {
                    activity.binding.hrDetectionItem.isChecked =
                        activity.deviceSetting.hrDetection
                    showToast(activity.getString(R.string.qc_text_75), 0)
                }
            }

            TYPE_HR_TOO_SWITCH -> {
                if (buttonView.isPressed) {
                    if (BleOperateManager.getInstance().isConnected) {
                        // Checking gives hrTooSwitch = 1 and unchecking gives 2; that value goes
                        // into the request below.
                        activity.deviceSetting.hrTooSwitch = if (isChecked) 1 else 2
                        // On enable both threshold layouts appear and refreshHrTooSwitch redraws
                        // them from deviceSetting; on disable the switch stays visible but both
                        // threshold layouts are hidden.
                        if (isChecked) {
                            activity.binding.hrTooSwitch.setVisibility(View.VISIBLE)
                            activity.binding.hrTooSwitch.setChecked(true)
                            activity.binding.hrTooLowLayout.setVisibility(View.VISIBLE)
                            activity.binding.hrTooHighLayout.setVisibility(View.VISIBLE)
                            activity.refreshHrTooSwitch(activity.deviceSetting)
                        } else {
                            activity.binding.hrTooSwitch.setChecked(false)
                            activity.binding.hrTooSwitch.setVisibility(View.VISIBLE)
                            activity.binding.hrTooLowLayout.setVisibility(View.GONE)
                            activity.binding.hrTooHighLayout.setVisibility(View.GONE)
                        }
                        // The whole heart rate setting is sent, so hrDetection, hrInterval, start
                        // and thresholds keep their stored values and only the switch field
                        // changes.
                        CommandHandle.getInstance().executeReqCmd(
                            HeartRateSettingReq.getWriteInstance(
                                activity.deviceSetting.hrDetection,
                                activity.deviceSetting.hrInterval,
                                activity.deviceSetting.hrStart,
                                activity.deviceSetting.hrTooLow,
                                activity.deviceSetting.hrTooHigh,
                                activity.deviceSetting.hrTooSwitch
                            ), CommandResponseDispatcher(
                                CHANGE_HEART_CMD
                            )
                        )
                        activity.viewModel.saveDeviceSetting(
                            UserConfig.instance!!
                                .deviceAddressNoClear, activity.deviceSetting
                        )
                    } else {
                        // The rollback checks for == 1. Under the 1/2 encoding above, a stored
                        // value of 2 (off) leaves the switch unchecked.
                        activity.binding.hrTooSwitch.setChecked(activity.deviceSetting.hrTooSwitch == 1)
                        showToast(activity.getString(R.string.qc_text_75), 0)
                    }
                }
            }

            TYPE_BP_SWITCH -> {
                if (BleOperateManager.getInstance().isConnected) {
                    activity.deviceSetting.bpSwitch = isChecked
                    activity.viewModel.saveDeviceSetting(
                        UserConfig.instance!!
                            .deviceAddressNoClear, activity.deviceSetting
                    )
                    // The BP request always uses the fixed arguments 0, 0, 23, 59 and 60; only
                    // bpSwitch depends on the toggle.
                    val timeEntity = StartEndTimeEntity(0, 0, 23, 59)
                    CommandHandle.getInstance().executeReqCmd(
                        BpSettingReq.getWriteInstance(
                            activity.deviceSetting.bpSwitch,
                            timeEntity,
                            60
                        ), CommandResponseDispatcher(WRITE_BP)
                    )
                } else {
                    activity.binding.bpSwitch.setChecked(activity.deviceSetting.bpSwitch)
                    showToast(activity.getString(R.string.qc_text_75), 0)
                }
            }

            TYPE_HRV_ENABLE -> {
                if (BleOperateManager.getInstance().isConnected) {
                    activity.deviceSetting.hrvEnable = isChecked
                    activity.viewModel.saveDeviceSetting(
                        UserConfig.instance!!
                            .deviceAddressNoClear, activity.deviceSetting
                    )
                    // HrvSettingReq is built with its constructor rather than getWriteInstance and
                    // carries the stored hrvInterval unchanged.
                    CommandHandle.getInstance().executeReqCmd(
                        HrvSettingReq(
                            activity.deviceSetting.hrvEnable,
                            activity.deviceSetting.hrvInterval
                        ), CommandResponseDispatcher(WRITE_HRV)
                    )
                } else {
                    activity.binding.hrvSwitch.setChecked(activity.deviceSetting.hrvEnable)
                    showToast(activity.getString(R.string.qc_text_75), 0)
                }
            }

            TYPE_BO2_SWITCH -> {
                if (BleOperateManager.getInstance().isConnected) {
                    // Assigned before the request is built, because getWriteInstance is given
                    // bo2Detection read from deviceSetting.
                    activity.deviceSetting.bo2Detection = isChecked
                    activity.viewModel.saveDeviceSetting(
                        UserConfig.instance!!
                            .deviceAddressNoClear, activity.deviceSetting
                    )
                    CommandHandle.getInstance().executeReqCmd(
                        BloodOxygenSettingReq.getWriteInstance(
                            activity.deviceSetting.bo2Detection
                        ), CommandResponseDispatcher(WRITE_BLOOD_OXYGEN)
                    )
                } else {
                    activity.binding.bo2Switch.isChecked = activity.deviceSetting.bo2Detection
                    showToast(activity.getString(R.string.qc_text_75), 0)
                }
            }

            TYPE_TEMP_DETECTION -> {
                if (buttonView.isPressed) {
                    if (BleOperateManager.getInstance().isConnected) {
                        // No request is built here; the new flag is handed on through
                        // refreshTemperature on the activity.
                        activity.deviceSetting.tempDetection = isChecked
                        activity.refreshTemperature()
                    } else {
                        activity.binding.tempSwitch.isChecked = activity.deviceSetting.tempDetection
                        showToast(activity.getString(R.string.qc_text_75), 0)
                    }
                }
            }

            TYPE_TEMP_TOO_SWITCH -> {
                if (buttonView.isPressed) {
                    if (BleOperateManager.getInstance().isConnected) {
                        // The remind views are refreshed in both outcomes, after the new flag when
                        // connected and after the rollback when not, so they follow the switch
                        // either way.
                        activity.deviceSetting.tempCustomRemind = isChecked
                        activity.refreshTempCustomRemind(activity.deviceSetting)
                        activity.refreshTemperature()
                    } else {
                        activity.binding.tempCustomRemindSwitch.isChecked =
                            activity.deviceSetting.tempCustomRemind
                        activity.refreshTempCustomRemind(activity.deviceSetting)
                        showToast(activity.getString(R.string.qc_text_75), 0)
                    }
                }
            }
        }
    }

    /**
     * switchType values run from 0 to 8, and the range test in onCheckedChanged depends on 0 and 8
     * being the ends.
     */
    companion object {
        const val TYPE_PRESSURE = 0
        const val TYPE_HR_DETECT = 1
        const val TYPE_HR_TOO_SWITCH = 2
        const val TYPE_TEMP_DETECTION = 3
        const val TYPE_TEMP_TOO_SWITCH = 4
        const val TYPE_BO2_SWITCH = 5
        const val TYPE_HRV_ENABLE = 6
        const val TYPE_BP_SWITCH = 7
        const val TYPE_HEART_NOT = 8

        /**
         * Each request kind gets its own code for CommandResponseDispatcher; all three heart rate
         * write paths share CHANGE_HEART_CMD.
         */
        private const val WRITE_PRESSURE = 2
        private const val WRITE_BP = 3
        private const val CHANGE_HEART_CMD = 4
        private const val WRITE_BLOOD_OXYGEN = 5
        private const val WRITE_HRV = 6
    }
}
