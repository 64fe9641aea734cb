/*
 * Collects the sleep download flow and writes successful results into local storage. Only a
 * NetState with retCode 0 and non-null data is stored. Each record becomes a SleepNewProtocol row
 * holding its data as JSON, its start and end values and the current Unix time. The repository
 * then saves that record's totals.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal class SleepDetailNewProtocolSaver(
    private val repository: SleepDetailRepository,
): FlowCollector<NetState<List<SleepDetailNewProtocolResp>>> {

    override suspend fun emit(value: NetState<List<SleepDetailNewProtocolResp>>) {
        if (value.retCode == 0) {
            value.data?.also {
                // Any exception ends the loop, including a null field reaching !!, and its stack
                // trace is printed. Records after the failing one are not saved, but earlier
                // inserts stay.
                try {
                    it.forEach { record ->
                        repository.sleepNewProtocolDao.insert(SleepNewProtocol(record.deviceAddress!!,record.date!!,record.datas!!.toJson2(),record.st,record.et, true, DateUtil().unixTimestamp))
                        repository.saveSleepTotal(record)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

}
