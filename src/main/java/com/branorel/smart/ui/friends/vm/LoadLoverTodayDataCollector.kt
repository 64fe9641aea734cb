/*
 * Picks the newest step record from the lover's today data and posts it to loverTodayLD. A
 * non-zero retCode posts an empty string to failLD. A null or empty list on success posts nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.elvishew.xlog.XLog

import kotlinx.coroutines.flow.FlowCollector

class LoadLoverTodayDataCollector(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<List<FriendStepModel>>> {

    override suspend fun emit(value: NetState<List<FriendStepModel>>) {
        if (value.retCode == 0) {
            if (value.isSuccess != null) {
                val tempList = value.isSuccess!!.toMutableList()
                if (tempList.isNotEmpty()) {
                    if (tempList.size > 1) {
                        // The comparator orders by descending date, so index 0 is the latest
                        // record; for dates 5 and 9, the record dated 9 comes first.
                        tempList.sortWith(LoadLoverTodayDataComparator())
                    }
                    val todayStep = tempList[0]
                    XLog.tag("FriendTest").d("todayStep.heartRate:" + todayStep.heartRate)
                    loverSpaceVM.loverTodayLD.postValue(todayStep)
                }
            }
        } else {
            loverSpaceVM.failLD.postValue("")
        }
    }

}
