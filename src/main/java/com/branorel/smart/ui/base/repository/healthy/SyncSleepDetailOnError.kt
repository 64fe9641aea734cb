/*
 * Prints the error and emits the cache with all six past days, ignoring stored sync times, so each
 * day is requested again.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.FlowCollector

// 出错时，将1-6天前的日期全部放入缓存
internal suspend fun SleepDetailRepository.syncSleepDetailOnError(
    collector: FlowCollector<Map<String, Int>>, it: Throwable
) {
    it.printStackTrace()
    for (i in 1..6) {
        val date = DateUtil()
        date.addDay(-i)
        cache[date.y_M_D] = i
    }
    collector.emit(cache)
}
