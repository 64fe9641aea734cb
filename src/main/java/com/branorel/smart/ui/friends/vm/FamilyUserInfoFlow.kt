/*
 * Requests a friend's user info by id and email through the Retrofit service and emits a NetState,
 * with data and code 0 on success or the returned code on error.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendUserModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun familyUserInfoFlow(
    collector: FlowCollector<NetState<FriendUserModel?>>,
    friendId: String,
    friendEmail: String,
) {
    try {
        QcRetrofitClient.instance.service(false).getFamilyUserInfo(friendId, friendEmail)
            .handleSuccess { collector.emit(NetState(data = it, errorCode = 0)) }
            .handleError { collector.emit(NetState(errorCode = it)) }

    } catch (e: Exception) {
        // A thrown exception is only printed, so the collector receives nothing for it.
        e.printStackTrace()
    }
}
