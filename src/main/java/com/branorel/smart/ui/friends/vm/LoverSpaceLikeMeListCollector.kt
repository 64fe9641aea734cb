/*
 * On retCode 0 with a non-null body, posts a mutable copy of the like-me list to likeMeListLD. A
 * non-zero retCode posts an empty string to failLD, and a null body posts nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceLikeMeListCollector(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<List<FriendStepModel>>> {

    override suspend fun emit(value: NetState<List<FriendStepModel>>) {
        if(value.retCode == 0){
            if(value.isSuccess!=null){
                loverSpaceVM.likeMeListLD.postValue(value.isSuccess!!.toMutableList())
            }
        }else{
            loverSpaceVM.failLD.postValue("")
        }
    }

}
