package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits at most one NetState per call: code 0 with the list on success, or the handler's code on
 * error. Any exception is printed and passed on to the flow's catch.
 */
internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.myInvitationListLoverFlow() {
    try {
        val service = QcRetrofitClient.getService(false)
        // Throws if UserConfig has no instance; the catch below passes that on too.
        val userId = UserConfig.getInstance()!!.userId.toString()
        val result = service.getCoupleInviteList(userId)
        // The error handler works on the response returned by the success handler.
        val handled = handleSuccess(result) {
            emit(
                NetState(
                    data = it,
                    code = 0
                )
            )
        }
        handleError(handled) {
            emit(
                NetState(
                    code = it
                )
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}
