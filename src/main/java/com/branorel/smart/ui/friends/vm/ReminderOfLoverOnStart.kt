/*
 * Start hook for the reminder flow; its body is empty, so nothing is emitted.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverOnStart() {}
