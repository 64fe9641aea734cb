/*
 * Error callback for contact deletion: it emits a NetState that carries only the received Int as
 * its code.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<NetState<Int>>.deleteMessageError(): suspend CoroutineScope.(Int) -> Unit = {
    emit(NetState(code = it))
}
