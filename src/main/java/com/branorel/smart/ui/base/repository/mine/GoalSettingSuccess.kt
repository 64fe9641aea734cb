/*
 * Emits the goal-setting result as data with loading cleared; a null argument is passed on as null
 * data.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<GoalSettingRequest>>.goalSettingSuccess(it: GoalSettingRequest?) {
    emit(
        NetState(
            isLoading = false,
            data = it
        )
    )
}
