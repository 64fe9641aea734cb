/*
 * Sends the current user's reply to a family invite from friendUid and emits the outcome into the
 * collecting flow as a NetState. An agree value of true sends "1" and false sends "3".
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.agreementOrRefuse(friendUid:String,agree:Boolean){
    // Any exception, including a null UserConfig instance, is only printed, so the collector gets
    // no NetState.
    try{
        val apiService =  QcRetrofitClient.createService(false)
        val resp = apiService.replyFamilyInvite(UserConfig.instance!!.userId.toString(), friendUid, if (agree)"1" else "3")
        resp.handleSuccess { emit(NetState(data = it, code = 0)) }
            .handleError { emit(NetState(code = it)) }
    }catch(e: Exception){
        e.printStackTrace()
    }

}
