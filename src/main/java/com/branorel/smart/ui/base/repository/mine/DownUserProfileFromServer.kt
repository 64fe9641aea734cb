/*
 * Fetches the current user's profile and emits a state for the outcome: data goes to
 * userProfileSuccess and error codes go to userProfileError.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<UserProfileResp>>.downUserProfileFromServer() {
    // The !! throws if UserConfig has no instance, so no request is made when no user is set.
    val responseData = QcRetrofitClient.getService(false).getUserInfo(UserConfig.instance!!.userId)
        .handleSuccess { userProfileSuccess(it) }
    // handleError is applied to whatever handleSuccess returned, so the success branch is chained
    // before the error branch.
    responseData.handleError { userProfileError(it) }
}
