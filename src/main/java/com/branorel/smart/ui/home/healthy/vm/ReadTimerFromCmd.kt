package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import kotlinx.coroutines.delay

/**
 * Waits briefly, then asks the device for the reminder at [tempIndex].
 **/
internal suspend fun readTimerFromCmd(tempIndex: Int, viewModel: HealthyViewModel) {
    // The 200 ms pause comes before sending. Cancelling the coroutine during it means no request
    // goes out.
    delay(200L)
    CommandHandle.getInstance().executeReqCmd(
        MuslimRemindReq(
            true,
            tempIndex
        ), HealthyResponseHandler(0, viewModel)
    )
}
