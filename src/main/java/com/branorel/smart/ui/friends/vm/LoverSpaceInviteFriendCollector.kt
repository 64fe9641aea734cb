/*
 * Reports an invite-friend result as a boolean on inviteSuccessLD: true for retCode 0 and false
 * for any other code.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceInviteFriendCollector(private val loverSpaceVM:LoverSpaceVM):FlowCollector<NetState<String>>{


    override suspend fun emit(value: NetState<String>) {
        if(value.retCode == 0){
            loverSpaceVM.inviteSuccessLD.postValue(true)
        }else{
            loverSpaceVM.inviteSuccessLD.postValue(false)
        }
    }

}
