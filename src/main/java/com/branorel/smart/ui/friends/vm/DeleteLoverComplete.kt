/*
 * Empty extension on the delete-lover collector; calling it emits no state.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.onDeleteLoverComplete() {
}
