/*
 * Handles each network result for the invitation list. On retCode 0 every received model gets
 * inviteMe set to false, the models are appended to vm.inviteList, and vm.inviteMyList() runs
 * next; any other retCode calls inviteMyList() with nothing appended.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel

import kotlinx.coroutines.flow.FlowCollector

internal class MyInvitationListCollector(private val vm: LoverInviteVM) :
    FlowCollector<NetState<List<InviteUserModel>>> {
    override suspend fun emit(value: NetState<List<InviteUserModel>>) {
        if (value.retCode == 0) {
            // If retCode is 0 but isSuccess() yields null, inviteMyList() is never called.
            value.isSuccess()?.let { models ->
                models.forEach { it.inviteMe = false }
                vm.inviteList.addAll(models)
                vm.inviteMyList()
            }

        } else {
            vm.inviteMyList()
        }
    }
}
