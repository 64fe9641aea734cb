/*
 * Stores the latest device setting on the host and mirrors its temperature detection flag onto the
 * detection switch.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.ui.base.bean.device.DeviceSetting

internal class TemperatureBodyDeviceSettingListener(private val host: TemperatureBodyActivity) :
    (DeviceSetting) -> Unit {
    override fun invoke(p1: DeviceSetting) {
        host.deviceSetting = p1
        host.binding.switchTemperatureDetection.setChecked(p1.tempDetection)

    }
}
