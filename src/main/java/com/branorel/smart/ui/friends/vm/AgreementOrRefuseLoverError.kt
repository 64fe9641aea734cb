/*
 * Reports any failure of the couple-invitation reply as a NetState with fixed error code -11111,
 * ignoring the throwable itself.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.agreementOrRefuseLoverError(e: Throwable) {
    // -11111 marks a failed request
    emit(NetState(errorCode = -11111))
}
