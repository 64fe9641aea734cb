/*
 * Emits nothing and returns at once, leaving the chat collector with only the states the request
 * flow already emitted.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.request.app.AiChatBean
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<AiChatBean>>.aiChatGptCompletion() {
    // Intentionally empty.
}
