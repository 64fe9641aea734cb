/*
 * Subscribes a HealthyModuleCollector to the support flow for one address, so each emitted module
 * map re-renders the home cards.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository

/** 读取设备支持仓库并启动健康卡片分发。 */
internal suspend fun loadHealthyModule(
    deviceAddress: String,
    refreshContents: Boolean,
    fragment: HealthyFragment,
) {
    // collect suspends the caller until this flow completes.
    DeviceSupportRepository.getInstance()
        .getDeviceSupport(deviceAddress)
        .collect(HealthyModuleCollector(deviceAddress, refreshContents, fragment))
}
