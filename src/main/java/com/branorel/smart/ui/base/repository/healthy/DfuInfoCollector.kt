/*
 * Collector that parses each received device setting's content as DFUInformationBean JSON using
 * the shared Moshi instance.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.bean.DFUInformationBean
import kotlinx.coroutines.flow.FlowCollector

private class DfuInfoCollector : FlowCollector<DeviceSettingEntity> {

    override suspend fun emit(value: DeviceSettingEntity) {
        // The adapter's type comes from DfuInfoTypeToken, and malformed JSON makes fromJson throw
        // out of emit.
        MoshiUtils.moshi
            .adapter<DFUInformationBean>(DfuInfoTypeToken().type)
            .fromJson(value.content)
    }
}
