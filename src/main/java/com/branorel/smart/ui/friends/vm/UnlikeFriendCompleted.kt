/*
 * Completion hook for the unlike-friend flow; it emits nothing to the collector.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun unlikeFriendCompleted(collector: FlowCollector<NetState<String>>){}
