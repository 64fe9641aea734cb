package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 邀请另一半
 */
internal suspend fun FlowCollector<NetState<String>>.inviteLoverRequest(friendEmail: String) {
	try {
		// A missing user instance throws here and is passed on below, so no request is sent and
		// the flow's catch emits the failure.
		val response = QcRetrofitClient.getService(false)
			.applyCoupleInvite(UserConfig.instance!!.userId.toString(), friendEmail)
		response.handleSuccess {
			// Code 0 marks success and carries the returned string.
			emit(NetState(data = it, code = 0))
		}.handleError {
			emit(NetState(code = it))
		}
	} catch (e: Exception) {
		// Failures are printed and passed on to the flow's catch.
		e.printStackTrace()
		throw e
	}
}
