/*
 * Emits a NetState with only the given code set, typed for the friend step list;
 * familyDataHistory's error handler calls it.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<FriendStepModel>>>.emitFamilyDataHistoryError(code: Int) {
    emit(NetState(code = code))
}
