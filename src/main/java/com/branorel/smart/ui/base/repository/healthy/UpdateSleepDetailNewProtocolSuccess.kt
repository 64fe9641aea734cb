/*
 * Success handler for a new protocol sleep upload. It emits NetState(false, 1), then sets sync on
 * each uploaded SleepNewProtocol row and re-inserts it. Both the scope and the Int result are
 * ignored.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateSleepDetailNewProtocolSuccess(
    private val collector: FlowCollector<NetState<Int>>,
    private val notUpList: List<SleepNewProtocol>,
    private val repository: SleepDetailRepository
) : suspend CoroutineScope.(Int) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, t: Int) {
        collector.emit(NetState(false, 1))
        for (item in notUpList) {
            item.sync = true
            repository.sleepNewProtocolDao.insert(item)
        }
    }
}
