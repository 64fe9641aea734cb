/*
 * Takes the map of dates still to sync, keyed by date with a day index as value, and always adds
 * yesterday with index 1. It then sorts the map by value and sends one read-sleep-details request
 * for the first entry. The reply goes to HistorySyncResponseHandler together with the date string
 * and the callback. If the sorted map has no entries, the callback gets 0 and an empty response
 * instead.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.ReadSleepDetailsReq
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.util.MapUtils
import com.branorel.smart.ui.home.healthy.vm.SyncHistorySleepDetailCallback
import kotlinx.coroutines.flow.FlowCollector

internal class SyncSleepDetailCollector(
    private val repository: SleepDetailRepository, private val callback: SyncHistorySleepDetailCallback
) : FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>) {
        //昨天总是需要同步
        val date = DateUtil()
        date.addDay(-1)
        // Putting 1 overwrites any index already stored for yesterday.
        repository.cache.put(date.y_M_D, 1)

        //按天数下标排序，只取第一条
        repository.cache = MapUtils.sortMapByValue(repository.cache)
        val first = repository.cache.iterator().let { if (it.hasNext()) it.next() else null }
            ?: return callback.onResult(
                0,
                ReadSleepDetailsRsp()
            )
        val dateStr = first.key
        val dayIndex = first.value
        // The chosen day index is passed to the device as the first request argument.
        val cmd = ReadSleepDetailsReq(dayIndex, 0, 95)
        CommandHandle.getInstance().executeReqCmd(
            cmd,
            HistorySyncResponseHandler(repository, dateStr, callback, 4)
        )

    }

}
