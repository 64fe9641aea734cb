/*
 * Success callback for contact deletion: it emits the received Int as data together with code 0.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<NetState<Int>>.deleteMessageSuccess(): suspend CoroutineScope.(Int) -> Unit = {
    emit(NetState(data = it, code = 0))
}
