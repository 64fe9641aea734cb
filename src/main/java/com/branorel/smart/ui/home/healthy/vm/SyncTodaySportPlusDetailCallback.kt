/*
 * Handles the sport-plus detail reply: it clears pending messages 12 and 887 and sets the shared
 * SyncStatus scheduled flag to false. It then starts the supported-function sync through the view
 * model, whatever the code or list contents.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.sport.SportPlusEntity
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.home.healthy.sync.SyncStatus

class SyncTodaySportPlusDetailCallback(val viewModel: HealthyViewModel) :
    BaseDeviceResult<List<SportPlusEntity>> {
    override fun onResult(code: Int, rsp: List<SportPlusEntity>) {
        XLog.tag("OXYTest").d("运动同步结束")
        XLog.e("运动同步结束")
        val handler = viewModel.handler
        handler.removeMessages(12)
        handler.removeMessages(887)
        val syncStatus = SyncStatus.getInstance()
        syncStatus.scheduled = false
        XLog.e("开始同步支持功能数据")
        viewModel.syncSupportFunctionData()
    }
}
