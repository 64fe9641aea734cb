/*
 * Builds the home HRV card's state from the stored HRV details. queryLastHrv runs on the IO
 * dispatcher and finds the newest day for the device's address that has a reading. It falls back
 * to today when there is none, loads that day's points and emits a new item. The item it is called
 * on stays unchanged.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.util.stringToIntArray
import com.branorel.smart.ui.base.view.QHrvChartHomeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The home HRV card: the last index; no bean, no data. */
class LastHrvItem : MultiItemEntity {
    var viewBean: ViewBean? = null
    var value = 0
    var data: List<QHrvChartHomeView.BpDataBean> = emptyList()
    var dateStr: String = DateUtil().y_M_D

    class ViewBean(var date: DateUtil = DateUtil(), var index: Int = 0)

    /** The last day the ring's HRV holds a reading (today when none): its readings and the last one. */
    fun queryLastHrv(): Flow<LastHrvItem> = flow {
        val repository = HRVRepository.getInstance()
        /**
         * A day is dropped when its value string parses to nothing but zeros, so a day with no
         * measurement cannot win. maxByOrNull then takes the latest unixTime, or null when no day
         * is left.
         */
        val day = repository.hrvDetailDao.queryByAddress(UserConfig.getInstance().deviceAddressNoClear)
            .filter { it.value.stringToIntArray().any { v -> v != 0 } }.maxByOrNull { it.unixTime }
        val date = day?.let { DateUtil(it.unixTime, true) } ?: DateUtil()
        val points = repository.queryHrvPoints(date)
        emit(LastHrvItem().also { item ->
            item.dateStr = date.y_M_D
            item.data = points.map { QHrvChartHomeView.BpDataBean().apply { minute = it.minute; value = it.value } }
            // 0 when the chosen day has no points.
            item.value = points.lastOrNull()?.value ?: 0
        })
    }.flowOn(Dispatchers.IO)

    override val itemType: Int
        get() = MultipleItem.Qc_HRV
}
