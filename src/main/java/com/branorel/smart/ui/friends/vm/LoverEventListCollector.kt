/*
 * Turns event-list responses into the view model's sorted memorial list, an empty list, or a
 * failure signal.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.MemorialModel

import kotlinx.coroutines.flow.FlowCollector

internal class LoverEventListCollector(
    private val vm: LoverSpaceVM
) : FlowCollector<NetState<List<MemorialModel>>> {
    override suspend fun emit(value: NetState<List<MemorialModel>>) {
        if (value.retCode == 0) {
            value.isSuccess?.let {
                val list = it.toMutableList()
                // Higher pinToTop values come first, then ascending eventDate within each group.
                val sortList = list.sortedWith(compareByDescending<MemorialModel> { it.pinToTop }.thenBy { it.eventDate })
                vm.memorialListLD.postValue(sortList.toMutableList())
            }
        } else if (value.retCode == 10404) vm.memorialListLD.postValue(mutableListOf()) else {
            vm.failLD.postValue("")
        }
    }
}
