/*
 * Does nothing when called: it emits no state and changes nothing.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.agreementOrRefuseCompletion(){
    // intentionally empty
}
