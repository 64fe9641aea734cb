/*
 * Applies a loaded DeviceSetting to the mine screen. It first stores the setting on the fragment.
 * With no bound device address it applies defaults, prompts for login and stops. Otherwise it sets
 * each row's switch or right-hand text from the setting and from UserConfig, saves a call switch
 * that is on, and finally hands RefreshSleepStatus to runOnBackground.
 */
package com.branorel.smart.ui.mine

import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.runOnBackground
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.bean.device.DeviceSetting

class DeviceSettingLoaded(private val fragment: MineFragment) : (DeviceSetting) -> Unit {
    override fun invoke(setting: DeviceSetting) {
        // This is stored before the unbound check, so fragment.deviceSetting is set even on the
        // early return.
        fragment.deviceSetting = setting
        val binding = fragment.binding
        val userConfig = UserConfig.instance!!
        if (userConfig.deviceAddress.isEmpty()) {
            // 默认未绑定设置页默认状态
            MineFragment.applyDefaultSetting(setting)
            fragment.promptLogin()
            return
        }

        binding.clickItem1.setChecked(setting.batteryWarming)
        binding.titleSubtitleItem1.setChecked(setting.gestureSwitch)
        // infoText10 is only ever hidden here, so with gestures off it keeps whatever visibility
        // it had before.
        if (setting.gestureSwitch) {
            binding.infoText10.visibility = View.GONE
        }
        binding.titleSubtitleItem2.setChecked(setting.touchSwitch)
        // Only 0 selects qc_text_23 and any other value selects qc_text_24; timeFormat and
        // weatherFormat below follow the same rule.
        if (setting.metricUnit == 0) {
            binding.settingItem20.setRightText(fragment.getString(R.string.qc_text_23))
        } else {
            binding.settingItem20.setRightText(fragment.getString(R.string.qc_text_24))
        }
        if (setting.timeFormat == 0) {
            binding.settingItem19.setRightText(fragment.getString(R.string.qc_text_26))
        } else {
            binding.settingItem19.setRightText(fragment.getString(R.string.qc_text_25))
        }
        // The manual flag wins whatever disturbSwitch says and shows qc_text_567. A scheduled
        // range such as start~end appears only when disturbSwitch is on and manual is off. With
        // both off the row shows qc_text_21.
        if (setting.disturbSwitch) {
            if (setting.disturbManualSwitch) {
                // 手动
                binding.settingItem11.setRightText(fragment.getString(R.string.qc_text_567))
            } else {
                // 日程
                binding.settingItem11.setRightText(
                    ClockTimeFormatter.formatTimeRange(setting.disturbStart, setting.disturbEnd, "~")
                )
            }
        } else {
            // 未开启
            if (setting.disturbManualSwitch) {
                // 手动
                binding.settingItem11.setRightText(fragment.getString(R.string.qc_text_567))
            } else {
                // 未开启
                binding.settingItem11.setRightText(fragment.getString(R.string.qc_text_21))
            }
        }
        // The push row reads as on, with no error icon, only when messagePushEnabled and the
        // granted notification permission both hold. Any exception here is caught and ignored, so
        // the rest of the setup still runs.
        try {
            val notificationOn = MineFragment.hasPermissionGranted()
            if (UserConfig.instance!!.messagePushEnabled && notificationOn) {
                binding.settingItem15.setRightText(fragment.getString(R.string.qc_text_22))
                binding.settingItem15.setErrorIcon(false)
            } else {
                binding.settingItem15.setErrorIcon(true)
                binding.settingItem15.setRightText(fragment.getString(R.string.qc_text_21))
            }
        } catch (e: Exception) {
        }

        // 天气开关
        if (setting.weatherFormat == 0) {
            binding.settingItem18.setRightText(fragment.getString(R.string.qc_text_27))
        } else {
            binding.settingItem18.setRightText(fragment.getString(R.string.qc_text_28))
        }

        // The bottom layout follows UserConfig's ringLightDnd rather than a field of the loaded
        // setting.
        if (UserConfig.instance!!.ringLightDnd) {
            binding.layoutBottom.visibility = View.VISIBLE
        } else {
            binding.layoutBottom.visibility = View.GONE
        }
        // Only a true callSwitch is copied into UserConfig, saved and passed to updateCallSwitch.
        // A false value leaves the stored callPushEnabled untouched.
        if (setting.callSwitch) {
            XLog.tag("callSwitchT").d("it.callSwitch:${setting.callSwitch}")
            // 通话提醒
            UserConfig.instance!!.callPushEnabled = setting.callSwitch
            UserConfig.instance!!.save()
            fragment.updateCallSwitch(setting.callSwitch, false)
        }

        // A failure to schedule the sleep refresh is printed and not rethrown.
        try {
            fragment.runOnBackground(RefreshSleepStatus)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
