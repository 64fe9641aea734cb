/*
 * Fetches the current user's goal settings and emits a state for the outcome: data goes to
 * goalSettingSuccess and error codes go to goalSettingError.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<GoalSettingRequest>>.downGoalSettingFromServer() {
    // The !! throws if UserConfig has no instance, so no request is made when no user is set.
    val responseData = QcRetrofitClient.getService(false).getMyGoals(UserConfig.instance!!.userId)
        .handleSuccess { goalSettingSuccess(it) }
    // handleError is applied to whatever handleSuccess returned, so the success branch is chained
    // before the error branch.
    responseData.handleError { goalSettingError(it) }
}
