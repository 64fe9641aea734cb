/*
 * Emits failure states into a string net-state collector, carrying either an error message with
 * code 0 or only a code.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<NetState<String>>.emitTokenNotLoginMessage(message: String): Unit = emit(NetState(errorMsg = message, code = 0))

public suspend fun FlowCollector<NetState<String>>.emitTokenNotLoginCode(code: Int): Unit = emit(NetState(code = code))
