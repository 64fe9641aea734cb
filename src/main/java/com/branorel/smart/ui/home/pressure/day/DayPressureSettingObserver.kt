/*
 * Keeps the fragment's device settings current and mirrors the pressure-detection flag onto its
 * switch.
 */
package com.branorel.smart.ui.home.pressure.day

import com.branorel.smart.ui.base.bean.device.DeviceSetting

class DayPressureSettingObserver(private val fragment: DayPressureFragment) :
    (DeviceSetting) -> Unit {
    override fun invoke(deviceSetting: DeviceSetting) {
        fragment.deviceSetting = deviceSetting
        fragment.binding.pressureDetectionSwitch.setChecked(deviceSetting.pressureDetection)

    }
}
