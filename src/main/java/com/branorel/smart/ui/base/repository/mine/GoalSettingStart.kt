/*
 * Emits the goal-setting flow's first state, with isLoading set and the fixed code -10002, before
 * any result arrives.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<GoalSettingRequest>>.goalSettingStart() {
    // Loading state emitted before the request starts
    emit(
        NetState(
            isLoading = true,
            code = -10002
        )
    )
}
