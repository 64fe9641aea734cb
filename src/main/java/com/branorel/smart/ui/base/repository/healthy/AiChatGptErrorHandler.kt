/*
 * Turns any failure in an AI chat flow into a single NetState with code -11111; the throwable is
 * not inspected.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.request.app.AiChatBean
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<AiChatBean>>.onAiChatGptError(e:Throwable){
    emit(NetState(code = -11111))
}
