/*
 * Handles a sleep detail reply in two passes chosen by syncMode. In mode 0 the reply is saved and
 * the repository is asked for a second sync in mode 1. Mode 1 saves and reports success. A failed
 * status ends the chain with -1 from either pass.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class SleepDetailResponse(
    private val repository: SleepDetailRepository,
    private val syncMode: Int,
    private val callback: BaseDeviceResult<ReadSleepDetailsRsp>
) : ICommandResponse<BaseRspCmd> {
    override fun onDataResponse(baseRspCmd: BaseRspCmd) {
        val rsp = baseRspCmd as ReadSleepDetailsRsp
        if (rsp.status == 0) {
            repository.runInBackground {
                repository.parseSleepDetailTodayTask(baseRspCmd, syncMode)
            }
            if (syncMode == 1) {
                callback.onResult(0, rsp)
            }
            if (syncMode == 0) {
                // Passing the same callback on means the caller hears success once, from the mode
                // 1 pass.
                repository.syncTodaySleepDetail(1, callback)
            }
        } else {
            callback.onResult(-1, rsp)
        }
    }
}
