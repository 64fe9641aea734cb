/*
 * Completion hook for the token flow; it takes the collector but does nothing and emits nothing.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

class GetTokenNotLoginOnCompletion {
    suspend operator fun invoke(collector: FlowCollector<NetState<String>>) {

    }
}
