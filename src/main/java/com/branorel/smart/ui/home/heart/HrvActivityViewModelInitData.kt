/*
 * Collects the device settings flow for mac and posts each emitted value to the view model's
 * settingLiveData.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository

suspend fun HrvActivityViewModel.initData(mac: String) {
    DeviceSettingRepository.instance
        .queryDeviceSetting(mac).collect(HrvSettingCollector(this))
}
