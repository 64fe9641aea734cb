package com.branorel.smart.ui.base.repository.healthy

import android.graphics.Color
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.BloodOxygenEntity
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualBloodOxygenResponse
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.lanriren.qc_utils.date.DateUtil

/**
 * Blood oxygen of the ring: the automatic readings of a day (per hour the lowest and highest
 * value, in blood_oxygen) and the single measurements (manual_blood_oxygen_measurements), as the
 * blood oxygen, sleep, body battery and home screens read them.
 */
class BloodOxygenRepository {

    val bloodOxygenDao = QcDatabase.getDatabase(QCApplication.instance).qcBloodOxygenDao()
    val manualBloodOxygenDao = QcDatabase.getDatabase(QCApplication.instance).manualBloodOxygenDao()

    /** One hour of a day: its start (unix seconds) and its lowest and highest value (%). */
    class HourValue(val timestamp: Long, val minValue: Int, val maxValue: Int)

    /** One hour as a bar: its first minute of the day, the highest value, else the lowest. */
    class Bar(val minute: Int, val value: Int, val fallbackValue: Int)

    /** One hour for the sleep chart: seconds from midnight, the lowest and the highest value. */
    class Spo2Point(val offset: Int, val quality: Int, val value: Int)

    /** One hour with a reading: seconds from midnight and the highest value. */
    class DetailPoint(val second: Int, val value: Int) {
        val secondOfDay: Int get() = second
    }

    private val address: String get() = UserConfig.instance!!.deviceAddressNoClear

    private fun hourArrays(entity: BloodOxygenEntity?): Pair<List<Int>, List<Int>> {
        if (entity == null) return Pair(emptyList(), emptyList())
        val min = MoshiUtils.fromJson<List<Int>>(entity.minArray) ?: emptyList()
        val max = MoshiUtils.fromJson<List<Int>>(entity.maxArray) ?: emptyList()
        return Pair(min, max)
    }

    /** The hours of the day with a reading, in order. */
    fun queryDayList(date: DateUtil): List<HourValue> {
        val entity = bloodOxygenDao.findLatestInRange(address, date.y_M_D)
        val (min, max) = hourArrays(entity)
        val list = ArrayList<HourValue>()
        for (hour in max.indices) {
            if (max[hour] > 0) {
                list.add(HourValue(date.zeroTime + hour * 3600L, min.getOrElse(hour) { max[hour] }, max[hour]))
            }
        }
        return list
    }

    fun queryBloodOxygenBars(address: String, date: DateUtil): List<Bar> {
        val (min, max) = hourArrays(bloodOxygenDao.findLatestInRange(address, date.y_M_D))
        return max.indices.map { Bar(it * 60, max[it], min.getOrElse(it) { 0 }) }
    }

    fun queryBloodOxygen(address: String, date: DateUtil): List<Spo2Point> {
        val (min, max) = hourArrays(bloodOxygenDao.findLatestInRange(address, date.y_M_D))
        return max.indices.map { Spo2Point(it * 3600, min.getOrElse(it) { 0 }, max[it]) }
    }

    fun queryBloodOxyDetail(address: String, date: DateUtil): List<DetailPoint> {
        val (_, max) = hourArrays(bloodOxygenDao.findLatestInRange(address, date.y_M_D))
        return max.indices.filter { max[it] > 0 }.map { DetailPoint(it * 3600, max[it]) }
    }

    fun queryBloodOxyDetails(address: String, date: DateUtil): List<DetailPoint> = queryBloodOxyDetail(address, date)

    /** The single measurements of the day (yyyy-MM-dd), oldest first. */
    fun queryManualMeasurements(address: String, date: String): List<BloodOxygenManualEntity> =
        manualBloodOxygenDao.queryByMacAndDate(address, date)

    fun queryBloodOxygenByDateRange(startDate: String, endDate: String): List<BloodOxygenEntity> =
        bloodOxygenDao.queryByDateRange(address, startDate, endDate)

    fun queryManualByDateRange(startDate: String, endDate: String): List<BloodOxygenManualEntity> =
        manualBloodOxygenDao.queryByMacBetween(address, startDate, endDate)

    /** The automatic days of the month (yyyy-MM-dd order). */
    fun queryMonthData(year: Int, month: Int): List<BloodOxygenEntity> {
        val first = DateUtil(year, month, 1)
        val last = DateUtil(year, month, 1)
        last.addMonth(1)
        last.addDay(-1)
        return bloodOxygenDao.queryByDateRange(address, first.y_M_D, last.y_M_D)
    }

    /** The days of the month with a reading (automatic or single), marked on the calendar. */
    fun getMonthSchemeMap(year: Int, month: Int): LinkedHashMap<String, com.haibin.calendarview.Calendar> {
        val schemeMap = LinkedHashMap<String, com.haibin.calendarview.Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        while (dateUtil.year == year && dateUtil.month == month) {
            val (_, max) = hourArrays(bloodOxygenDao.findLatestInRange(address, dateUtil.y_M_D))
            if (max.any { it > 0 } || manualBloodOxygenDao.queryByMacAndDate(address, dateUtil.y_M_D).isNotEmpty()) {
                val calendar = com.haibin.calendarview.Calendar()
                calendar.year = dateUtil.year
                calendar.month = dateUtil.month
                calendar.day = dateUtil.day
                calendar.schemeColor = Color.RED
                calendar.scheme = ""
                schemeMap[calendar.toString()] = calendar
            }
            dateUtil.addDay(1)
        }
        return schemeMap
    }

    /** Stores the day's hourly lowest and highest values the ring sent (one each per hour). */
    fun saveAutoBloodOxygen(date: DateUtil, maxList: List<Int>, minList: List<Int>) {
        val day = DateUtil(date.year, date.month, date.day)
        val entity = BloodOxygenEntity(
            address, day.y_M_D, minList.toJson2(), maxList.toJson2(), day.zeroTime,
            false, System.currentTimeMillis() / 1000
        )
        entity.updateFromDatabase(bloodOxygenDao)
        bloodOxygenDao.insert(entity)
    }

    /** One day the ring sent (LargeDataSyncHandler): its hourly lowest and highest values. */
    fun syncAutoBloodOxygenItem(date: DateUtil, minList: List<Int>, maxList: List<Int>): BloodOxygenRepository.() -> Unit =
        { saveAutoBloodOxygen(date, maxList, minList) }

    /** The ring sent no day: today's record goes. */
    val syncAutoBloodOxygenDone: BloodOxygenRepository.() -> Unit =
        { bloodOxygenDao.findLatestInRange(address, DateUtil().y_M_D)?.let { bloodOxygenDao.delete(it) } }

    /** The home tab's sync of the ring's single measurements ([type]: days back, 0xff all); [callback] hears the reply. */
    fun syncManual(type: Int, callback: ILargeDataManualBloodOxygenResponse) {
        LargeDataHandler.getInstance().syncManualBloodOxygen(type, callback)
    }

    /** The home tab's sync of the ring's automatic days ([type]: days back, 0xff all), stored by LargeDataSyncHandler. */
    fun syncAuto(type: Int, listener: BaseDeviceResult<ReadBlePressureRsp>) {
        LargeDataHandler.getInstance().syncBloodOxygen(type, LargeDataSyncHandler(this, listener, 0))
    }

    /** The automatic readings of the day [offset] days back. */
    fun syncBloodOxygen(offset: Int, listener: BaseDeviceResult<ReadBlePressureRsp>) = syncAuto(offset, listener)

    /** A measurement taken on the blood oxygen screen (unix seconds, %). */
    fun saveMeasurement(timestamp: Int, value: Int) = saveManualBloodOxygen(timestamp, value)

    /** A single measurement (unix seconds, %); no reading (0 or less) is not stored. */
    fun saveManualBloodOxygen(timestamp: Int, value: Int) {
        if (value <= 0) return
        ktxRunOnBgSingleAnother {
            val date = DateUtil(timestamp, true)
            manualBloodOxygenDao.insert(BloodOxygenManualEntity(address, date.y_M_D, value, timestamp))
        }
    }

    /** Clears today's readings of the ring. */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            val today = DateUtil().y_M_D
            bloodOxygenDao.findLatestInRange(address, today)?.let { bloodOxygenDao.delete(it) }
            val list = manualBloodOxygenDao.queryByMacAndDate(address, today)
            if (list.isNotEmpty()) manualBloodOxygenDao.deleteList(list)
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: BloodOxygenRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BloodOxygenRepository()
        }

        @JvmStatic
        fun getInstance(): BloodOxygenRepository = instance
    }
}

/** Stores the single measurements the ring sent (HealthSyncResultRelay builds them). */
class BloodOxygenRepositorySyncManualBloodOxygen(
    private val details: List<BloodOxygenManualEntity>
) : (BloodOxygenRepository) -> Unit {
    override fun invoke(repository: BloodOxygenRepository) {
        if (details.isNotEmpty()) repository.manualBloodOxygenDao.insertAll(details)
    }
}
