/*
 * Asks the server to delete friendUid from the current user's family friends. The reply goes to
 * deleteFriendSuccess or deleteFriendFailure, and those emit into the collecting flow.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.deleteFriend(friendUid:String){
    try{
        val apiService =  QcRetrofitClient.createService(false)
        val resp = apiService.deleteFamilyFriend(UserConfig.instance!!.userId.toString(),friendUid)
        resp.handleSuccess { deleteFriendSuccess(it) }
            .handleError { deleteFriendFailure(it) }
    }catch(e: Exception){
        // Exceptions are only printed, so no NetState is emitted and the cache is left unchanged.
        e.printStackTrace()
    }

}
