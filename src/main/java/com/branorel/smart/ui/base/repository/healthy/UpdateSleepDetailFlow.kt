/*
 * Sends every sleep detail row not yet uploaded to the server in one request, as the body of a
 * flow builder that emits NetState values. When nothing is pending, it returns without emitting
 * anything. On success it emits the progress state and then writes each row back with sync set. On
 * error it emits a terminating state that carries the returned code.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.runOnError
import com.branorel.smart.ui.base.api.runOnSuccess
import com.branorel.smart.ui.base.bean.request.healthy.SleepDetailRequest
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.parseIntList
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateSleepDetailFlow(
    private val repository: SleepDetailRepository
) : suspend FlowCollector<NetState<Int>>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<NetState<Int>>) {
        // An empty list ends the flow silently, so collectors get no success or error.
        val notUpList = repository.sleepDetailDao.queryNotUploaded()
        if (notUpList.isEmpty()) {
            return
        }
        val request = SleepDetailRequest().apply {
            uid = UserConfig.instance!!.userId
            // The device id comes from the first pending row only, and all rows are sent under it.
            deviceId = notUpList[0].deviceAddress
            deviceType = UserConfig.instance!!.deviceNameNoClear
            datas = ArrayList<SleepDetailRequest.SleepDetailItem>().apply {
                for (detail in notUpList) {
                    add(SleepDetailRequest.SleepDetailItem().apply {
                        // index_str and quality are stored as text and are parsed back into int
                        // lists for the request.
                        indexs = detail.index_str.parseIntList()
                        qualitys = detail.quality.parseIntList()
                        date = detail.dateStr
                        intervar = detail.intervar
                        totalActiveTime = 0
                    })
                }
            }
        }
        QcRetrofitClient.client.service(false).commitSleep(request)
            .runOnSuccess {
                // Success is emitted before the rows are marked. Re-inserting each row with sync =
                // true keeps it out of the next upload.
                collector.emit(NetState(false, 1))
                for (item in notUpList) {
                    item.sync = true
                    repository.sleepDetailDao.insert(item)
                }
            }.runOnError { code ->
                collector.emit(NetState(errorType = code, isTerminated = true))
            }
    }
}
