/*
 * Stores step detail records downloaded from the server. As a flow collector it receives a network
 * state. Only when retCode is 0 and the isSuccess list is non-null does each response become a
 * StepDetail, which is inserted through the repository's DAO and then passed to saveDetailTotal.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.encodeList

import kotlinx.coroutines.flow.FlowCollector

class DownStepDetailCollector<T>(
    private val repository: StepDetailRepository,
) : FlowCollector<NetState<List<StepDetailResp>>> {
    override suspend fun emit(value: NetState<List<StepDetailResp>>) {
        if(value.retCode==0) {
            value.isSuccess?.let { data ->
                var failure: Exception? = null
                data.forEach{ resp->
                    try {
                        // A missing deviceId or dateStr throws here and is caught below, so only
                        // this record is skipped.
                        val deviceAddr = resp.deviceId!!
                        val dateStr = resp.dateStr!!
                        val interval = resp.interval
                        val totalActiveTime = resp.totalActiveTime
                        val index_str = resp.indexs.encodeList()
                        val counts = resp.counts.encodeList()
                        val miles = resp.miles.encodeList()
                        val calories = resp.calories.encodeList()
                        // Each stored record is marked as synced (true) and stamped with the
                        // current unix time.
                        val lastSyncDate = DateUtil().unixTimestamp
                        val stepDetail = StepDetail(deviceAddr, dateStr, interval, totalActiveTime, index_str, counts, miles, calories,true,lastSyncDate)
                        repository.stepDetailDao.insert(stepDetail)
                        repository.saveDetailTotal(stepDetail)
                    }catch (e:Exception){
                        e.printStackTrace()
                        // Only the first failure is kept and later ones are just printed, so one
                        // bad record does not stop the rest from being stored.
                        if (failure == null) failure = e
                    }
                }
                // The error is rethrown after every record has been tried, so the emitting flow
                // still sees it.
                failure?.let { throw it }
            }

        }
    }
}
