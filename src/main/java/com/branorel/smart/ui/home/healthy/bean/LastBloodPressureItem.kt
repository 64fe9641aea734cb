/*
 * Builds the data for a blood pressure card. A flow finds the latest stored reading, loads every
 * record from that reading's calendar day, and turns them into chart points. It then takes the
 * headline values from either the last chart point or the latest manual reading, whichever is
 * newer. Results go into a new instance that is emitted; the receiver's own fields are left
 * unchanged.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.view.QBloodPressureChartHomeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastBloodPressureItem : MultiItemEntity {
    var sbp: Int = 0
    var dbp: Int = 0
    var date: DateUtil = DateUtil()

    var data: List<QBloodPressureChartHomeView.BpDataBean> = arrayListOf()
    /**
     * Fixed view type 6, which the multi-item adapter uses to pick this item's layout.
     */
    override val itemType: Int
        get() = 6

    fun queryLastBloodPressure(): Flow<LastBloodPressureItem> {
        return flow {
            val data = BloodPressureRepository.getInstance.queryBloodPressure2(UserConfig.getInstance().deviceAddressNoClear)
            val data2: MutableList<QBloodPressureChartHomeView.BpDataBean> = arrayListOf()
            if (data != null) {
                val indexBodyDate = DateUtil(data.unixTime, true)
                // all records of the day of the latest measurement
                val emitData = BloodPressureRepository.getInstance.selectBloodPressureIncludeMore(
                    indexBodyDate.zeroTime,
                    UserConfig.getInstance().deviceAddressNoClear,
                    indexBodyDate.zeroTime + 86399
                )
                // Records at or before the fixed cutoff are skipped. A record in the same minute
                // (unixTime / 60) as the one before it is logged and dropped. For example, times
                // 120 and 150 both give minute 2, so only the first is kept.
                emitData.forEachIndexed foreach@{ index, bloodPressureEntity ->
                    if (emitData[index].unixTime > 1704038400) {
                        //clear double item data
                        if (index > 0 && (emitData[index - 1].unixTime / 60) == (emitData[index].unixTime / 60)) {
                            XLog.d(bloodPressureEntity)
                            return@foreach
                        }
                        val calendar = DateUtil(bloodPressureEntity.unixTime, true)
                        data2.add(QBloodPressureChartHomeView.BpDataBean().apply {
                            // Minutes since midnight, so 14:30 becomes 870.
                            minuteOfDay = calendar.hour * 60 + calendar.minute
                            systolic = bloodPressureEntity.sbp
                            diastolic = bloodPressureEntity.dbp
                            timestamp = data.unixTime
                        })
                    }
                }
            }
            val lastBloodPressureItem = LastBloodPressureItem()
            val manualBP = BloodPressureRepository.getInstance
                .getLatestManualBloodPressure(UserConfig.getInstance().deviceAddressNoClear)
            // A missing manual reading, or one with a non-positive timestamp, counts as time 0.
            val manualTime = manualBP?.let {
                if (it.timestamp > 0) {
                    it.timestamp
                } else 0
            } ?: 0
            // bpTime comes from the last point's timestamp, which every point sets to the latest
            // reading's unixTime.
            val bpTime = if (data2.isNotEmpty()) {
                lastBloodPressureItem.data = data2
                val date = DateUtil(data2[data2.size - 1].timestamp, true)
                lastBloodPressureItem.sbp = data2[data2.size - 1].systolic
                lastBloodPressureItem.dbp = data2.last().diastolic
                lastBloodPressureItem.date = date
                date.unixTimestamp.toInt()
            } else {
                0
            }
            // Strictly greater, so on a tie the chart values win. If both times are 0, the item
            // keeps its defaults.
            if(manualTime > bpTime){
                manualBP?.let {
                    lastBloodPressureItem.sbp = it.sbp
                    lastBloodPressureItem.dbp = it.dbp
                    lastBloodPressureItem.date = DateUtil(it.timestamp, true)
                }
            }
            emit(lastBloodPressureItem)
        }.onStart {
        }.catch {
            // On any error the stack trace is printed and the flow ends without emitting.
            it.printStackTrace()
        }.flowOn(Dispatchers.IO)
    }
}
