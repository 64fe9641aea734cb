package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * Told when the history sync's heart rate step has read and stored the past days' timed heart
 * rates of a real-time heart rate ring (HistoryHeartDetailCollector).
 */
fun interface HistoryHeartDetailCallback : BaseDeviceResult<IntervalHeartRateEntity>
