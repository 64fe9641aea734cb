/*
 * Catch handler for the token flow: whatever the throwable is, it emits one NetState that carries
 * only code -11111.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

class GetTokenNotLoginCatch {
    suspend operator fun invoke(collector: FlowCollector<NetState<String>>,e:Throwable) {
        collector.emit(NetState(code = -11111))
    }
}
