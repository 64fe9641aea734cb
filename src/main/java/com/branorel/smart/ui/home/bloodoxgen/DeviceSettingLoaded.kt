/*
 * Caches a loaded device setting on the activity and mirrors its blood oxygen detection flag on
 * the switch.
 */
package com.branorel.smart.ui.home.bloodoxgen

import com.branorel.smart.ui.base.bean.device.DeviceSetting

class DeviceSettingLoaded(
    private val activity: BloodOxygenActivity
) : (DeviceSetting) -> Unit {

    override fun invoke(setting: DeviceSetting) {
        activity.deviceSetting = setting
        activity.binding.bloodOxygenSwitch.isChecked = setting.bo2Detection
    }
}
