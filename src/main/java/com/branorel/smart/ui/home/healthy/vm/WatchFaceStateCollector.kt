/*
 * On retCode 0, stores the returned market version in UserConfig and then collects the device's
 * local watch-face version through WatchFaceVersionCollector, using the market version as the
 * minimum; other retCodes do nothing.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.watchface.WatchFaceState
import kotlinx.coroutines.flow.FlowCollector

internal class WatchFaceStateCollector(
    private val viewModel: HealthyViewModel
) : FlowCollector<WatchFaceState<*>> {

    override suspend fun emit(watchFaceState: WatchFaceState<*>) {
        if (watchFaceState.retCode == 0) {
            // The payload goes through toString before parsing, so 12 becomes "12" and then 12; a
            // non-numeric payload makes toInt throw.
            val version = watchFaceState.isSuccess.toString()
            val intVersion = version.toInt()
            UserConfig.getInstance()!!.watchFaceMarketVersion = intVersion.toLong()
            // The version is saved before the local lookup starts.
            UserConfig.getInstance()!!.save()
            viewModel.healthyRepository.getLocalWatchFaceVersion(UserConfig.getInstance()!!.deviceAddressNoClear)
                .collect(WatchFaceVersionCollector(intVersion, viewModel))
        }
    }
}
