/*
 * Posts true to agreeLD only when the agree-or-refuse call returns retCode 0 with a non-null body.
 * A failure posts nothing, so observers never receive false.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

internal class LoverSpaceAgreementOrRefuseCollector(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<String>> {

    override suspend fun emit(value: NetState<String>) {
        if(value.retCode == 0 && value.isSuccess != null){
            loverSpaceVM.agreeLD.postValue(true)
        }
    }

}
