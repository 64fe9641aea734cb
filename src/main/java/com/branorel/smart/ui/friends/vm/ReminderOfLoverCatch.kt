/*
 * Maps any exception in the reminder flow to errorCode -11111, without inspecting the Throwable.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverCatch(e:Throwable){
  emit(NetState(errorCode = -11111))
}
