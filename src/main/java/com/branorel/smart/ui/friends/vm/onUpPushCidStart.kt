/*
 * Declares a suspend hook on the NetState string collector that does no work.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NetState<String>>.onUpPushCidStart() {
}
