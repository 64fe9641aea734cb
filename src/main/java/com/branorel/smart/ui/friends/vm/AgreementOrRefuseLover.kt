/*
 * Sends the current user's reply to a couple invitation and reports the result to the collector as
 * NetState values. The success lambda emits the returned string with error code 0. The error
 * lambda emits only the code it receives.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.agreementOrRefuseLover(friendUid: String, agree: Boolean) {
    try {
        // "1" accepts the invitation, "3" refuses it
        val response = QcRetrofitClient.getService(false).replyCoupleInvite(UserConfig.instance!!.userId.toString(), friendUid, if(agree) "1" else "3")
        response.handleSuccess { s: String ->
            emit(NetState(data = s, errorCode = 0))
        }.handleError { errorCode: Int ->
            emit(NetState(errorCode = errorCode))
        }
    } catch (e: Exception) {
        // A caught exception is only printed, so the collector receives no value for this call.
        e.printStackTrace()
    }
}
