/*
 * Collects the reminder's network state. It logs only when retCode is 0 and ignores every other
 * code.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal object ReminderOfLoverCollector : FlowCollector<NetState<*>> {
    override suspend fun emit(value: NetState<*>) {
        if (value.retCode == 0) {
            XLog.e("戳一戳上报服务器成功！")
        }
    }
}
