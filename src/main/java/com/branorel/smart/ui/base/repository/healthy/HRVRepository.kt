/*
 * Keeps HRV readings from the connected device in two local tables: daily detail rows and manual
 * measurements. It serves them to calendar marks and line charts. Reads go straight to the DAOs on
 * the calling thread, while deletes, manual saves and measurement saves are handed to background
 * helpers. History sync builds a map of the last six days not yet synced today and asks the device
 * for one of them. It leaves later days to HistorySyncResponseHandler, which is given this
 * repository. Today's live readings are written by SavePressureTodayAction, both after a measure
 * request and from savePressureTodayTask.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.HRVReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.ManualHrvDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcHrvDetailDao
import com.branorel.smart.ui.base.repository.entity.HRVManualEntity
import com.branorel.smart.ui.base.util.stringToIntArray
import com.branorel.smart.ui.base.view.QHrvLineChartView
import com.realsil.sdk.bbpro.command.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

class HRVRepository {

    companion object {
        /**
         * Created once, on first use and under a lock; getInstance() and instance both return this
         * same object, so the DAOs below are fetched once per process.
         */
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HRVRepository()
        }

        fun getInstance(): HRVRepository {
            return instanceLazy
        }

        /**
         * Java sees this getter as instance(), since the default getter name would clash with
         * getInstance() above.
         */
        @get:JvmName("instance")
        val instance: HRVRepository get() = instanceLazy
    }

    /**
     * Both DAOs are fetched when the singleton is built, so QCApplication.context() must be ready
     * before the repository is first used.
     */
    val hrvDetailDao: QcHrvDetailDao =
        QcDatabase.getInstance(QCApplication.context()).qcHrvDetailDao()
    val manualHrvDao: ManualHrvDao =
        QcDatabase.getInstance(QCApplication.context()).manualHrvDao()
    /**
     * Maps a day string from getY_M_D() to the day offset sent in HRVReq, from 1 for yesterday up
     * to 6. It is refilled at each sync start, and an entry is removed as its request is sent.
     */
    val pendingSyncDates = ConcurrentHashMap<String, Int>()

    /**
     * Marks the days of a month that have any stored HRV value above zero; days whose detail row
     * is missing or holds only zeros get no entry. The loop steps 31 days from the 1st, with one
     * DAO query per day for the current device address.
     */
    fun buildSchemeMap(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val map = LinkedHashMap<String, Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        for (day in 1..31) {
            val hrvDetail = hrvDetailDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.getY_M_D())
            var has = false
            if (hrvDetail != null) {
                val array = hrvDetail.value.stringToIntArray()
                for (v in array) {
                    if (v > 0) {
                        has = true
                        break
                    }
                }
            }
            if (has) {
                val calendar = Calendar()
                calendar.year = dateUtil.year
                calendar.month = dateUtil.month
                calendar.day = dateUtil.day
                calendar.schemeColor = -0x10000
                calendar.scheme = ""
                // The local Calendar serves only as the key, via toString(); the value stored is
                // the one built by StringHelper.createCalendar with the same date and color.
                map[calendar.toString()] =
                    StringHelper.createCalendar("", dateUtil.year, dateUtil.month, dateUtil.day, -0x10000)
            }
            dateUtil.addDay(1)
        }
        return map
    }

    /**
     * Removes today's manual measurements and today's detail row for the current device on the
     * background runner, so this returns before the rows are gone.
     */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            var manualPoints =
                manualHrvDao.queryBetween(StringHelper.getTodayDate("getY_M_D(...)"), StringHelper.getTodayDate("getY_M_D(...)"))
                    .filter { it.mac == UserConfig.getInstance().deviceAddressNoClear }
            manualHrvDao.deleteList(manualPoints)
            var hrvPoints = hrvDetailDao.queryByDate(
                UserConfig.getInstance().deviceAddressNoClear,
                StringHelper.getTodayDate("getY_M_D(...)")
            )
            if (hrvPoints != null) {
                hrvDetailDao.delete(hrvPoints)
            }
        }
    }

    /**
     * Pairs each entry of index_str with the value at the same position, drops zero values and
     * scales the index by intervar: index 3 with intervar 30 gives minute 90. The value string
     * must hold at least as many entries as index_str. Results come latest minute first.
     */
    fun queryHrvByDateDetailResp(dateUtil: DateUtil): ArrayList<QHrvLineChartView.HeartDataBean> {
        val list = arrayListOf<QHrvLineChartView.HeartDataBean>()
        val hrvDetail = hrvDetailDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.getY_M_D())
        if (hrvDetail != null) {
            val minuteArray = hrvDetail.index_str.stringToIntArray()
            val valueArray = hrvDetail.value.stringToIntArray()
            for (index in minuteArray.indices) {
                val minute = minuteArray[index]
                val value = valueArray[index]
                if (value != 0) {
                    list.add(QHrvLineChartView.HeartDataBean(minute * hrvDetail.intervar, valueArray[index]))
                }
            }
        }
        if (list.size > 1) {
            list.sortByDescending { it.minute }
        }
        return list
    }

    /**
     * Builds the same points as queryHrvByDateDetailResp, but leaves them in stored order rather
     * than sorting them.
     */
    fun queryHrvPoints(dateUtil: DateUtil): ArrayList<QHrvLineChartView.HeartDataBean> {
        val list = arrayListOf<QHrvLineChartView.HeartDataBean>()
        val hrvDetail = hrvDetailDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.getY_M_D())
        if (hrvDetail != null) {
            val array = hrvDetail.index_str.stringToIntArray()
            val dayArray = hrvDetail.value.stringToIntArray()
            for (index in array.indices) {
                val minute = array[index]
                val value = dayArray[index]
                if (value != 0) {
                    list.add(QHrvLineChartView.HeartDataBean(minute * hrvDetail.intervar, dayArray[index]))
                }
            }
        }
        return list
    }

    /** The manual measurements of [mac] on the day [date] (yyyy-MM-dd), the latest first. */
    fun queryManualByDate(mac: String, date: String): List<HRVManualEntity> =
        manualHrvDao.queryByDate(date, date).filter { it.mac == mac }

    /**
     * Stores one manual reading for the current device, dated by DateUtil from dataTime. Zero or
     * negative values are dropped before any work is queued.
     */
    fun saveManualPressure(value: Int, dataTime: Long) {
        if (value <= 0) {
            return
        }
        ktxRunOnBgSingleAnother {
            val dateUtil = DateUtil(dataTime, true)
            val manual = HRVManualEntity(
                UserConfig.getInstance().deviceAddressNoClear,
                dateUtil.getY_M_D(),
                value,
                dataTime.toInt()
            )
            manualHrvDao.insert(manual)
            // Posted only after the insert, so listeners that reload see the new row.
            StringHelper.postManualRefresh(EventBus.getDefault())
        }
    }

    /** The history sync's name for [syncHistoryHrvDetail]. */
    suspend fun syncHistoryHrv(deviceAddress: String, callback: BaseDeviceResult<HRVRsp>) = syncHistoryHrvDetail(deviceAddress, callback)

    /**
     * Does nothing unless a device is connected. Otherwise it rebuilds pendingSyncDates and sends
     * a request for one day. If every day was already synced today, it reports status 0 with an
     * empty HRVRsp instead.
     */
    suspend fun syncHistoryHrvDetail(deviceAddress:String,callback: BaseDeviceResult<HRVRsp>){

        if (BleOperateManager.getInstance().isConnected) {

            flow{
                pendingSyncDates.clear()
                val mDateUtil = DateUtil()
                // Offsets count back from today: index 1 is yesterday's date and index 6 is six
                // days ago.
                for(index in 1..6){
                    mDateUtil.addDay(-1)
                    pendingSyncDates[mDateUtil!!.getY_M_D()] = index
                }
                // days already synced today are skipped
                val result = hrvDetailDao.queryByAddress(deviceAddress)
                if(result!=null){
                    result.forEach {
                        // A row whose lastSyncTime falls on today drops its day from the map, so a
                        // second sync on the same day asks only for days not yet stored.
                        if(DateUtil(it.lastSyncTime,true).isToday){
                            pendingSyncDates.remove(it.dateStr)
                        }
                    }
                }
                XLog.e("-sync hrv date")
                XLog.d(pendingSyncDates)
                emit(pendingSyncDates)

            }.flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    val mDateUtil = DateUtil()
                    for(index in 1..6){
                        mDateUtil.addDay(-1)
                        pendingSyncDates[mDateUtil!!.getY_M_D()] = index
                    }
                    emit(pendingSyncDates)
                }
                .collect {
                    // The first day is requested here; each answer asks for the next
                    // (HistorySyncResponseHandler) until none is left.
                    val entries = pendingSyncDates.entries.iterator()!!
                    if (entries.hasNext()) {
                        val next = entries.next()
                        val dateStr = next.key
                        val date = next.value
                        // Removed before sending, so this day is not requested again from the map.
                        pendingSyncDates.remove(dateStr)
                        CommandHandle.getInstance()
                            .executeReqCmd(HRVReq(date.toByte()), HistorySyncResponseHandler(this, dateStr, callback, 0))

                    } else {

                        callback.onResult(0, HRVRsp())

                    }
                }
        }
    }

    /** A reply for today: stored under the phone's day (HealthyDataResponse's HRV branch). */
    fun savePressureTodayTask(rsp: BaseRspCmd) {
        // Runs the save on the caller's thread; rsp must be an HRVRsp or the cast throws
        // ClassCastException.
        SavePressureTodayAction(rsp as HRVRsp)(this)
    }

    /**
     * Requests offset 0 and stores the reply under the phone's current day. The save is queued on
     * the background runner while result is called at once, so result can run before the row
     * exists. Replies other than HRVRsp are ignored, and result is then not called.
     */
    fun requestHrvMeasure(result: BaseDeviceResult<HRVRsp>) {

        CommandHandle.getInstance().executeReqCmd(HRVReq(0.toByte())) { data ->
            if(data is HRVRsp){
                ktxRunOnBgSingle(SavePressureTodayAction(data))
                result.onResult(data.status, data)
            }
        }
    }

}
