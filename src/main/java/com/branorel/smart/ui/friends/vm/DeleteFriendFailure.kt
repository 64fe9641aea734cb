/*
 * Passes a failed delete's code to the collector as a NetState with no data.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.deleteFriendFailure(code:Int){
    emit(NetState(code = code))
}
