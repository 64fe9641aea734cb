/*
 * Handles today's sport data result by ignoring its code and data and writing one fixed
 * error-level log line.
 */
package com.branorel.smart.ui.home.step.day

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult

class TodaySportDataCallback : BaseDeviceResult<TodaySportDataRsp> {
    override fun onResult(code: Int, t: TodaySportDataRsp) {
        XLog.e("-----1")
    }
}
