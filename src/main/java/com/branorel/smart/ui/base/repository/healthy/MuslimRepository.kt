/*
 * Keeps per-day prayer-count records for the connected device in two DAO tables, a detail row with
 * per-slot counts and a total row, and turns them into calendar marks and chart bars. New data
 * comes from MuslimReq commands sent through CommandHandle: index 0 asks for the current day and
 * indices 1 to 6 for earlier days. Each reply goes to a response handler that is given this
 * repository. The history sync shares pendingCounts, which it refills before each run and drains
 * one entry per request. getMonthMap, deleteData and queryPressureByDate look rows up by
 * UserConfig's deviceAddressNoClear, so they never see another device's records.
 */
package com.branorel.smart.ui.base.repository.healthy

import android.graphics.Color
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.base.view.QMuslimBarChart
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcMuslimDetailDao
import com.branorel.smart.ui.base.repository.dao.QcMuslimTotalDao
import com.realsil.sdk.bbpro.command.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Used as a process-wide singleton through instance; both DAOs come from the same QcDatabase,
 * opened on the application context when the instance is created.
 */
class MuslimRepository {

    val totalDao: QcMuslimTotalDao =
        QcDatabase.getDatabase(QCApplication.getContext()).qcMuslimTotalDao()
    val detailDao: QcMuslimDetailDao =
        QcDatabase.getDatabase(QCApplication.getContext()).qcMuslimDetailDao()
    // date -> days-ago index requested from the device
    val pendingCounts = ConcurrentHashMap<String, Int>()

    companion object {
        // Created lazily on first access; Kotlin's default lazy is synchronized, so concurrent
        // first calls still build a single instance.
        val instance: MuslimRepository by lazy { MuslimRepository() }
    }

    /**
     * Scans 31 consecutive days starting on the 1st, one database query per day, and returns a
     * mark for each day that has a stored detail row with nonzero counts.
     */
    fun getMonthMap(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val map = LinkedHashMap<String, Calendar>()

        val date = DateUtil(year, month, 1)

        for (i in 1 until 32) {
            //month detail
            var detail =
                detailDao.queryDetailByDate(UserConfig.instance!!.deviceAddressNoClear, date.y_M_D)
            // Skips days without a detail row and rows whose counts string equals this literal
            // list of zeros.
            if (detail != null && detail.counts != "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0") {
                XLog.d(date.month)
                XLog.d(date.day)
                // Create calendar events
                val calendar = Calendar()
                calendar.year = date.year
                calendar.month = date.month
                calendar.day = date.day
                calendar.schemeColor = Color.RED//如果单独标记颜色、则会使用这个颜色
                calendar.scheme = ""
                map[calendar.toString()] =
                    StringHelper.createCalendar("", date.year, date.month, date.day, Color.RED)
            }
            // Moves the shared DateUtil forward in place, so the next pass queries the following
            // day.
            date.addDay(1)
        }
        return map
    }

    /**
     * Removes today's detail and total rows for the current device; a lookup that returns null is
     * skipped, so with nothing stored the call does nothing.
     */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            val mDetail = detailDao.queryByDate(
                UserConfig.instance!!.deviceAddressNoClear,
                StringHelper.getTodayDate("getY_M_D(...)")
            )
            val mTotal = totalDao.queryByDate(
                UserConfig.instance!!.deviceAddressNoClear,
                StringHelper.getTodayDate("getY_M_D(...)")
            )
            mDetail?.let {
                detailDao.delete(it)
            }
            mTotal?.let {
                totalDao.delete(it)
            }
        }
    }

    /**
     * Requests, one command at a time, those of the last six days not already synced today, and
     * calls back with result 0 and an empty MuslimRsp when none remain; returns at once, with no
     * callback, if the device is not connected.
     */
    suspend fun syncHistoryMuslimDetail(deviceAddress: String, callback: BaseDeviceResult<MuslimRsp>) {
        if (!BleOperateManager.getInstance().isConnected) return
        flow {
                // Example: if today is the 10th, the 9th maps to 1 and the 4th to 6; clearing
                // first drops entries left over from an earlier run.
                pendingCounts.clear()
                val date = DateUtil()
                for (i in 1 until 7) {
                    date.addDay(-1)
                    pendingCounts[date.y_M_D] = i
                }
            detailDao.queryByDevice(deviceAddress).forEach {
                val lastSyncDate = DateUtil(it.lastSyncTime, true)
                // A row whose lastSyncTime, written from the current time by the save actions,
                // falls on today counts as current, so its day is not requested again.
                if (lastSyncDate.isToday) {
                    pendingCounts.remove(it.dateStr)
                }
            }

            XLog.e("-sync muslim date")
            XLog.d(pendingCounts)

            emit(pendingCounts)
        }.flowOn(Dispatchers.IO)
            .catch { e ->
                e.printStackTrace()
                // If reading the table fails, all six days are put back; entries already added
                // before the failure are overwritten with the same indices.
                val date = DateUtil()
                for (i in 1 until 7) {
                    date.addDay(-1)
                    pendingCounts[date.y_M_D] = i
                }
                emit(pendingCounts)
            }.collect {
                // ConcurrentHashMap iterates in no fixed order, so the first day sent need not be
                // yesterday; only one entry is used here and the rest stay in pendingCounts.
                val iterator = pendingCounts.entries.iterator()

                if (iterator.hasNext()) {
                    val entry = iterator.next()
                    val date = entry.key
                    val index = entry.value
                    // Removed before the command is sent, so this map cannot yield the same day
                    // again.
                    pendingCounts.remove(date)
                    CommandHandle.getInstance().executeReqCmd(
                        MuslimReq(index.toByte()),
                        HistorySyncResponseHandler(this, date, callback, 2)
                    )
                } else {
                    // Nothing left to request, so the caller gets result 0 with an empty response.
                    callback.onResult(0, MuslimRsp())
                }
            }
    }

    /** A reply for today: stored under the phone's day. */
    fun saveMuslimTodayTask(rsp: BaseRspCmd) {
        // The cast throws ClassCastException for any other response type, and the save runs
        // synchronously on the calling thread.
        SaveMuslimTodayAction(rsp as MuslimRsp)(this)
    }

    /** Today's prayer counts, for the home tab's sync. */
    fun syncMuslim(result: BaseDeviceResult<MuslimRsp>) = fetchMuslimData(result)

    /** The prayer times, which the home tab's countdown reads through this repository. */
    val worshipTimeDao get() = MuslimV2Repository.getInstance().worshipTimeDao

    /**
     * Sends index 0, alongside the 1 to 6 days-ago indices used by the history sync;
     * HealthyDataResponse gets this repository and the caller's result.
     */
    fun fetchMuslimData(result: BaseDeviceResult<MuslimRsp>) {
        CommandHandle.getInstance().executeReqCmd(
            MuslimReq(0.toByte()),
            HealthyDataResponse(this, result, 2)
        )
    }

    /**
     * The day's prayer counts as the day chart's bars: slot i of the stored lists starts i slots
     * of `range` minutes after midnight (seconds since midnight); no stored day gives no bars.
     */
    fun queryPressureByDate(date: DateUtil): ArrayList<QMuslimBarChart.MuslimDataBean> {
        val list = ArrayList<QMuslimBarChart.MuslimDataBean>()
        val detail = detailDao.queryDetailByDate(UserConfig.instance!!.deviceAddressNoClear, date.y_M_D)
            ?: return list
        // Slot i pairs with count i; if the index list is shorter than the counts, position i
        // itself is used as the slot.
        val slots = parseIntArray(detail.index_str)
        val counts = parseIntArray(detail.counts)
        for (i in counts.indices) {
            val slot = slots.getOrElse(i) { i }
            // Example: range 30 and slot 3 give 3 × 30 × 60 = 5400 seconds, which is 01:30; the
            // 60L keeps the product in Long.
            list.add(QMuslimBarChart.MuslimDataBean(slot * detail.range * 60L, counts[i]))
        }
        return list
    }
}
