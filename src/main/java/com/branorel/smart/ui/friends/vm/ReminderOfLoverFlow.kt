package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * friendUid is passed as the couple uid. As with the invitation list, at most one state is emitted,
 * and exceptions are printed rather than reaching the collector.
 */
internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverFlow(friendUid: String) {
    try {
        val service = QcRetrofitClient.getService(false)
        val userId = UserConfig.getInstance()!!.userId.toString()
        val result = service.sendLoveReminder(
            userId,
            friendUid
        )
        // The error handler works on the response returned by the success handler.
        val handled = handleSuccess(result) {
            emit(
                NetState(
                    data = it,
                    code = 0
                )
            )
        }
        // Runs on the response returned by handleSuccess, not on the raw result.
        handleError(handled) {
            emit(
                NetState(
                    code = it
                )
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
