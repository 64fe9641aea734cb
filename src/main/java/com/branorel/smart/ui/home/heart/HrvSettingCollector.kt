/*
 * Passes each device setting the flow emits, null included, to settingLiveData; postValue lets
 * emit run off the main thread.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.ui.base.bean.device.DeviceSetting
import kotlinx.coroutines.flow.FlowCollector

class HrvSettingCollector(private val viewModel: HrvActivityViewModel) : FlowCollector<DeviceSetting?> {
    override suspend fun emit(value: DeviceSetting?) {
        viewModel.settingLiveData.postValue(value)
    }

}
