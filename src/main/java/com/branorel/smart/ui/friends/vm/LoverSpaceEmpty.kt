/*
 * Extension on the lover-space state collector whose body is empty, so calling it emits nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<LoverSpaceModel>>.emptyLoverSpace() {

}
