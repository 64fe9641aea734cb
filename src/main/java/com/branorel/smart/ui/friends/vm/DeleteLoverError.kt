/*
 * Emits a NetState carrying the given value in its errorCode field, with no data passed.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.deleteLoverError(errorCode:Int) {
    emit(NetState(errorCode = errorCode))
}
