/*
 * Queries every stored worship time through async in the caller's scope and turns the given hour
 * and minute into minutes since midnight. It then checks each entry's adjusted time against that
 * value. A match on an entry with isReminded set shows the fragment's remind once, guarded by the
 * fragment's isReminding flag, while any non-matching entry clears that flag.
 */
package com.branorel.smart.ui.home.healthy

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 检查并提醒礼拜信息
 */
internal suspend fun CoroutineScope.checkWorshipRemind(hour: Int, minute: Int, item: HealthyFragment) {
    val deferred = async {
        val instance = MuslimV2Repository.getInstance()
        val worshipTimeDao = instance.worshipTimeDao
        worshipTimeDao.queryAllTimes()
    }

    val hour1 = (hour * 60 + minute)
    val allTimes: List<WorshipTimeEntity> = deferred.await()
    if (allTimes.isEmpty().not()) {
        allTimes.forEachIndexed { _, worshipTimeEntity ->
            val entity: WorshipTimeEntity = worshipTimeEntity
            val read = entity.worshipTime + (entity.offsetTime - 100)
            // offsetTime and advanceTime are stored plus 100, so subtracting 100 gives a signed
            // shift; e.g. worshipTime 320, offset 105 and advance 105 give 325 + 5 = 330, which
            // matches 5:30.
            val isRemindTime = hour1 == ((entity.advanceTime - 100) + read)
            if (isRemindTime) {
                XLog.e("开始延时心率提醒：" + entity.worshipTimeStr + ",延时:" + (entity.advanceTime - 100) + ",时钟差异：" + (entity.offsetTime - 100))
                if (entity.isReminded) {
                    if (!item.isReminding) {
                        item.isReminding = true
                        item.showWorshipRemind()
                    }
                }
            } else {
                item.isReminding = false
            }
        }
    }
}
