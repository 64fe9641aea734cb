package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.entity.HeartRateDetailPayloadGuard
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.listToString
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores downloaded heart-rate details in the DAO instead of passing the states on to a downstream
 * collector.
 */
class HeartRateDetailCollector<T>(private val repository: HeartRateDetailRepository) :
    FlowCollector<NetState<List<HeartRateResp>>> {

    override suspend fun emit(value: NetState<List<HeartRateResp>>) {
        // Only states whose return code is 0 are stored. Loading and error states are dropped.
        if (value.retCode != 0) return

        val heartRateResp = value.isSuccess ?: return
        try {
            heartRateResp.forEach { data ->
                val interval = data.interval / 60
                val heartRateList = data.data?.indexs ?: emptyList()
                val values = data.data?.values ?: emptyList()
                /* 对齐 indexs 与 values 的有效点位个数 */
                val safeCount = HeartRateDetailPayloadGuard.safePointCount(interval, heartRateList.size, values.size)
                val real = HeartRateDetail(
                    data.deviceId!!, data.date!!, interval,
                    heartRateList.take(safeCount).listToString(),
                    values.take(safeCount).listToString(),
                    DateUtil(DateUtil.dateY_M_D2Stamp(data.date!!), false).zeroTime,
                    upload = true, currentTime = 0L
                )
                // Records with no index or value string are not inserted.
                if (real.value.isNotEmpty() && real.index_str.isNotEmpty()) {
                    repository.heartRateDetailDao.insert(real)
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null deviceId or date, stops the rest of the batch
            // without being rethrown.
            e.printStackTrace()
        }
    }
}
