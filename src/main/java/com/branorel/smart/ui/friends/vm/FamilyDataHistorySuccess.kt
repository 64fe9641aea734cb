/*
 * Wraps the friend step list as data with code 0 and emits it; familyDataHistory calls this when
 * its history request succeeds.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<FriendStepModel>>>.emitFamilyDataHistorySuccess(list: List<FriendStepModel>) {
    emit(NetState(data = list, code = 0))
}
