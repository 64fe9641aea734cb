package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.view.QHeartLineChartView.HeartDataBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The home heart rate card: the last reading and the day's range; no bean, no data. */
class LastHeartItem : MultiItemEntity {
    var viewBean: ViewBean? = null
    var data: MutableList<HeartDataBean>? = null
    var dateStr: String = DateUtil().getY_M_D()
    var value: Int = 0

    class ViewBean(var date: DateUtil = DateUtil(), var hr: Int = 0, var indexMin: Int = 0, var indexMax: Int = 0)

    /** The ring's last stored day of heart rates: its readings and the last one; none, value 0. */
    fun queryLastHeartRate(): Flow<LastHeartItem> = flow {
        val repository = HeartRateDetailRepository.getInstance()
        val day = repository.heartRateDetailDao.getDetailsByAddress(UserConfig.getInstance().deviceAddressNoClear).lastOrNull()?.dateStr
        val list = day?.let { repository.queryHeartDetail(DateUtil(DateUtil.dateY_M_D2Stamp(it))) } ?: arrayListOf()
        emit(LastHeartItem().also { it.data = list; it.dateStr = day ?: it.dateStr; it.value = list.lastOrNull()?.value ?: 0 })
    }.flowOn(Dispatchers.IO)

    override val itemType: Int
        get() = MultipleItem.Qc_Heart
}
