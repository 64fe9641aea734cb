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
		// A missing user instance throws here and is caught below, so no request is sent and
		// nothing is emitted.
		val response = QcRetrofitClient.getService(false)
			.applyCoupleInvite(UserConfig.instance!!.userId.toString(), friendEmail)
		response.handleSuccess {
			// Code 0 marks success and carries the returned string.
			emit(NetState(data = it, code = 0))
		}.handleError {
			emit(NetState(code = it))
		}
	} catch (e: Exception) {
		// Failures are only printed, so collectors receive no state for them.
		e.printStackTrace()
	}
}
