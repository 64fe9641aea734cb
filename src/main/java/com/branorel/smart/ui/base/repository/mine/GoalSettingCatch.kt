/*
 * Handles a throwable from the goal-setting flow by printing its stack trace and then emitting a
 * network-error state with the fixed code -11111.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<GoalSettingRequest>>.goalSettingCatch(it: Throwable) {
    it.printStackTrace()
        // Error state emitted when the flow throws
        emit(
            NetState(
                isNetError = true,
                code = -11111
            )
        )
}
