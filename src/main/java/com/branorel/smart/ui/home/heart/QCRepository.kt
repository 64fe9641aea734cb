package com.branorel.smart.ui.home.heart

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.view.QHeartLineChartView

/**
 * The heart rate data the heart screen reads and writes: the day's readings from the ring and
 * the manual measurements, both kept by [HeartRateDetailRepository].
 */
class QCRepository(
    private val heartRepository: HeartRateDetailRepository = HeartRateDetailRepository.getInstance()
) {
    /** The readings of [date], sorted by minute of the day. */
    fun heartOfDay(date: DateUtil): ArrayList<QHeartLineChartView.HeartDataBean> =
        heartRepository.queryHeartDetail(date)

    /** Stores one manual measurement taken at [timestamp] (seconds). */
    fun saveManualHeart(heart: Int, timestamp: Long) {
        heartRepository.saveManualHeartRate(heart, timestamp)
    }
}
