/*
 * Reports whether an unlike-friend request succeeded, posting true only for return code 0; the
 * response body is ignored.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceUnlikeFriendCollector(
    private val vm: LoverSpaceVM
) : FlowCollector<NetState<String>> {
    override suspend fun emit(value: NetState<String>) {
        vm.unLikeFriendLD.postValue(value.retCode == 0)
    }
}
