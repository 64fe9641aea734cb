/*
 * Flags each invitation received by the current user as inviteMe and appends it to the view
 * model's shared inviteList. The whole list is then republished through inviteListLD.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

/** 拉取 Family 邀请列表结果，逐项标记为邀请我的。 */
internal class InviteMyListCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<List<InviteUserModel>>> {
    override suspend fun emit(netState: NetState<List<InviteUserModel>>) {
        if (netState.retCode == 0) {
            netState.isSuccess()?.let { list ->
                list.forEach {
                    it?.inviteMe = true
                }
                // This appends to, rather than replaces, whatever inviteList already holds.
                vm.inviteList.addAll(list)
                vm.inviteListLD.value = vm.inviteList
            }
        } else {
            // On failure the unchanged list is republished, so observers still get an update.
            vm.inviteListLD.value = vm.inviteList
        }
    }
}
