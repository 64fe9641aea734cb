/*
 * Forwards the retCode of a friend deletion unchanged to deleteFriendLD, so zero and every error
 * code reach observers as is.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceDeleteFriendCollector(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<String>> {

    override suspend fun emit(value: NetState<String>) {
        loverSpaceVM.deleteFriendLD.postValue(value.retCode)
    }

}
