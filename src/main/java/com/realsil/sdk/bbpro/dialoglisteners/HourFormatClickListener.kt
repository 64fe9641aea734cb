/*
 * Handles clicks in the hour-format dialog, with action choosing the behaviour. Actions 0 and 1
 * only set the dialog's pending 12-hour or 24-hour choice and refresh its selection. Action 2
 * closes the dialog without saving. Any other value commits the choice: it saves to UserConfig,
 * may push the new format to the watch, posts an event if the format changed, then closes.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.dialog.HourFormatDialog
import com.branorel.smart.base.event.HourFormatChangedEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.watch.DeviceCmdInit
import org.greenrobot.eventbus.EventBus

class HourFormatClickListener(val dialog: HourFormatDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.is24Hour = false
                dialog.updateHourFormatSelection()
            }

            1 -> {
                dialog.is24Hour = true
                dialog.updateHourFormatSelection()
            }

            2 -> {
                dialog.dismiss()
            }

            else -> {
                // The old value must be read before the next line overwrites it, or a change could
                // never be detected.
                val hourFormatChanged = UserConfig.instance!!.use24HourFormat != dialog.is24Hour
                UserConfig.instance!!.use24HourFormat = dialog.is24Hour
                // UserConfig.instance is force-unwrapped throughout, so a null instance throws
                // NullPointerException.
                UserConfig.instance!!.save()

                val keep = DeviceCmdInit.instance
                // The device is written only when syncing is active and its settings are loaded, a
                // device address exists, the link is up, and the model supports the setting.
                if (keep.syncing &&
                    keep.settingsWritten &&
                    keep.deviceSetting != null &&
                    UserConfig.instance!!.deviceAddress.length > 0 &&
                    BleOperateManager.getInstance().isConnected&&(UserConfig.instance!!.supportRt11 || UserConfig.instance!!.supportNoScreenBand24Hour)
                ) {
                    val deviceSetting = keep.deviceSetting
                    // The device uses 0 for 24-hour time and 1 for 12-hour time
                    deviceSetting
                        .setTimeFormat((if (UserConfig.instance!!.use24HourFormat) 0 else 1))
                    // The updated setting is passed to saveDeviceSetting before
                    // writeTimeFormatSetting is called.
                    DeviceCmdInit.saveDeviceSetting(deviceSetting)
                    keep.writeTimeFormatSetting()
                }

                // The event depends only on whether the choice changed. Confirming the format
                // already in use saves and closes without notifying subscribers, even if the
                // device write above ran.
                if (hourFormatChanged) {
                    EventBus.getDefault().post(HourFormatChangedEvent())
                }
                dialog.dismiss()
            }
        }
    }
}
