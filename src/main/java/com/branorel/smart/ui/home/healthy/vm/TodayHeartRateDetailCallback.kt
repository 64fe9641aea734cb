package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/**
 * Told when a real-time heart rate ring's timed heart rates of today have been read and stored
 * (TodayHeartRateCallback).
 */
fun interface TodayHeartRateDetailCallback : BaseDeviceResult<ReadHeartRateRsp>
