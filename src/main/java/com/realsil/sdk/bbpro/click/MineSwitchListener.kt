/*
 * Turns a device touch or gesture feature on or off over BLE when one of the mine screen's
 * switches is toggled. The listener serves two switches, chosen by mode: 0 drives the touch
 * switch, and any other value drives the gesture switch. When the device is connected and the user
 * pressed the switch, it updates the fragment's deviceSetting and UserConfig, saves the config,
 * and sends a TouchControlReq write. Turning a feature on also opens its settings screen. Last, it
 * stores deviceSetting for the saved device address through the fragment's view model; when
 * disconnected, it resets the switch from deviceSetting instead.
 */
package com.realsil.sdk.bbpro.click

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentMineBinding
import com.branorel.smart.ui.device.touch.RingGestureActivity
import com.branorel.smart.ui.device.touch.TouchActivity
import com.branorel.smart.ui.mine.MineFragment
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher

class MineSwitchListener(
    val fragment: MineFragment,
    val binding: FragmentMineBinding,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (BleOperateManager.getInstance().isConnected) {
                    // Only a change the user makes by pressing the switch sends a command or
                    // saves. A change made in code, such as the reset in the disconnected branch,
                    // does neither.
                    if (buttonView.isPressed) {
                        fragment.binding.infoText10.visibility = View.GONE
                        if (isChecked) {
                            fragment.deviceSetting.touchSleep = false
                            fragment.deviceSetting.touchSwitch = true
                            // The type is 3 when isTpSleep is set and 1 otherwise, so with
                            // isTpSleep true the value 3 is both stored and sent.
                            val touchAppType =
                                if (UserConfig.getInstance()!!.isTpSleep) 3 else 1
                            UserConfig.getInstance()!!.touchAppType = touchAppType
                            // The config is saved before the command goes out, so the stored type
                            // does not depend on whether the device answers.
                            UserConfig.getInstance()!!.save()
                            // The type passed here is the value just stored, and the smooth flag
                            // comes from the application. The touch branch passes true as the
                            // second argument, while the gesture branch passes false.
                            CommandHandle.getInstance().executeReqCmd(
                                TouchControlReq.getWriteInstance(
                                    touchAppType,
                                    true,
                                    1,
                                    QJavaApplication.getInstance().isSmooth
                                ), CommandResponseDispatcher(
                                    1
                                )
                            )
                            // If the fragment has no activity, the settings screen is skipped, but
                            // the command has already been sent and the settings are still saved
                            // below.
                            fragment.activity?.let {
                                val intent = Intent(it, TouchActivity::class.java)
                                fragment.startActivity(intent)
                            }
                        } else {
                            fragment.deviceSetting.touchSwitch = false
                            // Turning the feature off sends type 0 with the same other arguments
                            // as turning it on, so only the type differs.
                            val touchAppType = 0
                            UserConfig.getInstance()!!.touchAppType = 0
                            UserConfig.getInstance()!!.save()
                            CommandHandle.getInstance().executeReqCmd(
                                TouchControlReq.getWriteInstance(
                                    touchAppType,
                                    true,
                                    1,
                                    QJavaApplication.getInstance().isSmooth
                                ), CommandResponseDispatcher(
                                    1
                                )
                            )
                        }
                        // This runs for both on and off. The `!!` on deviceAddress throws if no
                        // address is stored.
                        val viewModel = fragment.userProfileViewModel()
                        viewModel.saveDeviceSetting(
                            UserConfig.getInstance()!!.deviceAddress!!,
                            fragment.deviceSetting
                        )
                    }
                } else {
                    // Not connected: put the switch back to the saved state
                    binding.titleSubtitleItem2.isChecked = fragment.deviceSetting.touchSwitch
                    // Refreshing restores the fragment's other switch views after the reset above.
                    fragment.refreshSwitchState()
                }
            }

            else -> {
                // This branch handles every mode other than 0, for example 1 for the gesture
                // switch.
                if (BleOperateManager.getInstance().isConnected) {
                    if (buttonView.isPressed) {
                        if (isChecked) {
                            fragment.deviceSetting.touchSleep = false
                            fragment.binding.infoText10.visibility = View.GONE
                            // The gesture type is always 1 when on, with no isTpSleep variant, and
                            // the request's last argument is 0 rather than the smooth flag.
                            val touchAppType = 1
                            UserConfig.getInstance()!!.gestureAppType = touchAppType
                            UserConfig.getInstance()!!.save()
                            CommandHandle.getInstance().executeReqCmd(
                                TouchControlReq.getWriteInstance(
                                    touchAppType,
                                    false,
                                    1,
                                    0
                                ), CommandResponseDispatcher(
                                    1
                                )
                            )
                            // Turning gestures on opens the ring gesture screen, only if the
                            // fragment still has an activity.
                            fragment.activity?.let {
                                val intent = Intent(it, RingGestureActivity::class.java)
                                fragment.startActivity(intent)
                            }
                        } else {
                            // Only the gesture fields change here. The touch settings and
                            // touchAppType are left as they were.
                            fragment.deviceSetting.gestureSwitch = false
                            val touchAppType = 0
                            UserConfig.getInstance()!!.gestureAppType = touchAppType
                            UserConfig.getInstance()!!.save()
                            CommandHandle.getInstance().executeReqCmd(
                                TouchControlReq.getWriteInstance(
                                    touchAppType,
                                    false,
                                    1,
                                    0
                                ), CommandResponseDispatcher(
                                    1
                                )
                            )
                        }
                        // The gesture result is saved the same way as the touch result, keyed by
                        // the stored device address.
                        val viewModel = fragment.userProfileViewModel()
                        viewModel.saveDeviceSetting(
                            UserConfig.getInstance()!!.deviceAddress!!,
                            fragment.deviceSetting
                        )
                    }
                } else {
                    // Not connected: put the switch back to the saved state
                    binding.titleSubtitleItem1.isChecked = fragment.deviceSetting.gestureSwitch
                    // Refreshing after the reset keeps the whole screen consistent with the saved
                    // settings while no device is connected.
                    fragment.refreshSwitchState()
                }
            }
        }
    }
}
