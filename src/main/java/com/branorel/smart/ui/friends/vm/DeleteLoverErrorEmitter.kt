/*
 * Emits one NetState with code -11111 and no data, whatever Throwable is passed in.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除恋人关系：出错时发出错误码
 */
internal suspend fun FlowCollector<NetState<String>>.deleteLoverError(e: Throwable){
    emit(NetState(code = -11111))
}
