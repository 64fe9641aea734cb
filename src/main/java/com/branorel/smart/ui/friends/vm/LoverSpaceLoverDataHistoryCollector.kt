/*
 * Rebuilds the view model's uploadDataModelMap from the lover's step history, keyed by each
 * record's formatted date, then requests the step detail for today. The history is sorted newest
 * first before it is inserted into the map.
 */
package com.branorel.smart.ui.friends.vm

import android.util.Log

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceLoverDataHistoryCollector(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<List<FriendStepModel>>> {

    override suspend fun emit(value: NetState<List<FriendStepModel>>) {
        if (value.retCode == 0) {
            if (value.isSuccess != null) {
                val tempList = value.isSuccess!!.toMutableList()
                Log.d("LoveTest", "queryStepDetailByDate->tempList:${tempList.toJson2()}")
                if (tempList.size > 1) {
                    tempList.sortWith(LoverDataHistoryComparator())
                }
                // Clearing first drops keys from earlier emissions. If two records format to the
                // same date key, the one visited later in the sorted list overwrites the earlier
                // one.
                loverSpaceVM.uploadDataModelMap.clear()
                tempList.forEach {
                    loverSpaceVM.uploadDataModelMap[DateUtil(it.date, false).y_M_D] = it
                }
            }
        }
        // This runs whatever the retCode, so today's detail query still happens on failure, with
        // the map keeping its previous contents.
        val todayStr = DateUtil().y_M_D
        loverSpaceVM.queryStepDetailByDate(todayStr)
    }

}
