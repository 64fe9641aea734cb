/*
 * Receives a Family member's step history and, on return code 0, publishes a copy sorted newest
 * date first to dataHistoryLD; any other code signals failLD with an empty string.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

/** 拉取 Family 历史健康数据结果。 */
internal class FamilyDataHistoryCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<List<FriendStepModel>>> {
    override suspend fun emit(netState: NetState<List<FriendStepModel>>) {
        if (netState.retCode == 0) {
            // A success code with a null payload publishes nothing.
            netState.isSuccess()?.let { list ->
                val tmpList = list.toMutableList()
                // The copy leaves the received list untouched, and the sort is skipped for zero or
                // one entries.
                if (tmpList.size > 1) {
                    tmpList.sortByDescending { it.date }
                }
                vm.dataHistoryLD.value = tmpList
            }
        } else {
            vm.failLD.value = ""
        }
    }
}
