package com.branorel.smart.ui.home.healthy.bean

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.view.QMuslimHomeBarChart
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The home prayer chart card: the day's bars (second of the day, value). */
class LastMuslimItem : MultiItemEntity {
    var times: List<QMuslimHomeBarChart.DataBean> = emptyList()
    val data: List<QMuslimHomeBarChart.DataBean> get() = times
    var dateStr = ""
    var timeStr = ""
    var value = 0
    var total = 0

    /**
     * Today's prayer counts as `updateMuslimView` reads them: the bars, the day's total the ring
     * stored (else the bars' sum), and the last counted slot (value 0: none).
     */
    fun queryLastPressure(): Flow<LastMuslimItem> = flow {
        val today = DateUtil()
        val repository = MuslimRepository.instance
        val bars = repository.queryPressureByDate(today)
            .map { QMuslimHomeBarChart.DataBean().apply { time = it.timestamp.toInt(); value = it.value } }
        val last = bars.lastOrNull { it.value > 0 }
        emit(LastMuslimItem().apply {
            times = bars
            dateStr = today.y_M_D
            total = repository.totalDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, today.y_M_D)?.count
                ?: bars.sumOf { it.value }
            value = last?.value ?: 0
            timeStr = last?.let { DisplayDateFormatter.formatTime(DateUtil(today.zeroTime + it.time, true)) } ?: ""
        })
    }.flowOn(Dispatchers.IO)

    override val itemType: Int
        get() = MultipleItem.Qc_Muslim
}
