/*
 * Requests the invitation list for the current user and emits it with code 0 on success, or a
 * state holding only the error handler's code otherwise; thrown exceptions are printed and
 * rethrown.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 查看邀请我的列表
 */
internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.inviteMyListLoverRequest() {
	try {
		// A null UserConfig.instance throws before any request is made, and the catch below
		// rethrows it.
		val response = QcRetrofitClient.getService(false)
			.getCoupleInvitations(UserConfig.instance!!.userId.toString())
		response.handleSuccess {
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
