/*
 * Turns the result of adding or updating a memorial event into a flag on the shared LoverSpaceVM.
 * retCode 0 posts true to addMemorialLD, and any other code posts false.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

class AddOrUpdateLoverEventCollector(private val loverSpaceVM:LoverSpaceVM):FlowCollector<NetState<String>> {

    override suspend fun emit(value: NetState<String>) {
       if(value.retCode == 0){
           loverSpaceVM.addMemorialLD.postValue(true)
       }else{
           loverSpaceVM.addMemorialLD.postValue(false)
       }
    }

}
