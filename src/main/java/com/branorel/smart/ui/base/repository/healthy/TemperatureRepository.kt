package com.branorel.smart.ui.base.repository.healthy

import android.graphics.Color
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.lanriren.qc_utils.date.DateUtil

/**
 * Body temperatures measured on request (manual_temperature_measurements), as the temperature and
 * body battery screens read them.
 */
class TemperatureRepository {

    val appManualTemperatureDao = QcDatabase.getDatabase(QCApplication.instance).qcAppManualTemperatureDao()

    /** The manual readings by device and day, as the detail screen asks for them. */
    val manualTemperatureDao = ManualTemperatureQueries()

    inner class ManualTemperatureQueries {
        fun queryByDate(mac: String, date: String): List<AppTemperatureEntity> =
            appManualTemperatureDao.queryByDate(date, date).filter { it.mac == mac }

        fun queryByTypeAndDate(type: Int, mac: String, date: String): List<AppTemperatureEntity> =
            appManualTemperatureDao.queryByTypeAndDate(type, date, date).filter { it.mac == mac }
    }

    /** One reading on the day's chart: minute of the day and value (°C). */
    class ChartPoint(val minute: Int, val value: Float)

    private val address: String get() = UserConfig.instance!!.deviceAddressNoClear

    private fun dayReadings(date: DateUtil): List<AppTemperatureEntity> =
        appManualTemperatureDao.queryByDate(date.y_M_D, date.y_M_D).filter { it.mac == address }

    /** The readings of one kind ([type]) on the day, newest first. */
    fun getManualTemperatures(type: Int, date: DateUtil): List<AppTemperatureEntity> =
        appManualTemperatureDao.queryByTypeAndDate(type, date.y_M_D, date.y_M_D).filter { it.mac == address }

    /** All readings of the day, oldest first, by minute of the day. */
    fun getTemperatureChartData(date: DateUtil): List<ChartPoint> {
        val zero = date.zeroTime
        return dayReadings(date).map { ChartPoint(((it.timestamp - zero) / 60).toInt(), it.temperature) }
    }

    /** The days of the month with a reading, marked on the calendar. */
    fun getTemperatureSchemes(year: Int, month: Int): LinkedHashMap<String, com.haibin.calendarview.Calendar> {
        val schemeMap = LinkedHashMap<String, com.haibin.calendarview.Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        while (dateUtil.year == year && dateUtil.month == month) {
            if (dayReadings(dateUtil).isNotEmpty()) {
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

    /** Stores a reading (unix seconds, °C) of the given kind; no reading (0 or less) is not stored. */
    fun saveManualTemperature(timestamp: Long, temperature: Float, type: Int) {
        if (temperature <= 0f) return
        ktxRunOnBgSingleAnother {
            val date = DateUtil(timestamp, true)
            appManualTemperatureDao.insert(AppTemperatureEntity(address, date.y_M_D, timestamp.toInt(), temperature, type))
        }
    }

    /** Clears today's readings of the ring. */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            val list = dayReadings(DateUtil())
            if (list.isNotEmpty()) appManualTemperatureDao.deleteList(list)
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: TemperatureRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TemperatureRepository()
        }

        @JvmStatic
        fun getInstance(): TemperatureRepository = instance
    }
}
