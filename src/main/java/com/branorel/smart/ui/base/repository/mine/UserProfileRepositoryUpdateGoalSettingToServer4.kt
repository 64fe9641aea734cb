package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the -11111 error state when the goal upload fails.
 */
suspend fun updateGoalSettingToServer4(
    flowCollector: FlowCollector<NetState<Int>>,
    throwable: Throwable
) {
    // Only the fixed code -11111 reaches the collector; nothing from the throwable is passed on.
    flowCollector.emit(
        NetState(
            data = null,
            errorCode = -11111,
            isError = true
        )
    )
}
