package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: the invite list is fetched again on every collection, with any failure reaching the
 * collector through handleError or the catch below rather than as an exception.
 */
internal fun inviteMyListFlow() = flow<NetState<List<InviteUserModel>>> {
    try {
        val service = QcRetrofitClient.getService(false)
        val response = handleSuccess(service.getFamilyInvitations(UserConfig.instance!!.userId.toString())) {
            emit(NetState(false, it, 0))
        }
        handleError(response) {
            emit(NetState(false, null, it))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        inviteMyListFailure(this)
    }
}
