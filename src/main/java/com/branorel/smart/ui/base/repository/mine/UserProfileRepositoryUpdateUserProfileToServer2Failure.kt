package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the error state with the server's code after the profile upload.
 */
suspend fun updateUserProfileToServer2Failure(
    flowCollector: FlowCollector<NetState<Int>>,
    code: Int
) {
    // The server's code is forwarded unchanged, so collectors must tell it apart from -10002 and
    // -11111.
    flowCollector.emit(
        NetState(
            data = null,
            errorCode = code,
            isError = true
        )
    )
}
