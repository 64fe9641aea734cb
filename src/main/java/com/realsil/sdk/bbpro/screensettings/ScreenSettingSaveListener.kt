/*
 * Applies a value picked in a bottom wheel dialog to ScreenSettingActivity. Mode 0 sets the
 * wearing hand and any other mode sets the light level; each updates the row's right-hand text and
 * saves the whole device setting under the stored device address.
 */
package com.realsil.sdk.bbpro.screensettings

import com.elvishew.xlog.XLog
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.screen.ScreenSettingActivity

class ScreenSettingSaveListener(
    val activity: ScreenSettingActivity,
    val list: ArrayList<*>,
    val mode: Int
) : BottomWheelViewDialog.SaveClickListener {

    override fun onSelected(position: Int) {
        when (mode) {
            0 -> {
                XLog.d(position)
                // Position 0 sets leftOrRight to true and 1 sets it to false; any other position
                // leaves the flag unchanged but still updates the text and saves.
                when (position) {
                    0 -> activity.deviceSetting.leftOrRight = true
                    1 -> activity.deviceSetting.leftOrRight = false
                }
                activity.binding.wearHandItem.setRightText(list[position] as String)
                activity.getLongSitViewModel().saveDeviceSetting(
                    UserConfig.instance!!.deviceAddressNoClear,
                    activity.deviceSetting
                )
            }
            else -> {
                XLog.d(position)
                // Light level entries must be numeric strings, because toInt throws
                // NumberFormatException otherwise, before anything is saved.
                activity.deviceSetting.lightLevel = (list[position] as String).toInt()
                activity.binding.lightLevelItem.setRightText(list[position] as String)
                activity.getLongSitViewModel().saveDeviceSetting(
                    UserConfig.instance!!.deviceAddressNoClear,
                    activity.deviceSetting
                )
            }
        }
    }
}
