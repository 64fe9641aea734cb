/*
 * Takes a collector of invite-list NetState values and returns without emitting anything to it.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun inviteMyListEmpty(collector: FlowCollector<NetState<List<InviteUserModel>>>) {
}
