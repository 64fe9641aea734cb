package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.onFailure
import com.branorel.smart.ui.base.api.onSuccess
import com.branorel.smart.ui.base.bean.request.healthy.StepDetailRequest
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.formatValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class StepDetailRepository {
    fun updateStepDetailToServer(): Flow<NetState<Int>> {
        return flow{
            val notUpList = stepDetailDao.queryNotUpList()
            // With nothing pending, the flow ends after emitting only the loading state from
            // onStart.
            if(notUpList.isEmpty()){
                return@flow
            }
            // One request is sent per device address, so a failure for one device does not stop
            // the other devices from being sent.
            val map = notUpList.groupBy { it.deviceAddress }
            for((k,v) in map){
                val request = StepDetailRequest()
                request.uid = UserConfig.instance!!.userId
                request.deviceId = k
                request.deviceType = UserConfig.instance!!.deviceType
                val list = arrayListOf<StepDetailRequest.StepDetailItem>()
                for(detail in v){
                    list.add(StepDetailRequest.StepDetailItem().apply {
                        calories = formatValue(detail.calories)
                        counts = formatValue(detail.counts)
                        indexs = formatValue(detail.index_str)
                        miles = formatValue(detail.miles)
                        date = detail.dateStr
                        interval = detail.intervar
                        totalActiveTime = detail.totalActiveTime
                    })
                }
                request.datas = list
                val service = QcRetrofitClient.getService(false)
                val response = service.commitStep(request).onSuccess {
                    // The state is emitted first, then rows are marked synced and written back so
                    // queryNotUpList skips them next time.
                    emit(NetState(false,1))
                    for(detail in notUpList){
                        detail.sync = true
                        stepDetailDao.insert(detail)
                    }
                }
                response.onFailure {
                    emit(NetState(errorCode = it, isError = true))
                }
            }
        }.onStart { emit(NetState(true,errorCode = -10002)) }
        .catch {
            it.printStackTrace()
            // Any exception, including one thrown by the DAO or the network, becomes error state
            // -11111 instead of propagating to the collector.
            emit(NetState(errorCode = -11111, isError = true))
        }
    }
}
