/*
 * Fetches a user's heart-rate detail records after lastSyncId from the server and passes the
 * outcome to the flow's collector, either the returned list or a return code.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.healthy.HealthyDataDownRequest
import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<HeartRateResp>>>.downHeartRateDetailFlow(uid: Long, lastSyncId: Long) {
    val dataRate = HealthyDataDownRequest(uid, lastSyncId, 30)
    val result = QcRetrofitClient.getService(false).syncHeartRateFromTime(dataRate)
    val successResult = result.handleSuccess { data ->
        emit(NetState(false, data))
    }
    // handleError acts on what handleSuccess returned, and its return code is emitted as a
    // data-less NetState with the last flag true.
    successResult.handleError { retCode ->
        emitHeartRateLoading(this, retCode)
    }
}
