/*
 * Rebuilds the view model's per-day map of the lover's step records from a history response and
 * overlays today's locally merged health data. It then asks the view model to query today's
 * detail.
 */
package com.branorel.smart.ui.friends.vm

import android.util.Log
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.home.healthy.bean.HealthMergeData
import com.branorel.smart.ui.home.healthy.sync.toFriendStepModel
import kotlinx.coroutines.flow.FlowCollector

/** 拉取情侣历史健康数据结果。 */
internal class LoverDataHistoryCollector(
    private val vm: LoverInviteVM,
    private val localToday: HealthMergeData?,
    private val today: String,
    private val friendId: String?,
) : FlowCollector<NetState<List<FriendStepModel>>> {
    override suspend fun emit(netState: NetState<List<FriendStepModel>>) {
        val list = netState.isSuccess()
        // A zero code and a non-null payload are both required; otherwise uploadDataModelMap is
        // left as it was.
        if (netState.retCode == 0 && list != null) {
            val tempList = list.toMutableList()
            Log.d("LoveTest", "queryStepDetailByDate->tempList:${tempList.toJson2()}")
            if (tempList.size > 1) {
                tempList.sortByDescending { it.date }
            }
            // The map is cleared so that only days from this response remain.
            vm.uploadDataModelMap.clear()
            tempList.forEach {
                // Keys are each record's date in DateUtil's y_M_D form. Records that map to the
                // same day overwrite one another, and the last one iterated wins.
                vm.uploadDataModelMap[DateUtil(it.date, false).y_M_D] = it
            }
            if (localToday != null) {
                // The local data, merged with the server's entry for today (or null) and the
                // current Unix timestamp, replaces that entry. today must match the y_M_D key
                // format, or the local data lands under a separate key.
                vm.uploadDataModelMap[today] = localToday.toFriendStepModel(vm.uploadDataModelMap[today], friendId ?: "", DateUtil().unixTimestamp)
            }
        }
        // This runs even when the response failed, so the query uses whatever the map currently
        // holds.
        vm.queryStepDetailByDate(today)
    }
}
