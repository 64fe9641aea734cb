/*
 * Emits one NetState to user-profile collectors with true as its first argument, no data and code
 * -10002.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<UserProfileResp>>.emitDownUserProfileLoading() {
    emit(NetState(true, null, -10002))
}
