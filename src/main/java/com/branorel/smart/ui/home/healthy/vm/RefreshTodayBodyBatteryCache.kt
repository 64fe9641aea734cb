package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.BodyBatteryRefreshEvent
import com.branorel.smart.ui.home.bodybattery.BodyBatteryRepository
import org.greenrobot.eventbus.EventBus

/**
 * Loads cross-day body-battery data for seven days in a row. It starts from a DateUtil moved back
 * six days and moves the cursor forward one day after each load. It then posts a refresh event.
 */
fun refreshTodayBodyBatteryCache() {
    BodyBatteryRepository.also { repository ->
        DateUtil().also { dateUtil ->
            dateUtil.addDay(-6)
        }.let { (0..6).map { _ -> repository.loadCrossDayData(DateUtil(it.year, it.month, it.day)).also { _ -> it.addDay(1) } } }
    }
    // Posted after the loop ends, with a null payload.
    EventBus.getDefault().post(BodyBatteryRefreshEvent(null))
}
