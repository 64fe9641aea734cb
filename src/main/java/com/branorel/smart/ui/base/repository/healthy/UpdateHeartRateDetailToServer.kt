/*
 * Uploads heart-rate interval rows not yet sent and reports the outcome to a flow collector as
 * NetState<Int> values. The upload reads the pending rows, turns each into one entry of a single
 * request, sends it, and marks the rows uploaded only on success. Its success state carries the
 * number of rows sent. The other two helpers emit a fixed start state and a fixed failure state.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcNoDataResponse
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.QcService
import com.branorel.smart.ui.base.repository.dao.markUploaded
import com.branorel.smart.ui.base.api.ifFailed
import com.branorel.smart.ui.base.api.ifSucceeded
import com.branorel.smart.ui.base.bean.request.healthy.HeartRateIntervalRequest
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.splitToList
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<Int>>.updateHeartRateDetailToServer(repository: HeartRateDetailRepository) {
    val unUploadDatas = repository.heartRateDetailDao.queryUnUploadData()
    // With nothing pending it returns without emitting, so the collector gets no result state from
    // this call.
    if (unUploadDatas.isEmpty()) {
        return
    }
    val heartRateIntervalRequest = HeartRateIntervalRequest()
    // The user id and device fields read UserConfig.instance with !!, so an unset instance throws
    // NullPointerException.
    heartRateIntervalRequest.uid = UserConfig.instance!!.userId
    heartRateIntervalRequest.datas =
        ArrayList<HeartRateIntervalRequest.IntervalHeartRateDetail>().apply {
            for (bean in unUploadDatas) {
                add(HeartRateIntervalRequest.IntervalHeartRateDetail().apply {
                    // index_str and value are each turned into a list by splitToList.
                    indexs = splitToList(bean.index_str)
                    values = splitToList(bean.value)
                    date = bean.dateStr
                    deviceId = UserConfig.instance!!.deviceAddressNoClear
                    deviceType = UserConfig.instance!!.deviceNameNoClear
                    // interval is stored in minutes, the server expects seconds
                    interval = bean.intervar * 60
                })
            }
        }
    val service: QcService = QcRetrofitClient.getService(false)
    // All pending rows go in this one request.
    val response: QcNoDataResponse = service.commitHeartRateInterval(heartRateIntervalRequest)
    response.ifSucceeded {
        // Rows are marked only on success, so after a failure they stay pending and are sent again
        // on the next call. For example, three pending rows that upload successfully emit data =
        // 3.
        repository.heartRateDetailDao.markUploaded(unUploadDatas)
        emit(NetState(data = unUploadDatas.size))
    }.ifFailed {
        // The failure state sets no error code here, unlike emitFailure.
        emit(NetState(isFailed = true))
    }
}

internal suspend fun FlowCollector<NetState<Int>>.emitStart() {
    // The start state carries the fixed code -10002 in errMessage together with isStart.
    emit(
        NetState(
            isStart = true,
            errMessage = -10002
        )
    )
}

internal suspend fun FlowCollector<NetState<Int>>.emitFailure(e: Throwable) {
    // The throwable is only printed, then the collector gets a failure state with the fixed code
    // -11111; the exception itself is not passed on.
    e.printStackTrace()
    emit(
        NetState(
            isFailed = true,
            errMessage = -11111,
        )
    )
}
