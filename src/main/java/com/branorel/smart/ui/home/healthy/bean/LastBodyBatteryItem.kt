/*
 * Backs the body battery card, item type 25, by loading one day of body battery data on the IO
 * dispatcher. queryLastBodyBattery prefers today's cached day. If that is not usable, it falls
 * back to the latest valid day stored for the saved device address, and finally to an empty day
 * for today's date. It emits the day data itself and leaves this item's fields untouched, so the
 * caller copies what it needs.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.bodybattery.BodyBatteryDayData
import com.branorel.smart.ui.home.bodybattery.BodyBatteryPoint
import com.branorel.smart.ui.home.bodybattery.BodyBatteryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LastBodyBatteryItem : MultiItemEntity {

    override val itemType: Int
        get() = 25


    /** What the home card shows: the day's bars, its date and today's value (-1: none). */
    var list: List<BodyBatteryPoint> = emptyList()
    var date = DateUtil()
    var today = -1

    fun queryLastBodyBattery(): Flow<BodyBatteryDayData> {
        return flow {
            val repo = BodyBatteryRepository.instance
            val date = DateUtil()

            // A missing cache entry becomes an empty day, which still has to pass the usable check
            // below.
            val dayData = BodyBatteryRepository.loadCachedDay(date)
                ?: BodyBatteryRepository.emptyDayData(date.y_M_D)
            // fall back to the latest valid day when today's data is not usable
            val latestData = dayData.takeIf { it.isUsable() }
                ?: BodyBatteryRepository.bodyBatteryDao.queryLatestValidDay(
                    UserConfig.getInstance().deviceAddressNoClear,
                    date.y_M_D,
                    41
                )?.let { BodyBatteryRepository.entityToDayData(it) }?.takeIf { it.isUsable() }
            emit(latestData ?:BodyBatteryRepository.emptyDayData(date.y_M_D) )
        }
            .flowOn(Dispatchers.IO)

    }


}
