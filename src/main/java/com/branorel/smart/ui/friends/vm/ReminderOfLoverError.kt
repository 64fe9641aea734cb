/*
 * Emits the reminder request's error code unchanged in a NetState, without setting any data.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.reminderOfLoverError(code:Int){
  emit(NetState(errorCode = code))
}
