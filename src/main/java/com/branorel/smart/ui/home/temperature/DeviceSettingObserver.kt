/*
 * Observer that stores the latest device settings on the activity and sets the temperature switch
 * to match their detection flag.
 */
package com.branorel.smart.ui.home.temperature

import com.branorel.smart.ui.base.bean.device.DeviceSetting

internal class DeviceSettingObserver(
    private val activity: TemperatureBothActivity
) : Function1<DeviceSetting, Unit> {
    override fun invoke(deviceSetting: DeviceSetting) {
        activity.deviceSetting = deviceSetting
        activity.binding.qcSettingTemp.isChecked = deviceSetting.tempDetection
    }
}
