/*
 * Upload step that emits a finished NetState and then marks each not-yet-uploaded heart-rate
 * detail as synced.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发送状态后，将未上传的数据标记为已同步并写回数据库
 */
class UploadNotUpDetailsAction(
    private val collector: FlowCollector<NetState<Int>>,
    private val notUpList: List<HeartRateDetail>,
    private val repository: HeartRateDetailRepository
) : suspend CoroutineScope.(Int) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, state: Int) {
        // The state argument is not used. The emitted state always carries data 1 with loading
        // false.
        val asd = NetState<Int>(loading = false, data = 1)
        collector.emit(asd)

        // Each detail is flagged and written back through insert after the emit.
        notUpList.forEach { detail ->
            detail.setSync(true)
            repository.heartRateDetailDao.insert(detail)
        }
    }
}
