/*
 * Empty-case handler for the family user info flow; its body emits nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendUserModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun familyUserInfoEmpty(collector: FlowCollector<NetState<FriendUserModel?>>) {
}
