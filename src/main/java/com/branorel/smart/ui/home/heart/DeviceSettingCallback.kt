/*
 * Stores a received device setting on the heart activity, then shows its heart-rate detection
 * state and interval on the switch.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.R
import com.branorel.smart.ui.base.bean.device.DeviceSetting

class DeviceSettingCallback(private val activity: HeartActivity) : (DeviceSetting?) -> Unit {
    override fun invoke(setting: DeviceSetting?) {
        // The !! throws if the setting is null, before anything is stored or shown.
        activity.deviceSetting = setting!!
        activity.binding.heartRateSwitch.apply {
            setChecked(setting.hrDetection)
            setLeftSubText(activity.getString(R.string.qc_text_6666056).format(setting.hrInterval))
        }
    }
}
