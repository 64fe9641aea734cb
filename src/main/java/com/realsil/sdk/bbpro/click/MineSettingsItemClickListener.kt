/*
 * Applies a choice from a list dialog to the fragment's device setting: mode 0 sets the unit, and
 * any other mode sets the time format. Each path updates the setting and the right-hand text of
 * the matching row, then hands the setting to the profile view model to write it, rebuild the
 * setting items and save it under the stored device address. Only the unit path also stores the
 * choice in UserConfig and posts HealthItemRefreshEvent.
 */
package com.realsil.sdk.bbpro.click

import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.branorel.smart.ui.mine.MineFragment
import org.greenrobot.eventbus.EventBus

/**
 * Applies the unit (mode 0) or time format (other modes) picked from a list dialog.
 */
class MineSettingsItemClickListener(
    val fragment: MineFragment,
    val mode: Int,
) : BottomListDialog.DialogItemClickListener {
    override fun onItemClick(index: Int) {
        when (mode) {
            0 -> {
                // Index 0 maps to metricUnit 0 with metricUnits true, and index 1 to metricUnit 1
                // with false; any other index changes nothing but still runs the writes below.
                if (index == 0) {
                    fragment.deviceSetting.metricUnit = 0
                    fragment.binding.settingItem20.setRightText(fragment.getString(R.string.qc_text_23))
                    UserConfig.getInstance()!!.metricUnits = true
                    UserConfig.getInstance()!!.save()
                } else if (index == 1) {
                    fragment.deviceSetting.metricUnit = 1
                    fragment.binding.settingItem20.setRightText(fragment.getString(R.string.qc_text_24))
                    UserConfig.getInstance()!!.metricUnits = false
                    UserConfig.getInstance()!!.save()
                }
                val model = fragment.profileViewModel()
                // The unit path uses the background write, while the time format path calls
                // writeDeviceSetting.
                model.writeDeviceSettingInBackground(fragment.deviceSetting)
                model.buildSettingItems(fragment.deviceSetting)
                // Saving needs a stored device address; a null address throws from the !!.
                model.saveDeviceSetting(
                    UserConfig.getInstance()!!.deviceAddress!!,
                    fragment.deviceSetting
                )
                // Posted last, after the setting is saved.
                EventBus.getDefault().post(HealthItemRefreshEvent())
            }
            else -> {
                // Index 0 gives timeFormat 0 with qc_text_26, and index 1 gives timeFormat 1 with
                // qc_text_25; other indexes leave the format unchanged but still write and save.
                if (index == 0) {
                    fragment.deviceSetting.timeFormat = 0
                    fragment.binding.settingItem19.setRightText(fragment.getString(R.string.qc_text_26))
                } else if (index == 1) {
                    fragment.deviceSetting.timeFormat = 1
                    fragment.binding.settingItem19.setRightText(fragment.getString(R.string.qc_text_25))
                }
                val model = fragment.profileViewModel()
                model.writeDeviceSetting(fragment.deviceSetting)
                model.buildSettingItems(fragment.deviceSetting)
                model.saveDeviceSetting(
                    UserConfig.getInstance()!!.deviceAddress!!,
                    fragment.deviceSetting
                )
            }
        }
    }
}
