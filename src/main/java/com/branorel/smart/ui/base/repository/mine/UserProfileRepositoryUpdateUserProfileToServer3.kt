package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the -10002 state of the profile upload flow.
 */
suspend fun updateUserProfileToServer3(
    flowCollector: FlowCollector<NetState<Int>>
    ) {
    // This state has errorCode -10002 with both isSuccess false and null data.
    flowCollector.emit(
        NetState(
            isSuccess = false,
            data = null,
            errorCode = -10002
        )
    )
}
