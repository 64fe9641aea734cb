/*
 * Decides, for each emission of the device's stored settings, whether a full history sync must
 * start. It builds the six calendar dates before today. It then collects the dates of this
 * device's heart-rate detail rows that were synced today and hold data. When the device's last
 * sync time is at or after DateUtil's zeroTime and every one of those six dates is covered, it
 * skips the sync. Otherwise it marks SyncStatus as running, schedules timeoutTask on handler 13
 * seconds out, and launches syncHistoryStepDetail in GlobalScope.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun HealthyViewModel.syncHistoryData() {
    DeviceSettingRepository.getInstance().getDeviceSettings(UserConfig.getInstance()!!.deviceAddressNoClear).collect { deviceLastSyncTime ->
        val zeroTime = DateUtil().zeroTime
        val dateUtil = DateUtil()
        // addDay(-1) changes dateUtil before each read, so the set runs from yesterday back to six
        // days ago.
        val expectedHistoryDates = (1..6).map {
            dateUtil.addDay(-1)
            dateUtil.getY_M_D()
        }.toSet()

        val address = UserConfig.getInstance()!!.deviceAddressNoClear
        val repository = heartRateDetailRepository
        val today = DateUtil()
        val heartDatesSyncedToday = repository.heartRateDetailDao.getDetailsByAddress(address)
            .asSequence()
            .filter {
                // Today's rows are excluded because only past days count, and rows with an empty
                // index_str or value do not count as synced.
                DateUtil(it.unixTime, true).isToday().not() &&
                DateUtil(it.lastSyncTime, true).getY_M_D() == today.getY_M_D() &&
                it.index_str.isNotEmpty() &&
                it.value.isNotEmpty()
            }
            .map { it.dateStr }
            .toSet()

        // A sync made today that already covers the last six days needs no full history sync.
        if (deviceLastSyncTime != null && deviceLastSyncTime > 0 && deviceLastSyncTime >= zeroTime) {
            if (expectedHistoryDates.all { heartDatesSyncedToday.contains(it) }) {
                return@collect
            }
        }
        XLog.e("同步历史，步数2")
        XLog.e("同步所有历史数据")
        SyncStatus.getInstance().running = true
        val timeoutTask = timeoutTask
        handler.postDelayed(timeoutTask, 13000L)
        GlobalScope.launch { syncHistoryStepDetail(this@syncHistoryData) }
    }
}
