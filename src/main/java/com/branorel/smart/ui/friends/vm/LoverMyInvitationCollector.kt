/*
 * Appends the invitations in this response to the view model's invite list, flagged inviteMe
 * false, then calls inviteMyList.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel

import kotlinx.coroutines.flow.FlowCollector

internal class LoverMyInvitationCollector(
    private val vm: LoverSpaceVM
) : FlowCollector<NetState<List<InviteUserModel>>> {
    override suspend fun emit(value: NetState<List<InviteUserModel>>) {
        // succ
        if (value.retCode == 0) {
            value.isSuccess?.let { list ->
                list.forEach { it.inviteMe = false }
                vm.inviteList.addAll(list)

                // inviteMyList also runs on failure, but not when a success carries a null list.
                vm.inviteMyList()
            }
        } else vm.inviteMyList()
    }
}
