/*
 * Marks each received invitation with inviteMe, appends the invitations to the view model's
 * inviteList and posts that list to inviteListLD. On a non-zero retCode, the existing list is
 * posted unchanged, so observers still get a value.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceInviteMyListCollector(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<List<InviteUserModel>>> {

    override suspend fun emit(value: NetState<List<InviteUserModel>>) {
        if(value.retCode == 0){
            if(value.isSuccess!=null){
                value.isSuccess!!.forEach {
                    it.inviteMe = true
                }
                // addAll appends without clearing or de-duplicating, so entries already held in
                // inviteList stay alongside the new ones.
                loverSpaceVM.inviteList.addAll(value.isSuccess!!)
                loverSpaceVM.inviteListLD.postValue(loverSpaceVM.inviteList)
            }
        }else{
            loverSpaceVM.inviteListLD.postValue(loverSpaceVM.inviteList)
        }
    }

}
