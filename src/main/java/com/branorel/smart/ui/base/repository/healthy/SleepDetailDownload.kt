/*
 * Requests sleep records from the server through QcRetrofitClient, starting after lastSyncId, and
 * emits the outcome as a NetState to the receiving collector.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.healthy.HealthyDataDownRequest
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 下载历史的睡眠数据，支持增量下载
 */

private suspend inline fun FlowCollector<NetState<List<SleepDetailResp>>>.downSleepDetail(
    uid: Long,
    lastSyncId: Long
) {
    QcRetrofitClient.getService(false)
        .syncSleepFromTime(
            HealthyDataDownRequest(
                uid,
                lastSyncId,
                30
            )
        ).handleSuccess {
            // On success, the response list becomes isSuccess and isRequesting is set to false.
            emit(NetState(isRequesting = false, isSuccess = it))
        }.handleError {
            // On failure, the code passed to handleError becomes retCode and isError is set.
            emit(NetState(retCode = it, isError = true))
        }
}
