package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intentionally empty completion hook; nothing is emitted when the support flow finishes.
 */
suspend fun FlowCollector<NetState<List<SupportCsResp>>>.onCsSupportDone() {
}
