/*
 * Turns the unlike request's result into a Boolean on unLikeFriendLD: true for retCode 0, false
 * for any other code.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

internal class UnlikeFriendCollector(private val vm: LoverInviteVM) :
    FlowCollector<NetState<String>> {
    override suspend fun emit(value: NetState<String>) {
        if (value.retCode == 0) {
            vm.unLikeFriendLD.postValue(true)
        } else {
            vm.unLikeFriendLD.postValue(false)
        }
    }
}
