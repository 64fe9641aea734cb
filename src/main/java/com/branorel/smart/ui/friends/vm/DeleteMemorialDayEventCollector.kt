/*
 * Maps a memorial day deletion result to deleteMemorialLD. retCode 0 posts true and every other
 * code posts false, so each emission yields exactly one flag.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

class DeleteMemorialDayEventCollector(private val loverSpaceVM:LoverSpaceVM):FlowCollector<NetState<String>> {

    override suspend fun emit(value: NetState<String>) {
       if(value.retCode == 0){
           loverSpaceVM.deleteMemorialLD.postValue(true)
       }else{
           loverSpaceVM.deleteMemorialLD.postValue(false)
       }
    }

}
