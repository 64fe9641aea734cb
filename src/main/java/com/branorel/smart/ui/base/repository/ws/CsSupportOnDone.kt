package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intentionally empty hook run as the support flow starts (its onStart); it emits nothing.
 */
suspend fun FlowCollector<NetState<List<SupportCsResp>>>.onCsSupportDone() {
}
