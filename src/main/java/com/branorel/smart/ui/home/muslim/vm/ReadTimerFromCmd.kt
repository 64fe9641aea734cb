/*
 * After waiting 200 ms in viewModelScope, sends a MuslimRemindReq for tempIndex through the
 * CommandHandle singleton, along with a MuslimRemindResponse built on this view model.
 */
package com.branorel.smart.ui.home.muslim.vm

import androidx.lifecycle.viewModelScope
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun MuslimViewModel.readTimerFromCmd(tempIndex: Int) {
    viewModelScope.launch {
        delay(200)
        CommandHandle.getInstance().executeReqCmd(
            MuslimRemindReq(true, tempIndex),
            MuslimRemindResponse(this@readTimerFromCmd, 0)
        )
    }
}
