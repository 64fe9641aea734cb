/*
 * Logs fetch results. It writes isSuccess() to XLog when that value is non-null, and only for
 * states whose retCode is 0.
 */
package com.branorel.smart.ui.device.push

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.bean.response.device.AndroidMessagePush
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 网络加载 收集 打印日志的收集器
 */
class NetStateLogCollector : FlowCollector<NetState<List<AndroidMessagePush>>> {
    override suspend fun emit(value: NetState<List<AndroidMessagePush>>) {
        try {
            if (value.retCode == 0) {
                value.isSuccess()?.apply {
                    XLog.d(this)
                }
            }
        } catch (ingore: Exception) {
            // Logging errors are printed instead of thrown, so they never cancel the fetch flow.
            ingore.printStackTrace()
        }
    }
}
