/*
 * Calls getCoupleFamilyDataHistory with the stored user's id and friendId, and emits the result as
 * a NetState on the receiving flow.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<FriendStepModel>>>.loverDataHistory2(friendId:String)
{
    try {
        // The !! throws when no user config exists; that exception is rethrown below and the flow
        // fails without emitting.
        val response =  QcRetrofitClient.getService(false).getCoupleFamilyDataHistory(UserConfig.getInstance()!!.userId.toString(),friendId)
        // On success the body becomes the data with code 0; on error the data is null and the
        // handler's int becomes the code.
        response.handleSuccess{
            emit(NetState(false, it, 0, false))
        }.handleError {
            emit(NetState(false, null, it, false))
        }
    } catch (e: Exception)
    {
        // The exception is logged and then rethrown, so the failure still reaches the flow's
        // collector.
        e.printStackTrace()
        throw e
    }
}
