/*
 * Works like the plain invitation-list collector but continues with vm.inviteMyListLover(). On
 * retCode 0 the models get inviteMe set to false and are appended to vm.inviteList; any other
 * retCode calls inviteMyListLover() directly.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel

import kotlinx.coroutines.flow.FlowCollector

internal class MyInvitationListLoverCollector(private val vm: LoverInviteVM) :
    FlowCollector<NetState<List<InviteUserModel>>> {
    override suspend fun emit(value: NetState<List<InviteUserModel>>) {
        if (value.retCode == 0) {
            // A null isSuccess() result with retCode 0 skips both the append and the
            // inviteMyListLover() call.
            value.isSuccess()?.let { models ->
                models.forEach { it.inviteMe = false }
                vm.inviteList.addAll(models)
                vm.inviteMyListLover()
            }

        } else {
            vm.inviteMyListLover()
        }
    }
}
