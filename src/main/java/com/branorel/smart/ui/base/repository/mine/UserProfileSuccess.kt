/*
 * Emits the user-profile result as data with loading cleared; a null argument is passed on as null
 * data.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<UserProfileResp>>.userProfileSuccess(it: UserProfileResp?) {
    emit(
        NetState(
            isLoading = false,
            data = it
        )
    )
}
