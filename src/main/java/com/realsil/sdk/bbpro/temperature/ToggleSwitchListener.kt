/*
 * Routes checked-change events from switches on many screens to per-screen logic, choosing the
 * branch by caseId and casting target to the type that branch expects. Five device-setting
 * branches follow one path: if the BLE link is up and a setting is loaded, a flag on that setting
 * is set, a write request goes to the device through CommandHandle with a
 * CommandResponseDispatcher, and the whole setting is stored as JSON under the device address.
 * Three temperature branches instead hand the updated setting to their viewModel. When the link is
 * down, these branches reset the switch from the loaded setting and show a toast. Other branches
 * toggle password visibility, forward presses to setting rows, or delegate to static handlers on
 * the target's class.
 */
package com.realsil.sdk.bbpro.temperature

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.EditText
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.StartEndTimeEntity
import com.lanriren.ble.base.communication.req.BloodOxygenSettingReq
import com.lanriren.ble.base.communication.req.BpSettingReq
import com.lanriren.ble.base.communication.req.HeartRateSettingReq
import com.lanriren.ble.base.communication.req.HrvSettingReq
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.lanriren.ble.base.communication.req.PressureSettingReq
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityLoginBinding
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.view.ConstraintRadioGroup
import com.branorel.smart.ui.base.view.QSettingItemWithClick
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem
import com.branorel.smart.ui.friends.LoverSpaceActivity
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import com.branorel.smart.ui.home.bp.BloodPressureActivity
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.heart.HrvActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalActivity
import com.branorel.smart.ui.home.muslim.MuslimTimerSettingActivity
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import com.branorel.smart.ui.home.temperature.TemperatureActivity
import com.branorel.smart.ui.home.temperature.TemperatureBodyActivity
import com.branorel.smart.ui.home.temperature.TemperatureBothActivity
import com.branorel.smart.ui.mine.thirdSync.healthconnect.HealthConnectSyncActivity
import com.branorel.smart.ui.mine.thirdSync.googlefit.GoogleFitSync
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher

/**
 * Checked-change listener shared by several screens; [caseId] selects which
 * screen's switch is handled and [target] is that screen (or its binding).
 */
class ToggleSwitchListener(
    val target: Any,
    val caseId: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * caseId must match the runtime type of target, because every branch casts without checking
     * and a mismatch throws ClassCastException; a listener built with the wrong pair fails only
     * when the switch is first toggled.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (caseId) {
            // Cases 0 to 2 hold the same logic for three temperature screens: they only update
            // tempDetection and pass the whole setting to the screen's viewModel.saveSetting with
            // the stored device address, sending no command from here.
            0 -> {
                (target as TemperatureActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        // With the link up but no setting loaded yet, the event is dropped:
                        // nothing is sent or saved, and the switch keeps the user's new position.
                        if (deviceSetting != null) {
                            deviceSetting!!.tempDetection = isChecked
                            viewModel.saveSetting(
                                UserConfig.getInstance().deviceAddressNoClear,
                                deviceSetting!!
                            )
                        }
                    } else {
                        // When disconnected, the switch is set back to the stored value, if one is
                        // loaded, so the UI keeps matching the saved setting. This call can re-enter
                        // this listener, but the branch only resets the switch and shows the toast.
                        deviceSetting?.let { binding.qcSettingTemp.setChecked(it.tempDetection) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            1 -> {
                (target as TemperatureBodyActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.tempDetection = isChecked
                            viewModel.saveSetting(
                                UserConfig.getInstance().deviceAddressNoClear,
                                deviceSetting!!
                            )
                        }
                    } else {
                        deviceSetting?.let { binding.qcSettingTemp.setChecked(it.tempDetection) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            2 -> {
                (target as TemperatureBothActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.tempDetection = isChecked
                            viewModel.saveSetting(
                                UserConfig.getInstance().deviceAddressNoClear,
                                deviceSetting!!
                            )
                        }
                    } else {
                        // As on the other screens, a missing setting here leaves the switch as
                        // the user set it rather than resetting it.
                        deviceSetting?.let { binding.qcSettingTemp.setChecked(it.tempDetection) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            3 -> {
                (target as HeartActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.hrDetection = isChecked
                            val setting = deviceSetting!!
                            // The request is built from every heart-rate field of the in-memory
                            // setting, not just the toggled flag, so all of those current values
                            // are written to the device together.
                            CommandHandle.getInstance().executeReqCmd(
                                HeartRateSettingReq.getWriteInstance(
                                    setting.hrDetection,
                                    setting.hrInterval,
                                    setting.hrStart,
                                    setting.hrTooLow,
                                    setting.hrTooHigh,
                                    setting.hrTooSwitch
                                ),
                                CommandResponseDispatcher(8)
                            )
                            // The JSON snapshot is saved under the device address with a fixed key
                            // string that every repository save in this listener shares; it runs
                            // right after the write call, without checking any result of that
                            // write.
                            viewModel.deviceSettingRepository.saveDeviceSetting(
                                DeviceSettingEntity(
                                    UserConfig.getInstance().deviceAddressNoClear,
                                    "com.qcwxkjvip.WatchSetting",
                                    setting.toJson2()
                                )
                            )
                        }
                    } else {
                        deviceSetting?.let { binding.heartRateSwitch.setChecked(it.hrDetection) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            4 -> {
                (target as HrvActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.hrvEnable = isChecked
                            val setting = deviceSetting!!
                            // Only hrvEnable and hrvInterval go into the request, and this branch
                            // saves through the DeviceSettingRepository singleton rather than
                            // through the viewModel's repository.
                            CommandHandle.getInstance().executeReqCmd(
                                HrvSettingReq(setting.hrvEnable, setting.hrvInterval),
                                CommandResponseDispatcher(9)
                            )
                            DeviceSettingRepository.getInstance().saveDeviceSetting(
                                DeviceSettingEntity(
                                    UserConfig.getInstance().deviceAddressNoClear,
                                    "com.qcwxkjvip.WatchSetting",
                                    setting.toJson2()
                                )
                            )
                        }
                    } else {
                        deviceSetting?.let { binding.hrvSwitch.setChecked(it.hrvEnable) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            5 -> {
                (target as MuslimGoalActivity).run {
                    // This branch never checks the connection, so the goal flag is written to
                    // UserConfig and saved on every toggle, even while the device is disconnected.
                    UserConfig.getInstance().muslimUserTarget = isChecked
                    UserConfig.getInstance().save()
                    XLog.d(isChecked)

                    // The choice rests on the activity's own checked property, not on the
                    // isChecked argument; only when checked is true does enabled follow isChecked
                    // and the request carry isChecked next to defaultGoal.
                    if (checked) {
                        isChecked.let { enabled = it }
                        CommandHandle.getInstance()
                            .executeReqCmdNoCallback(MuslimTargetReq(defaultGoal, isChecked))
                    } else {
                        // Otherwise the request is built from defaultGoal alone; both paths use
                        // the no-callback variant, so no response is handled here.
                        CommandHandle.getInstance()
                            .executeReqCmdNoCallback(MuslimTargetReq(defaultGoal))
                    }
                }
            }
            6 -> {
                (target as MuslimTimerSettingActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        // With no worshipTimeEntity the reminded flag is not set, yet saveSettings
                        // still runs.
                        worshipTimeEntity?.run { isReminded = isChecked }
                        saveSettings()
                    } else {
                        // Unlike the device-setting branches, the disconnected path leaves the
                        // switch in its new position and only shows the toast.
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            7 -> {
                // Radio-group logic lives in the group's static helper, which is given the button
                // that changed; isChecked is not forwarded.
                ConstraintRadioGroup.onChildCheckedChanged(target as ConstraintRadioGroup, buttonView)
            }
            8 -> {
                (target as QSettingItemWithClick).run {
                    // isPressed is true only while the user is touching the button, so setChecked
                    // calls made from code do not fire onItemClick; the new checked state itself
                    // is not passed on.
                    if (buttonView.isPressed) {
                        settingListener?.onItemClick()
                    }
                }
            }
            9 -> {
                (target as QSettingItemWithClickSystem).run {
                    // Same press filter as case 8, applied to the system variant of the setting
                    // row.
                    if (buttonView.isPressed) {
                        settingListener?.onItemClick()
                    }
                }
            }
            10 -> {
                (target as DayPressureFragment).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.pressureDetection = isChecked
                            val setting = deviceSetting!!
                            // Only pressureDetection goes into the write request, while the full
                            // setting is then stored locally.
                            CommandHandle.getInstance().executeReqCmd(
                                PressureSettingReq.getWriteInstance(setting.pressureDetection),
                                CommandResponseDispatcher(20)
                            )
                            DeviceSettingRepository.getInstance().saveDeviceSetting(
                                DeviceSettingEntity(
                                    UserConfig.getInstance().deviceAddressNoClear,
                                    "com.qcwxkjvip.WatchSetting",
                                    setting.toJson2()
                                )
                            )
                        }
                    } else {
                        deviceSetting?.let { binding.pressureDetectionSwitch.setChecked(it.pressureDetection) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            11 -> {
                (target as ActivityLoginBinding).run {
                    // Checked shows the password as plain text and unchecked masks it again.
                    val editText: EditText = userPwd
                    if (isChecked) {
                        editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        // Both branches then move the cursor to the end of the text, for example
                        // to index 6 for a six-character password, so typing continues after the
                        // last character.
                        editText.setSelection(editText.length())
                    } else {
                        editText.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        editText.setSelection(editText.length())
                    }
                }
            }
            12 -> {
                (target as HealthConnectSyncActivity).run {
                    try {
                        // permissionRequested is set before either branch runs, so it ends up true
                        // after turning the switch off as well as on.
                        permissionRequested = true
                        if (isChecked) {
                            // googleFit is not changed when turning on; this branch only launches
                            // the permission request with the client's permission set.
                            val client = GoogleFitSync.getInstance
                            val permissions = client.permissions
                            permissionLauncher.launch(permissions)
                        } else {
                            // Turning off clears googleFit and saves at once, with no call to the
                            // client.
                            UserConfig.getInstance().googleFit = false
                            UserConfig.getInstance().save()
                        }
                    } catch (e: Exception) {
                        // Any exception from either branch is printed and swallowed, so the switch
                        // stays in its new position whatever failed.
                        e.printStackTrace()
                    }
                }
            }
            13 -> {
                // Delegates to a static handler on the activity's class, passing both the button
                // and the new state.
                LoverSpaceActivity.onLoverReminderChecked(target as LoverSpaceActivity, buttonView, isChecked)
            }
            14 -> {
                (target as BloodOxygenActivity).run {
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.bo2Detection = isChecked
                            val setting = deviceSetting!!
                            // Only bo2Detection goes into the write request, and the save goes
                            // through the viewModel's repository as in case 3.
                            CommandHandle.getInstance().executeReqCmd(
                                BloodOxygenSettingReq.getWriteInstance(setting.bo2Detection),
                                CommandResponseDispatcher(27)
                            )
                            viewModel.deviceSettingRepository.saveDeviceSetting(
                                DeviceSettingEntity(
                                    UserConfig.getInstance().deviceAddressNoClear,
                                    "com.qcwxkjvip.WatchSetting",
                                    setting.toJson2()
                                )
                            )
                        }
                    } else {
                        deviceSetting?.let { binding.bloodOxygenSwitch.setChecked(it.bo2Detection) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
            else -> {
                (target as BloodPressureActivity).run {
                    // The else branch is reached by every caseId not listed above, including
                    // negative values and anything above 14, so each of them needs a
                    // BloodPressureActivity as target.
                    if (BleOperateManager.getInstance().isConnected) {
                        if (deviceSetting != null) {
                            deviceSetting!!.bpSwitch = isChecked
                            val setting = deviceSetting!!
                            // Only bpSwitch comes from the stored setting; the time entity built
                            // from 0, 0, 23 and 59 and the value 60 are fixed and sent unchanged
                            // on every toggle.
                            val attentionTime = StartEndTimeEntity(0, 0, 23, 59)
                            CommandHandle.getInstance().executeReqCmd(
                                BpSettingReq.getWriteInstance(
                                    setting.bpSwitch,
                                    attentionTime,
                                    60
                                ),
                                CommandResponseDispatcher(28)
                            )
                            // The saved JSON holds the updated bpSwitch but not the fixed time
                            // values just sent, since those are never copied into the setting.
                            viewModel.deviceSettingRepository.saveDeviceSetting(
                                DeviceSettingEntity(
                                    UserConfig.getInstance().deviceAddressNoClear,
                                    "com.qcwxkjvip.WatchSetting",
                                    setting.toJson2()
                                )
                            )
                        }
                    } else {
                        deviceSetting?.let { binding.bloodPressureSwitch.setChecked(it.bpSwitch) }
                        showToast(getString(R.string.qc_text_75), 0)
                    }
                }
            }
        }
    }

}
