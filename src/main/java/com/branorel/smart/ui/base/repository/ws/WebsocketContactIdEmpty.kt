/*
 * Declares a FlowCollector extension with an empty body, so calling it emits nothing.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.websocketContactIdEmpty() {
}
