/*
 * Stores and reads the bound ring's heart rate data in the local database, which keeps three
 * kinds: timed heart rates per day, the ring's manual readings, and readings measured from the
 * app. Sync methods read from the ring through BleOperateManager, CommandHandle and
 * LargeDataHandler. They share pendingSyncs, which the history paths fill with days and drain one
 * day at a time, removing each day before it is requested. todayHrRequested and a main-looper
 * timer throttle reads of today. Query methods turn stored rows into minute-sorted HeartDataBean
 * lists for charts and a month map of marked days for a calendar, each for the address in
 * UserConfig.
 */
package com.branorel.smart.ui.base.repository.healthy

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse
import com.lanriren.ble.base.communication.req.ReadHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.base.bean.response.healthy.HeartRateResp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.AppHeartEntity
import com.branorel.smart.ui.base.repository.entity.ManualHeartEntity
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.toIntArray
import com.branorel.smart.ui.base.view.QHeartLineChartView.HeartDataBean
import com.branorel.smart.ui.home.healthy.vm.HistoryHeartDetailCallback
import com.branorel.smart.ui.home.healthy.vm.TodayHeartRateDetailCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * The companion holds one lazily created instance, so pendingSyncs and todayHrRequested are shared
 * by every caller that goes through it.
 */
class HeartRateDetailRepository {

    /**
     * Rows are looked up by device address and yyyy-MM-dd date strings, as the calls below show.
     */
    val heartRateDetailDao = QcDatabase.getDatabase(QCApplication.instance).qcHeartRateDao()
    val manualHeartDao = QcDatabase.getDatabase(QCApplication.instance).qcManualHeartDao()
    val appManualHeartDao = QcDatabase.getDatabase(QCApplication.instance).qcAppManualHeartDao()

    /** The ring's timed heart rates of the bound ring from [startDate] to [endDate], yyyy-MM-dd, both included. */
    fun queryByDateRange(startDate: String, endDate: String): List<HeartRateDetail> =
        heartRateDetailDao.queryByDateRange(UserConfig.getInstance().deviceAddressNoClear, startDate, endDate)

    /** The ring's manual heart rates of the bound ring from [startDate] to [endDate], both included. */
    fun queryManualByDateRange(startDate: String, endDate: String): List<ManualHeartEntity> =
        manualHeartDao.queryByDateRange(UserConfig.getInstance().deviceAddressNoClear, startDate, endDate)

    /** The days the history sync still has to read from the ring: each day's yyyy-MM-dd and its unix seconds. */
    val pendingSyncs = ConcurrentHashMap<String, Int>()
    /**
     * Set when syncTodayHeartRate starts a read. It is cleared when the reply or interval callback
     * arrives, or by a timer five seconds after any call.
     */
    var todayHrRequested = false
    /**
     * Has no message handling of its own; it only runs the posted reset runnable on the main
     * thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}

    /**
     * Removes only today's timed detail row and today's app-measured rows for the bound ring, on a
     * background task; the ring's manual rows are kept.
     */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            heartRateDetailDao.queryDetail(
                UserConfig.instance!!.deviceAddressNoClear,
                DateUtil().y_M_D
            )?.let {
                heartRateDetailDao.delete(it)
            }
            // This query takes no device address, so rows of other rings are filtered out here in
            // memory.
            val list = appManualHeartDao.queryByDate(DateUtil().y_M_D, DateUtil().y_M_D)
                .filter { it.deviceAddress == UserConfig.instance!!.deviceAddressNoClear }
            if (list.isNotEmpty()) {
                appManualHeartDao.deleteList(list)
            }
        }
    }

    /**
     * Runs only while connected and while no other day is pending. It sends nothing to the ring:
     * it marks the date pending, emits it on IO, then removes it and hands it to result. An error
     * clears every pending day so later syncs are not blocked.
     */
    suspend fun syncHistoryHeartDetail(date: String, result: (endTime: String) -> Unit) {
        if (!BleOperateManager.getInstance().isConnected()) return
        if (pendingSyncs.isEmpty()) {
            flow {
                pendingSyncs[date] = 0
                emit(date)
            }.flowOn(Dispatchers.IO).catch {
                pendingSyncs.clear()
            }.collect {
                pendingSyncs.remove(it)
                result.invoke(it)
            }
        }
    }

    /**
     * Same guards as the variant above. The date is parsed in the default time zone to local
     * midnight, and a date that fails to parse falls back to the current time. It is then passed
     * on as unix seconds, e.g. millis 86400000 becomes 86400.
     */
    suspend fun syncHistoryHeartDetailNew(date: String, result: (endTime: String) -> Unit) {
        if (!BleOperateManager.getInstance().isConnected()) return
        if (pendingSyncs.isEmpty()) {
            flow {
                pendingSyncs[date] = 0
                // The ParsePosition overload returns null instead of throwing on bad input, which
                // is why the elvis fallback is needed.
                val millis = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date, ParsePosition(0))?.time
                    ?: System.currentTimeMillis()
                emit(Pair(date, millis / 1000))
            }.flowOn(Dispatchers.IO).catch {
                pendingSyncs.clear()
            }.collect {
                // The date leaves pendingSyncs inside syncHeartRateDetailNew, and result hears it
                // once the ring's interval callback fires.
                syncHeartRateDetailNew(it.first, it.second, result)
            }
        }
    }

    /**
     * The history sync's heart rate step for rings without real-time heart rate: the past six days not
     * read today (HistoryHeartDetailFlow) are asked of the ring one at a time (HistorySyncResponseHandler
     * stores each and asks the next); [callback] hears the end.
     */
    suspend fun syncHistoryHeartDetail(deviceAddress: String, callback: BaseDeviceResult<ReadHeartRateRsp>) {
        // ConcurrentHashMap has no defined iteration order, so the day taken first is whichever
        // the map yields. When no day is pending, callback gets code 0 and an empty response.
        flow(HistoryHeartDetailFlow(this, deviceAddress)).flowOn(Dispatchers.IO)
            .catch(HistoryHeartDetailError(this))
            .collect {
                val next = pendingSyncs.entries.firstOrNull() ?: return@collect callback.onResult(0, ReadHeartRateRsp())
                // Removed before sending so that the next pick from the map cannot return the same
                // day again.
                pendingSyncs.remove(next.key)
                CommandHandle.getInstance().executeReqCmd(
                    ReadHeartRateReq(next.value.toLong()), HistorySyncResponseHandler(this, next.key, callback, 1)
                )
            }
    }

    /**
     * The history sync's heart rate step for real-time heart rate rings: the past six days not read
     * today (HistoryHeartDetailFlow) are read from the ring one by one and stored; [callback] hears the end.
     */
    suspend fun syncHistoryHeartDetailNew(deviceAddress: String, callback: BaseDeviceResult<IntervalHeartRateEntity>) {
        flow(HistoryHeartDetailFlow(this, deviceAddress)).flowOn(Dispatchers.IO)
            .catch(HistoryHeartDetailError(this))
            .collect(HistoryHeartDetailCollector(this, HistoryHeartDetailCallback(callback::onResult)))
    }

    /**
     * Reads the pending day [date] ([time] its unix seconds) from the ring and stores its timed heart
     * rates, then the next pending day; [callback] hears the last one.
     */
    fun syncHeartRateDetail(date: String, time: Int, callback: HistoryHeartDetailCallback) {
        // The stored unix seconds become a Calendar. daysBetween turns it into the day offset that
        // the interval sync takes, 0 being today as syncTodayHeartRate uses.
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = time * 1000L
        val diff = DateUtil.daysBetween(Calendar.getInstance(), startCalendar)
        // Removed before the request, so the callback's firstOrNull moves on to another day. The
        // recursion ends when the map is empty, and callback then gets the last entity with code
        // 0.
        pendingSyncs.remove(date)
        LargeDataHandler.getInstance().syncIntervalHeartRateWithCallback(diff) { entity ->
            if (entity.array.any { it > 0 }) saveHeartRateTodayNew(entity)
            val next = pendingSyncs.entries.firstOrNull()
            if (next != null) syncHeartRateDetail(next.key, next.value, callback) else callback.onResult(0, entity)
        }
    }

    /**
     * The ring's manual list for day offset diff goes through HealthSyncResultRelay, which is
     * given both callBack and this repository.
     */
    fun syncManualHeartRateList2(diff: Int, callBack: ILargeDataManualHeartRateResponse) {
        LargeDataHandler.getInstance().syncManualHeartRateList(diff, HealthSyncResultRelay(callBack, this))
    }

    /**
     * Unlike syncHeartRateDetail, this stores nothing and does not continue with other pending
     * days; it only reports date when the ring answers.
     */
    private fun syncHeartRateDetailNew(
        date: String,
        time: Long,
        callback: (endTime: String) -> Unit,
    ) {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = time * 1000
        val diff = DateUtil.daysBetween(Calendar.getInstance(), startCalendar)
        pendingSyncs.remove(date)
        LargeDataHandler.getInstance().syncIntervalHeartRateWithCallback(diff.toInt()) {
            callback.invoke(date)
        }
    }

    fun syncTodayHeartRate(date: DateUtil, result: BaseDeviceResult<ReadHeartRateRsp>, callback: () -> Unit) {
        // allow a new request once five seconds have passed
        handler.postDelayed(Runnable { todayHrRequested = false }, 5000)
        if (todayHrRequested) return
        todayHrRequested = true
        // An empty setting or a null parse result both fall back to a default
        // DeviceFunctionSupport.
        val supportFunctionList = UserConfig.instance!!.supportFunctionList
        var deviceFunctionSupport = if (supportFunctionList.isNotEmpty()) {
            MoshiUtils.fromJson<DeviceFunctionSupport>(supportFunctionList)
        } else null
        if (deviceFunctionSupport == null) {
            deviceFunctionSupport = DeviceFunctionSupport()
        }

        // Devices reporting real-time heart rate are read through the interval sync with offset 0
        // (today), their heart rates stored (TodayHeartRateCallback), and the flag is cleared as
        // soon as that sync calls back rather than waiting for the timer.
        if (deviceFunctionSupport.supportRealTimeHr) {
            LargeDataHandler.getInstance().syncIntervalHeartRateWithCallback(0, TodayHeartRateCallback(this, TodayHeartRateDetailCallback { _, _ ->
                todayHrRequested = false
                callback.invoke()
            }, result))
            return
        }
        // Hours become seconds and are added to the day's timestamp: UTC+8 gives 8.0 * 3600 =
        // 28800, and UTC+5:30 gives 5.5 * 3600 = 19800.
        val zoneOffset = (getTimeZoneOffsetHours() * 3600).toInt()
        val readHeartRateReq = ReadHeartRateReq(date.unixTimestamp + zoneOffset)
        // Only a status of 0 is stored and reported as 0; any other status is reported as -1 with
        // the raw response. The flag is cleared in both cases.
        CommandHandle.getInstance().executeReqCmd(readHeartRateReq, ICommandResponse<ReadHeartRateRsp> { resp ->
            if (resp.status == 0) SaveHeartRateAction(resp).invoke(this)
            todayHrRequested = false
            result.onResult(if (resp.status == 0) 0 else -1, resp)
        })
    }

    /** As above, with the real-time rings' end reported to [intervalResult]. */
    fun syncTodayHeartRate(date: DateUtil, result: BaseDeviceResult<ReadHeartRateRsp>, intervalResult: BaseDeviceResult<ReadHeartRateRsp>) =
        syncTodayHeartRate(date, result) { intervalResult.onResult(0, ReadHeartRateRsp()) }

    /** A real-time ring's timed heart rates of a day ([entity] days back): stored as that day's detail, not yet uploaded. */
    fun saveHeartRateTodayNew(entity: IntervalHeartRateEntity) {
        // Steps back dayIndex days from today; rebuilding the date from year, month and day drops
        // the time of day, so zeroTime is that day's start.
        val day = DateUtil()
        day.addDay(-entity.dayIndex)
        val date = DateUtil(day.year, day.month, day.day)
        val values = entity.array
        heartRateDetailDao.insert(
            HeartRateDetail(
                UserConfig.instance!!.deviceAddressNoClear, date.y_M_D, entity.interval,
                values.indices.joinToString(","), values.joinToString(","),
                date.zeroTime, upload = false, currentTime = System.currentTimeMillis() / 1000
            )
        )
    }

    /** A reply for today: stored as the history replies are. */
    fun saveHeartRateTodayTask(rsp: BaseRspCmd) {
        // rsp must be a ReadHeartRateRsp; any other type throws ClassCastException.
        SaveHeartRateAction(rsp as ReadHeartRateRsp)(this)
    }

    /**
     * Only userId and startDate reach the download flow. Errors are printed and swallowed, so the
     * caller sees normal completion.
     */
    suspend fun downHeartRateDetailFromServer(startDate: Long, endDate: Long) {
        flow {
            downHeartRateDetailFlow(UserConfig.instance!!.userId, startDate)
        }.onStart {
        }.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
        }.collect(HeartRateDetailCollector<Unit>(this))
    }

    /**
     * Returns a cold flow, so nothing runs until it is collected. Errors are printed and the flow
     * completes without emitting an error state.
     */
    fun updateHeartRateDetailToServer(): Flow<NetState<Int>> = flow {
        updateHeartRateDetailToServer(this@HeartRateDetailRepository)
    }.onStart {
    }.flowOn(Dispatchers.IO).catch {
        it.printStackTrace()
    }

    /**
     * The value array must be at least as long as the index array. Timed values are keyed by
     * minute (index * interval), and manual values by their own minute with interval 0, so a
     * manual value replaces the timed one at the same minute. For example, with interval 5, index
     * 12 with value 70 sits at minute 60, and a manual reading at minute 60 with value 80 replaces
     * it. Zero values are skipped.
     */
    fun queryHeartDetail(date: DateUtil): ArrayList<HeartDataBean> {
        val manualHeartEntity =
            manualHeartDao.queryByDate(UserConfig.instance!!.deviceAddressNoClear, date.y_M_D)
        val heartDetail =
            heartRateDetailDao.queryDetail(UserConfig.instance!!.deviceAddressNoClear, date.y_M_D)
        val result = LinkedHashMap<Int, HeartDataBean>()
        heartDetail?.apply {
            val indexArray = index_str.toIntArray()
            val valueArray = value.toIntArray()
            for (i in 0 until indexArray.size) {
                val value = indexArray[i]
                if (valueArray[i] != 0){
                    result[value * intervar] = HeartDataBean(value * intervar, valueArray[i], intervar)
                }
            }
        }
        manualHeartEntity?.apply {
            val manualHeartSet = MoshiUtils.fromJson<List<ManualHeartRate.DetailBean>>(content)
            manualHeartSet?.forEach {
                if (it.v != 0) {
                    result[it.m] = HeartDataBean(it.m, it.v, 0)
                }
            }
        }
        val list = ArrayList(result.values)
        // LinkedHashMap keeps insertion order, with manual entries after timed ones, so sorting by
        // minute puts them into time order.
        if (list.size > 1) {
            list.sortBy {
                it.minute
            }
        }
        return list
    }

    /**
     * Timed values only, in stored index order, with no manual merge; zero values are skipped.
     */
    fun queryHeartDataBeans(date: String): ArrayList<HeartDataBean> {
        val heartDetail =
            heartRateDetailDao.queryDetail(UserConfig.instance!!.deviceAddressNoClear, date)
        val arrayList = ArrayList<HeartDataBean>()
        heartDetail?.apply {
            val indexArray = index_str.toIntArray()
            val valueArray = value.toIntArray()
            for (i in 0 until indexArray.size) {
                val value = indexArray[i]
                if (valueArray[i] != 0){
                    arrayList.add(HeartDataBean(value * intervar, valueArray[i], intervar))
                }
            }
        }
        return arrayList
    }

    /**
     * Walks 31 consecutive days from the 1st; in shorter months the last steps fall on the
     * following month's days. A day is marked red when any stored value is positive.
     */
    fun getSchemeMapForMonth(year: Int, month: Int): LinkedHashMap<String, com.haibin.calendarview.Calendar> {
        val schemeMap = LinkedHashMap<String, com.haibin.calendarview.Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        for (i in 1..31) {
            val heartRateDetail = heartRateDetailDao.queryDetail(
                UserConfig.instance!!.deviceAddressNoClear,
                dateUtil.getY_M_D()
            )
            if (heartRateDetail != null) {
                val valueArray = heartRateDetail.value.toIntArray()
                for (value in valueArray) {
                    if (value > 0) {
                        // This calendar only supplies the map key through toString; the stored
                        // value is a fresh calendar from createCalendar with the same fields.
                        val hrCalendar = com.haibin.calendarview.Calendar()
                        hrCalendar.year = dateUtil.year
                        hrCalendar.month = dateUtil.month
                        hrCalendar.day = dateUtil.day
                        hrCalendar.schemeColor = Color.RED
                        hrCalendar.scheme = ""
                        schemeMap[hrCalendar.toString()] = createCalendar(
                            "",
                            dateUtil.year,
                            dateUtil.month,
                            dateUtil.day,
                            Color.RED
                        )
                        break
                    }
                }
            }
            dateUtil.addDay(1)
        }
        return schemeMap
    }

    private fun createCalendar(
        text: String,
        year: Int,
        month: Int,
        day: Int,
        color: Int
    ): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }

    /**
     * Readings of zero or less are ignored. A single reading uses timestamp as both start and end,
     * and it is stored on a background task.
     */
    fun saveManualHeartRate(hr: Int, timestamp: Long) {
        if (hr <= 0) return
        ktxRunOnBgSingleAnother {
            val manualHeartRate = ManualHeartRate()
            manualHeartRate.startTimeStamp = timestamp
            manualHeartRate.endTimeStamp = timestamp
            manualHeartRate.heartRate = hr
            saveManualHeartRound(manualHeartRate)
        }
    }

    /** The heart rates measured from the app from startDate to endDate (the ring now bound). */
    fun queryAppManualHeartByDateRange(startDate: String, endDate: String): List<AppHeartEntity> =
        appManualHeartDao.queryByDate(startDate, endDate)
            .filter { it.deviceAddress == UserConfig.instance!!.deviceAddressNoClear }

    /** The heart rates measured from the app on [date] (the ring now bound), in time order. */
    fun getHeartRateList(date: DateUtil): List<AppHeartEntity> =
        appManualHeartDao.queryByDate(date.y_M_D, date.y_M_D)
            .filter { it.deviceAddress == UserConfig.instance!!.deviceAddressNoClear }

    /**
     * Stores a heart rate measured from the app, at its end time, under its day.
     */
    fun saveManualHeartRound(manualHeartRate: ManualHeartRate) {
        // The row's day is taken from the end timestamp, which is also stored as the reading's
        // time.
        val date = DateUtil(manualHeartRate.endTimeStamp, true)
        appManualHeartDao.insert(
            AppHeartEntity(
                UserConfig.instance!!.deviceAddressNoClear,
                date.y_M_D,
                manualHeartRate.endTimeStamp,
                manualHeartRate.heartRate
            )
        )
    }

    /** The phone's offset from UTC now, in hours (see the companion's). */
    fun getTimeZoneOffsetHours(): Float = Companion.getTimeZoneOffsetHours()

    companion object {
        // SYNCHRONIZED lazy creates exactly one instance even when threads ask for it at the same
        // time.
        val getInstance: HeartRateDetailRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HeartRateDetailRepository()
        }

        // Lets Java callers write HeartRateDetailRepository.getInstance().
        @JvmStatic
        fun getInstance(): HeartRateDetailRepository = getInstance

        fun getTimeZoneOffsetHours(): Float {
            // getOffset at the current instant includes daylight saving time. For example,
            // 19800000 ms becomes 5.5 hours.
            val offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis())
            return offsetMillis / (1000.0f * 60 * 60)
        }
    }

}
