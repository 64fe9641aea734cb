/*
 * Emits a network-error state for the user-profile flow and passes the received error code through
 * unchanged.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<UserProfileResp>>.userProfileError(it: Int) {
    emit(
        NetState(
            isNetError = true,
            code = it
        )
    )
}
