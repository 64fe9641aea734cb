/*
 * Applies the lover space info result in the same way as the collector that also logs, but without
 * the 10404 log line. A valid model and uid set hasLoverLD to true, store the together date, stamp
 * the derived level and trigger today's data load. retCode 10404 or a missing model or uid posts
 * false, and other codes post nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.model.validUidOrNull
import com.branorel.smart.ui.friends.util.getStartLoversLevelModel

import kotlinx.coroutines.flow.FlowCollector

class GetLoverSpaceInfoCollector3(private val loverSpaceVM:LoverSpaceVM) : FlowCollector<NetState<LoverSpaceModel>> {

    override suspend fun emit(value: NetState<LoverSpaceModel>) {
        if (value.retCode == 0) {
            val loverEntity = value.isSuccess
            val myUid = loverEntity?.validUidOrNull()
            if (loverEntity != null && myUid != null) {
                loverSpaceVM.hasLoverLD.postValue(true)
                loverSpaceVM.loveStartTime = loverEntity.togetherDate
                val startLoversLevelModel = getStartLoversLevelModel(loverSpaceVM.loveStartTime)
                // apply mutates the received model itself, so certificateNum is written onto the
                // very object that observers of loverSpaceLD receive.
                loverSpaceVM.loverSpaceLD.postValue(loverEntity.apply {
                    certificateNum = startLoversLevelModel.level
                })
                //获取爱人的今日数据
                loverSpaceVM.loadLoverTodayData(myUid)
            } else {
                loverSpaceVM.hasLoverLD.postValue(false)
            }
        } else if (value.retCode == 10404) {
            loverSpaceVM.hasLoverLD.postValue(false)
        }
    }
}
