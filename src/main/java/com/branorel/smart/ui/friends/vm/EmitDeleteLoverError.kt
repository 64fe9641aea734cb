/*
 * Emits a NetState with only code set; deleteLover routes server codes and -11111 here.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.emitDeleteLoverError(code: Int) {
    emit(NetState(code = code))
}
