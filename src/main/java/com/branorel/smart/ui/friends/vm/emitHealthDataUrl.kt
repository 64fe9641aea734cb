/*
 * Emits a NetState that holds the given url as its object, with error code zero.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NetState<String>>.emitHealthDataUrl(url: String) {
    // 返回
    emit(NetState(obj = url, errorCode = 0))
}
