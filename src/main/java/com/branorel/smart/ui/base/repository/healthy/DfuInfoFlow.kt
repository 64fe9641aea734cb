/*
 * Flow of DFUInformationBean whose collect throws NullPointerException at once, so every collector
 * fails before receiving anything.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.home.healthy.bean.DFUInformationBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DfuInfoFlow : Flow<DFUInformationBean> {

    override suspend fun collect(collector: FlowCollector<DFUInformationBean>) {
        throw NullPointerException()
    }
}
