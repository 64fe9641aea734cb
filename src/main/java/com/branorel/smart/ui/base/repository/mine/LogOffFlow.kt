/*
 * Calls the log-off endpoint for the given user id on the service obtained with false, then emits
 * the result through the collector.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleFailure
import com.branorel.smart.ui.base.api.handleSuccess
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<Int>>.logOffFlow(uid: String) {
    val response = QcRetrofitClient.service(false)
        .logoffUser(uid)
    // On success the Int result becomes the data; on failure the value passed to handleFailure
    // goes into the code slot, with null data and true last.
    response.handleSuccess { emit(NetState(false, it)) }
        .handleFailure { emit(NetState(false, null, it, true)) }
}
