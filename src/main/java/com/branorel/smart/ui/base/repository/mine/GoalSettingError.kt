/*
 * Emits a network-error state for the goal-setting flow and passes the received error code through
 * unchanged.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<GoalSettingRequest>>.goalSettingError(it: Int) {
    emit(
        NetState(
            isNetError = true,
            code = it
        )
    )
}
