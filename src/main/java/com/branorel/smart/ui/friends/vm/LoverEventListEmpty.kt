/*
 * Extension on the memorial-list state collector whose body is empty, so calling it emits nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.MemorialModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<List<MemorialModel>>>.emptyLoverEventList() {

}
