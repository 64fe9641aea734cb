package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one NetState: success carries the returned contact id as message, failure carries none.
 * Exceptions are printed and rethrown, so the flow's error handler reports them.
 */
suspend fun FlowCollector<NetState<String>>.websocketContactIdFlow(){
    try {
        QcRetrofitClient.getService(false).run {
            this.getContactId(UserConfig.instance!!.userId,UserConfig.instance!!.hardwareVersion).handleSuccess {
                emit(NetState(isSuccess = true, message = it))
            }.handleError {
                emit(NetState(isSuccess = false))
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
        throw e
    }

}
