package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

// Nothing is emitted when the flow starts.
internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverStart() {
}
