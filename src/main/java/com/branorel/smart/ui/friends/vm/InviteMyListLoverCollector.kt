/*
 * Hands the lover invitation list to postLoverInviteList. An empty list replaces it when the code
 * is non-zero or the payload is null, so a non-null list is always passed.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

/** 拉取情侣邀请列表结果。 */
internal class InviteMyListLoverCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<List<InviteUserModel>>> {
    override suspend fun emit(netState: NetState<List<InviteUserModel>>) {
        if (netState.retCode == 0) {
            val list = netState.isSuccess()
            vm.postLoverInviteList(list ?: emptyList())
        } else {
            vm.postLoverInviteList(emptyList())
        }
    }
}
