package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the -10002 state of the goal upload flow.
 */
suspend fun updateGoalSettingToServer3(
    flowCollector: FlowCollector<NetState<Int>>
) {
    // Collectors see errorCode -10002 with isSuccess true and no data; isError is not set here.
    flowCollector.emit(
        NetState(
            isSuccess = true,
            data = null,
            errorCode = -10002
        )
    )
}
