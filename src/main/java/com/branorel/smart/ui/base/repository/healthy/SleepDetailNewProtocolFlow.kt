/*
 * Fetches a user's sleep records from the server with one request and passes the result on as
 * NetState. On success the collector gets the returned list, and on failure it gets a system error
 * carrying the returned code. The instance holds the user id and the last sync id used to build
 * the request.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.healthy.HealthyDataDownRequest
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal class SleepDetailNewProtocolFlow(
    private val uid: Long,
    private val lastSyncId: Long,
){

    suspend operator fun invoke(collector: FlowCollector<NetState<List<SleepDetailNewProtocolResp>>>){
        val req= HealthyDataDownRequest(uid,lastSyncId,30)
        val service= QcRetrofitClient.instance.service(isBtDevice = false)
        val result = service.syncSleepNewProtocol(req)
        result.handleSuccess{
            collector.emit(NetState(data = it))
        }.handleError{
            collector.emit(NetState(isSys = true, retCode = it))
        }
    }
}
