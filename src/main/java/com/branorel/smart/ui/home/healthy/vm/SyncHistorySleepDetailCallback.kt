package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

/** Told when the history sync's sleep step has ended (SleepDetailRepository.syncSleepDetailFromDevice). */
typealias SyncHistorySleepDetailCallback = BaseDeviceResult<ReadSleepDetailsRsp>
