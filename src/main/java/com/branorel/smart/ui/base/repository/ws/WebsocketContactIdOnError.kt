/*
 * Reports a failure by emitting one NetState built with code -11111 to the collector.
 */
package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求数据失败异常
 *
 */
suspend fun FlowCollector<NetState<String>>.websocketContactIdOnError(e:Throwable){
    val result: NetState<String> = NetState(code = -11111)
    emit(result)
}
