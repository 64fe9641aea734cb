/*
 * Emits the reminder response string as NetState data with errorCode 0, like the invitation-list
 * success emitter.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverSuccess(data:String){
  emit(NetState(data = data, errorCode = 0))
}
