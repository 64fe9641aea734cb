/*
 * Stores the received device setting on the activity and shows its tempDetection flag in the
 * qcSettingTemp switch.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.ui.base.bean.device.DeviceSetting

class DeviceSettingListener(
    private val host: TemperatureActivity
) : (DeviceSetting) -> Unit {
    override fun invoke(setting: DeviceSetting) {
        host.deviceSetting = setting
         val binding = host.binding
        binding.qcSettingTemp.setChecked(setting.tempDetection)
    }
}
