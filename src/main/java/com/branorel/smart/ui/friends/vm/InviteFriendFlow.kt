/*
 * Builds a cold flow that sends a family invite for the given email under the current user's id.
 * Success data from handleSuccess is emitted with code 0, error codes from handleError are emitted
 * with null data, and any thrown Exception is emitted as code -11111.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.flow

internal fun inviteFriendFlow(friendEmail: String) = flow<NetState<String>> {
    try {
        val service = QcRetrofitClient.getService(false)
        // UserConfig.instance must be set before collection, otherwise the !! throws a
        // NullPointerException that the catch below reports as code -11111.
        val response = handleSuccess(service.applyFamilyInvite(UserConfig.instance!!.userId.toString(), friendEmail)) {
            emit(NetState(false, it, 0))
        }
        handleError(response) {
            emit(NetState(false, null, it))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Failures do not propagate as exceptions; the collector receives null data with code
        // -11111.
        emit(NetState(false, null, -11111))
    }
}
