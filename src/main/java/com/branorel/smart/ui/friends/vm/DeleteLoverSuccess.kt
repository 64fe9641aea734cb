/*
 * Wraps the given string as NetState data with errorCode 0 and emits it.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.deleteLoverSuccess(s:String) {
    emit(NetState(data = s, errorCode = 0))
}
