/*
 * Prints the throwable's stack trace, then emits one NetState to user-profile collectors with no
 * data and code -11111.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<UserProfileResp>>.emitDownUserProfileError(e: Throwable) {
    e.printStackTrace()
    emit(NetState(false, null, -11111, true))
}
