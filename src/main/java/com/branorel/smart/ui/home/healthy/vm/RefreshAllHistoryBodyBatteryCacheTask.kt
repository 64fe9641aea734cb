/*
 * Rebuilds body-battery data for every date, up to and including today, that has stored
 * body-battery rows or valid sleep records for the current device address, then posts one refresh
 * event. Dates from both sources are merged, parsed, filtered, deduplicated and processed oldest
 * first.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.BodyBatteryRefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.home.bodybattery.BodyBatteryRepository
import org.greenrobot.eventbus.EventBus

internal class RefreshAllHistoryBodyBatteryCacheTask {
    suspend operator fun invoke() {
        val repository = BodyBatteryRepository.instance
        // If UserConfig.instance is null, the !! throws before any loading starts.
        val diskDateStrList = BodyBatteryRepository.bodyBatteryDao.queryAllDateStr(UserConfig.instance!!.deviceAddressNoClear)
        val sleepNewProtocolList = SleepDetailRepository.getInstance.sleepNewProtocolDao.queryByUserId(UserConfig.instance!!.deviceAddressNoClear)
            .let(SleepDetailRepository.getInstance::filterValidProtocols)
        // A string that fails to parse as yyyy-MM-dd becomes null and is dropped. Future dates are
        // filtered out, and strings that parse to the same y_M_D collapse into one entry.
        val dateList = (diskDateStrList + sleepNewProtocolList.map { it.dateStr })
            .toSet()
            .toList()
            .mapNotNull { runCatching { DateUtil(DateUtil.String2Date("yyyy-MM-dd", it)) }.getOrNull() }
            .filter { it.zeroTime <= DateUtil().zeroTime }
            .distinctBy { it.y_M_D }
            .sortedBy { it.zeroTime }

        dateList.forEach {
            // Each date is rebuilt from its year, month and day before loading.
            repository.loadCrossDayData(DateUtil(it.year, it.month, it.day))
        }

        // The event carries a null bodyBattery and is posted once, after every date has been
        // handled.
        EventBus.getDefault().post(
            BodyBatteryRefreshEvent(
                bodyBattery = null
            )
        )
    }
}
