package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除纪念日事件：空操作
 */
internal val deleteMemorialDayEventNoOp: suspend FlowCollector<NetState<String>>.() -> Unit = {

}
