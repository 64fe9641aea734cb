/*
 * Handles a firmware info failure by printing the trace, passing the default-record insert from
 * saveFirmwareInfo to ktxRunOnBgSingle, then emitting an empty DFUInformationBean so collection
 * still yields a value.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.home.healthy.bean.DFUInformationBean
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<DFUInformationBean>.onFirmwareInfoError(
    throwable: Throwable,
    repository: HealthyRepository,
    mac: String
) {
    throwable.printStackTrace()
    XLog.d(Unit)
    ktxRunOnBgSingle(saveFirmwareInfo(repository, mac))
    emit(DFUInformationBean())
}
