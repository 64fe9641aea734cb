package com.branorel.smart.ui.home.temperature.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.view.QTemperatureLineChartView
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean
import java.util.Locale

/**
 * The temperature screens' data for the chosen day ([selectedDate]): its readings for the chart
 * ([temperatureTotal]) and the measurements taken on request ([manualDetailList], the list's own
 * rows, published through [manualTemperatureList]).
 */
class TemperatureViewModel : ViewModel() {

    /** The readings of [date] (minute of the day, °C), oldest first. */
    class TemperatureTotal(val date: DateUtil, val points: List<QTemperatureLineChartView.TemperatureDataBean>) {
        /** The last reading of the day (°C), or "--" when there is none. */
        fun getTemperatureInfo(): String =
            points.lastOrNull()?.let { String.format(Locale.ENGLISH, "%.1f", it.temperature) } ?: "--"
    }

    val selectedDate = MutableLiveData<DateUtil>()
    val temperatureTotal = MutableLiveData<TemperatureTotal>()
    val manualTemperatureList = MutableLiveData<List<AppTemperatureDetailBean>>()
    val manualDetailList = ArrayList<AppTemperatureDetailBean>()

    /** The detail screen's rows (the same list as [manualDetailList]). */
    val appTemperatureDetailList: ArrayList<AppTemperatureDetailBean> get() = manualDetailList

    private val main = Handler(Looper.getMainLooper())
    var date = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    private var deviceAddress = ""

    /** The ring's stored settings (its temperature detection), read when the ring is named. */
    val deviceSetting = MutableLiveData<DeviceSetting>()

    /** The ring whose readings are shown; its stored settings go to [deviceSetting]. */
    fun setDeviceAddress(address: String) {
        deviceAddress = address
        ktxRunOnBgSingle {
            DeviceSettingRepository.getInstance().querySetting(address)?.let { deviceSetting.postValue(it) }
        }
    }

    /** Reads the chosen day's readings again. */
    fun refresh() {
        val day = date
        ktxRunOnBgSingle {
            val points = TemperatureRepository.getInstance().getTemperatureChartData(day)
                .map { QTemperatureLineChartView.TemperatureDataBean(it.minute, it.value) }
            temperatureTotal.postValue(TemperatureTotal(day, points))
        }
        selectedDate.postValue(day)
    }

    /** Moves to [day] and reads its readings (chart, latest value) again. */
    fun queryByDate(day: DateUtil) {
        date = DateUtil(day.year, day.month, day.day)
        refresh()
        loadTemperatureData()
    }

    /** Moves to the day picked on the calendar. */
    fun changeDate(calendar: Calendar) {
        date = DateUtil(calendar.year, calendar.month, calendar.day)
        refresh()
    }

    /** Reads the measurements of [date] taken on request (off the main thread). */
    fun queryManualTemperature(date: DateUtil) {
        val rows = TemperatureRepository.getInstance().getManualTemperatures(0, date)
            .map { AppTemperatureDetailBean(it.temperature, it.timestamp) }
        // The list is the adapter's own: it changes on the main thread only.
        main.post {
            manualDetailList.clear()
            manualDetailList.addAll(rows)
            manualTemperatureList.value = rows
        }
    }

    /** The chosen day's readings for the chart (°C by minute of the day), oldest first. */
    val chartData = MutableLiveData<List<QTemperatureLineChartView.TemperatureDataBean>>()

    /** The chosen day's last reading, as text in the chosen unit ("--" when there is none). */
    val latestData = MutableLiveData<String>()

    private var fahrenheit = false

    /** Whether [latestData] is given in °F (true) or °C. */
    fun setTemperatureSymbol(fahrenheit: Boolean) {
        this.fahrenheit = fahrenheit
    }

    /** Reads the chosen day's readings into [chartData] and [latestData]. */
    fun loadTemperatureData() {
        val day = date
        ktxRunOnBgSingle {
            val points = TemperatureRepository.getInstance().getTemperatureChartData(day)
                .map { QTemperatureLineChartView.TemperatureDataBean(it.minute, it.value) }
            chartData.postValue(points)
            val last = points.lastOrNull()?.temperature
            latestData.postValue(
                when {
                    last == null -> "--"
                    fahrenheit -> String.format(Locale.ENGLISH, "%.1f", last * 1.8f + 32f)
                    else -> String.format(Locale.ENGLISH, "%.1f", last)
                }
            )
        }
    }

    /**
     * Reads again what the ring's last sync stored: the chosen day's readings (chart and latest
     * value) and its measurements.
     */
    fun syncTemperatureData() {
        val day = date
        loadTemperatureData()
        ktxRunOnBgSingle { queryManualTemperature(day) }
        refresh()
    }

    /** Switches the ring's temperature detection, kept in its stored settings. */
    fun setTemperatureSwitch(enabled: Boolean) {
        ktxRunOnBgSingle {
            val setting = DeviceSettingRepository.getInstance().querySetting(deviceAddress) ?: return@ktxRunOnBgSingle
            setting.tempDetection = enabled
            saveSetting(deviceAddress, setting)
        }
    }

    /** Stores the ring's settings ([mac]'s), as the switches changed them. */
    fun saveSetting(mac: String, setting: DeviceSetting) {
        ktxRunOnBgSingle {
            DeviceSettingRepository.getInstance().saveDeviceSetting(
                DeviceSettingEntity(mac, "com.qcwxkjvip.WatchSetting", setting.toJson2())
            )
        }
    }

    /** Reads the chosen day's measurements again, e.g. after the ring took a new one. */
    fun reloadManualData() {
        val day = date
        ktxRunOnBgSingle { queryManualTemperature(day) }
        refresh()
    }
}
