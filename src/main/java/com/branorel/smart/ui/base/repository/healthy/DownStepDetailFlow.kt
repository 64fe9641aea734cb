/*
 * Requests step details from the server for uid starting from lastSyncId. The response goes to a
 * success handler and an error handler, and both of them write into the same collector.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.healthy.HealthyDataDownRequest
import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

class DownStepDetailFlow(
    private val uid: Long,
    private val lastSyncId: Long
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetState<List<StepDetailResp>>>
    ){
        // The third argument is always 30 for requests made here.
        val request = HealthyDataDownRequest(uid,lastSyncId,30)
        val service = QcRetrofitClient.instance.getService(false)
        // Both handlers wrap the one collector, so whichever path runs, the caller's flow receives
        // the resulting states.
        service.syncStepFromTime(request)
            .handleSuccess(DownStepDetailOnSuccess(collector))
            .handleError(DownStepDetailOnError(collector))
    }
}
