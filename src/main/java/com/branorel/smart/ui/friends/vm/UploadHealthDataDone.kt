/*
 * Suspend extension on a collector of string NetState results; calling it emits nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.uploadHealthDataDone() {

}
