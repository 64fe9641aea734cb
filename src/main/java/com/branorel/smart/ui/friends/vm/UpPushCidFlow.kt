/*
 * Registers a push client id for a user, sending the app version and an enable flag, and emits the
 * result: errCode 0 with data on success, or the code from handleError.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getAppVersion
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

// An empty uid falls back to the logged-in user's id
internal suspend fun upPushCidFlow(
    uid:String,
    cid:String,
    enable:Int,
    collector: FlowCollector<NetState<String>>
){
    try {
        val service = QcRetrofitClient.createService(false)
        val usId = uid.ifEmpty {  UserConfig.instance!!.userId.toString() }
        service.registerFamilyPushCid(usId,cid,2,getAppVersion(QCApplication.getContext()),enable).handleSuccess{
            collector.emit(NetState(data = it, errCode = 0))
        }.handleError {
            collector.emit(NetState(errCode = it))
        }
    }catch (exception:Exception){
        exception.printStackTrace()
    }
}
