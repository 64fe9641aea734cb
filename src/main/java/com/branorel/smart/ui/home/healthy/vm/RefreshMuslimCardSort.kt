/*
 * Fetches device-support cards for the device address in UserConfig and passes each emission to
 * the collector that re-sorts them.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository

private suspend fun refreshMuslimCardSort() {
    // The !! throws if UserConfig.instance is null.
    DeviceSupportRepository.getInstance().getDeviceSupport(UserConfig.instance!!.deviceAddressNoClear).collect(RefreshMuslimCardSortCollector)
}
