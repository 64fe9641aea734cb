/*
 * Sends an unlike request for a friend on behalf of the current user and reports the outcome as a
 * NetState: errCode 0 with the response data, or the code from handleError.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun unlikeFriendFlow(friendId:String,timeStamp:String,collector: FlowCollector<NetState<String>>){
    try {
        val httpService = QcRetrofitClient.createService(false)
        // A missing UserConfig instance throws here and is caught below.
        val uid = UserConfig.instance!!.userId.toString()
        httpService.unlikeFamilyFriend(uid,friendId,timeStamp).handleSuccess {
            collector.emit(NetState(errCode = 0, data = it))
        }.handleError {
            collector.emit(NetState(errCode =  it))
        }
    }catch (exception:Exception){
        exception.printStackTrace()
    }
}
