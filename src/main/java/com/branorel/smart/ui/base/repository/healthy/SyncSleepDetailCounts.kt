/*
 * Maps each date one to six days back to its day index, for example three days ago to 3. It then
 * drops any date whose stored detail was last synced today and emits the cache. Entries already in
 * the cache stay unless removed here.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import kotlinx.coroutines.flow.FlowCollector

// 收集1-6天前今天尚未同步过的日期及其天数下标
internal suspend fun SleepDetailRepository.syncSleepDetailCounts(
    collector: FlowCollector<Map<String, Int>>, deviceAddress: String,
) {
    for (i in 1..6) {
        val date = DateUtil()
        date.addDay(-i)
        cache[date.y_M_D] = i
    }
    //从缓存中将确定当日的数据移除
    sleepDetailDao.queryByDeviceAddress(deviceAddress).forEach {
        val lastSyncDate = DateUtil(it.lastSyncTime, true)
        if (lastSyncDate.isToday) {
            cache.remove(it.dateStr)
        }
    }
    XLog.e("sync sleep detail")
    XLog.d(cache)
    collector.emit(cache)
}
