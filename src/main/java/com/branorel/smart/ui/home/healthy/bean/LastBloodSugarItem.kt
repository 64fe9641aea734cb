/*
 * Builds the blood sugar card for the home list's multi-type adapter, which reports it as item
 * type 12. queryLastBloodSugar runs on the IO dispatcher and reads three repository tables for the
 * saved device address. The newest blood sugar record picks the day, that day's continuous ranges
 * become chart bars, and the newest manual reading supplies the value and date. It fills and emits
 * a fresh item rather than this one, so callers must use the emitted object.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.view.QBloodSugarLineChartHomeView
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastBloodSugarItem : MultiItemEntity {

    override val itemType: Int
        get() = 12

    var data : List<QBloodSugarLineChartHomeView.DataBean> = emptyList()
    var value = 0
    var dateStr: String = DateUtil().y_M_D

    fun queryLastBloodSugar(): Flow<LastBloodSugarItem> {
        return flow {
            var lba = LastBloodSugarItem()


            val list_continuous : MutableList<QBloodSugarLineChartHomeView.DataBean> = ArrayList()
            val repository_sugar = BloodSugarRepository.getInstance()

            val mac = UserConfig.getInstance().deviceAddressNoClear
            // day and time of the latest record, or today and now when there is none
            data class LatestDateTime(val date: String?, val time: Long)
            // Only the date and unix time of the newest record are kept; with no record, the day
            // falls back to today and the time to now.
            val sugar_latest_day = repository_sugar.bloodSugarDao
                .queryLatest(UserConfig.getInstance().deviceAddressNoClear)?.let { LatestDateTime(it.dateStr, it.unixTime.toLong()) }
                ?: LatestDateTime(DateUtil().getY_M_D(), CommonUtils.currentUnixTime())
            val todayList = repository_sugar.manualSugarContinuousDao.queryByDate(mac, sugar_latest_day.date!!)
            todayList.forEach {
                val item = QBloodSugarLineChartHomeView.DataBean().apply {
                    // Each row's type is scaled by 3600, so type 5 gives 18000 seconds; stored
                    // sugar is in tenths, so 56 becomes 5.6.
                    time = it.type * 3600
                    startValue = it.minSugar * 1.0f / 10
                    endValue = it.maxSugar * 1.0f / 10
                    status = sugar_latest_day.time.toInt()
                }
                list_continuous.add(item)
            }
            lba.data = list_continuous


            val latest = repository_sugar.manualSugarDao.queryLatestByMac(UserConfig.getInstance().deviceAddressNoClear)
            latest?.let {
                lba.value = it.bloodSugar
                lba.dateStr = it.dateStr
            }
            emit(lba)
        }.onStart { }
            .catch {
                // Any upstream exception is printed and swallowed, so the collector then receives
                // no item at all.
                it.printStackTrace()
            }               // 捕获上游异常，避免直接崩溃
            .flowOn(Dispatchers.IO)
    }
}
