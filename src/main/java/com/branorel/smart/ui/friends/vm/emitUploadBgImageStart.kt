/*
 * Emits a NetState whose first constructor argument is true, with error code -10002.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NetState<String>>.emitUploadBgImageStart() {
    emit(NetState(true, errorCode = -10002))
}
