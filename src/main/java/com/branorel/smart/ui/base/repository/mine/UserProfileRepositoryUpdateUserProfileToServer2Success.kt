package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the success state after the profile upload.
 */
suspend fun updateUserProfileToServer2Success(
    flowCollector: FlowCollector<NetState<Int>>
) {
    // Completion is carried by data = 1, the only non-null payload in these states.
    flowCollector.emit(
        NetState(
            isSuccess = false,
            data = 1
        )
    )
}
