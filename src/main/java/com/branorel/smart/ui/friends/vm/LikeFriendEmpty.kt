/*
 * Takes a like-friend result collector and returns without emitting anything.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeFriendEmpty(collector: FlowCollector<NetState<String>>) {
}
