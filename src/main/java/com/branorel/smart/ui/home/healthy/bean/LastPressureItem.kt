/*
 * Builds the home stress card's state from today's stored readings. queryLastPressure reads them
 * on the IO dispatcher and emits a new item, and data and StressBean.value expose them under the
 * names the chart reads.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The home stress card: the day's readings, the full-day ones preferred. */
class LastPressureItem : MultiItemEntity {
    var date = DateUtil()
    var fullStressData: List<StressBean> = emptyList()
    var stressData: List<StressBean> = emptyList()
    var dateStr = ""
    var value = 0
    val data: List<StressBean> get() = stressData

    class StressBean(var stress: Int = 0) {
        val value: Int get() = stress
    }

    /** Today's ring readings as `updatePressureView` reads them; value is the last of them (0: none). */
    fun queryLastPressure(): Flow<LastPressureItem> = flow {
        val today = DateUtil()
        val readings = PressureRepository.getInstance().queryPressureDetail(today)
        emit(LastPressureItem().apply {
            date = today
            dateStr = today.y_M_D
            // The second part of each reading is the stress value. For example, readings (a, 30)
            // and (b, 45) give beans 30 and 45, and value becomes 45.
            stressData = readings.map { StressBean(it.second) }
            value = readings.lastOrNull()?.second ?: 0
        })
    }.flowOn(Dispatchers.IO)

    override val itemType: Int
        get() = MultipleItem.Qc_Pressure
}
