/*
 * Holds the latest blood oxygen reading and one day's hourly max/min chart for a multi-item list.
 * queryLastBlood runs on the IO dispatcher and reads the newest device and manual records for the
 * stored device address. It picks a day with HealthLatestDateConfig.firstPositiveDate, turns that
 * day's device record into one chart point per hour, and passes those points with the manual
 * record to buildItem. buildItem sets the shown value and timestamp, and an exception anywhere in
 * the flow is logged and nothing is emitted.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartHomeView.DataBean
import com.branorel.smart.ui.home.healthy.HealthLatestDateConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LastBloodOxygenItem : MultiItemEntity {
    var data: MutableList<DataBean> = mutableListOf()
    var dateStr: String = DateUtil().getY_M_D()
    var value: Int = 0
    /** Timestamp of the latest measurement. */
    var latestTimestamp: Long = 0L

    /**
     * True when a reading above zero exists or the chart holds at least one point.
     */
    fun hasDisplayData(): Boolean {
        return value > 0 ||
            (data != null && data?.isNotEmpty() == true)
    }

    fun queryLastBlood(): Flow<LastBloodOxygenItem> {
        return flow {
            val bloodOxygenRepository = BloodOxygenRepository.instance
            val deviceAddress = UserConfig.instance!!.deviceAddressNoClear
            val deviceOxygen = bloodOxygenRepository.bloodOxygenDao.findByDeviceAddress(deviceAddress)
            val manualAddress = UserConfig.instance!!.deviceAddressNoClear
            val manualOxygen = bloodOxygenRepository.manualBloodOxygenDao.findByDeviceAddress(manualAddress)
            val latestDate = HealthLatestDateConfig.firstPositiveDate(deviceOxygen?.unixTime ?: 0L, manualOxygen?.timestamp?.toLong() ?: 0L)
            val realTimeDataList: MutableList<DataBean> = mutableListOf()
            // Fetches the device record for the chosen day; the chart stays empty when none
            // exists.
            val deviceItem = bloodOxygenRepository.bloodOxygenDao.findLatestInRange(UserConfig.instance!!.deviceAddressNoClear, latestDate.getY_M_D())
            if (deviceItem != null) {
                // maxArray and minArray are JSON integer lists where position i is hour i of the
                // record's day.
                val maxList = MoshiUtils.fromJson<List<Int>>(deviceItem.maxArray)
                val minList = MoshiUtils.fromJson<List<Int>>(deviceItem.minArray)
                if (maxList != null) {
                    for ((index, valueNumber) in maxList.withIndex()) {
                        val max = valueNumber.toInt()
                        // minList must be non-null and at least as long as maxList; otherwise the
                        // exception reaches catch and no item is emitted.
                        val min = minList!![index].toInt()
                        // Hour offset in seconds, e.g. index 2 gives 7200.
                        val calendarTime = index * 3600
                        val unixTime = deviceItem.unixTime.toInt()

                        val dataBean = DataBean().apply {
                            time = calendarTime
                            // extra carries the record's base unixTime so buildItem can add the
                            // hour offset back.
                            extra = unixTime
                            value = max
                            minValue = min
                        }
                        realTimeDataList.add(dataBean)
                    }
                }
            }
            val item = buildItem(realTimeDataList, manualOxygen, latestDate)
            emit(item)
        }.onStart {
        }.catch { e ->
            XLog.tag("OXYTest").d("OXY data" + e.printStackTrace())
            e.printStackTrace()
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        /**
         * Build display model with this priority: newer of device/manual latest; line uses latest local day.
         */
        fun buildItem(
            deviceData: MutableList<DataBean>,
            manualData: BloodOxygenManualEntity?,
            latestDate: DateUtil
        ): LastBloodOxygenItem {
            val item = LastBloodOxygenItem()
            item.data = deviceData.toMutableList()
            item.dateStr = latestDate.getY_M_D()

            // Device latest point and epoch
            if (deviceData.isNotEmpty()) {
                val lastDateBean = deviceData[deviceData.size - 1]
                // Epoch of the last hourly point, e.g. extra 1000000 plus time 7200 gives 1007200.
                item.latestTimestamp = lastDateBean.extra.toLong() + lastDateBean.time
                item.value = lastDateBean.value
            }

            // If manual is newer, override latest value, timestamp and date; keep chart data from local day query
            if (manualData != null && manualData.timestamp > item.latestTimestamp) {
                item.latestTimestamp = manualData.timestamp.toLong()
                item.value = manualData.bloodOxygen
                // dateStr follows the manual reading while data still holds the device day's
                // points, so the label and chart can differ.
                item.dateStr = DateUtil(manualData.timestamp, true).getY_M_D()
            }
            return item
        }
    }

    /**
     * Constant type 4 lets the multi-item adapter choose this row's layout.
     */
    override val itemType: Int
        get() = 4
}
