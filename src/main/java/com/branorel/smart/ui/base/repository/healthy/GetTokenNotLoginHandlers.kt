package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The success handler of the token request made without sign-in (GetTokenNotLoginBlock): the
 * server's token goes to the collector as the payload.
 */
@Suppress("FunctionName")
fun GetTokenNotLoginSuccess(
    collector: FlowCollector<NetState<String>>
): suspend CoroutineScope.(String) -> Unit = { collector.emit(NetState(data = it)) }

/**
 * The error handler of the token request made without sign-in: the server's code ends it.
 */
@Suppress("FunctionName")
fun GetTokenNotLoginFailure(
    collector: FlowCollector<NetState<String>>
): suspend CoroutineScope.(Int) -> Unit = { collector.emitTokenNotLoginCode(it) }
