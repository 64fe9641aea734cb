package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除恋人关系：空操作
 */
internal val deleteLoverNoOp: suspend FlowCollector<NetState<String>>.() -> Unit = {

}
