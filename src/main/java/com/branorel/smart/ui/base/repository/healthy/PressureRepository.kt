package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.ManualPressureDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcPressureDetailDao
import com.branorel.smart.ui.base.repository.entity.PressureDetail
import com.branorel.smart.ui.base.repository.entity.PressureManualEntity
import com.branorel.smart.ui.base.util.stringToIntArray
import com.realsil.sdk.bbpro.command.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * The ring's stress readings (a day of slots per device) and those taken by hand; one instance
 * for the process, as HRVRepository.
 */
class PressureRepository {

    companion object {
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PressureRepository()
        }

        fun getInstance(): PressureRepository = instanceLazy

        fun instance(): PressureRepository = instanceLazy
    }

    val pressureDetailDao: QcPressureDetailDao =
        QcDatabase.getInstance(QCApplication.context()).qcPressureDetailDao()
    val manualPressureDao: ManualPressureDao =
        QcDatabase.getInstance(QCApplication.context()).manualPressureDao()

    /** Day string to how many days back it is (1 = yesterday .. 6), waiting to be read from the ring. */
    val pendingSyncDates = ConcurrentHashMap<String, Int>()

    /** The days of the month (31 days from the 1st) with a stored reading above zero. */
    fun buildSchemeMap(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val map = LinkedHashMap<String, Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        for (day in 1..31) {
            val detail = pressureDetailDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.getY_M_D())
            if (detail != null && detail.value.stringToIntArray().any { it > 0 }) {
                val calendar = StringHelper.createCalendar("", dateUtil.year, dateUtil.month, dateUtil.day, -0x10000)
                map[calendar.toString()] = calendar
            }
            dateUtil.addDay(1)
        }
        return map
    }

    /** Today's ring and hand readings of the bound ring are removed. */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            val today = StringHelper.getTodayDate("getY_M_D(...)")
            manualPressureDao.deleteList(queryByDate(UserConfig.getInstance().deviceAddressNoClear, today))
            pressureDetailDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, today)?.let {
                pressureDetailDao.delete(it)
            }
        }
    }

    /** The hand readings of one ring on one day (yyyy-MM-dd), newest first. */
    fun queryByDate(mac: String, dateStr: String): List<PressureManualEntity> =
        manualPressureDao.queryByDate(dateStr, dateStr).filter { it.mac == mac }

    /** The ring's readings of a day as (minute of the day, value), empty slots left out. */
    fun queryPressureDetail(dateUtil: DateUtil): List<Pair<Int, Int>> {
        val detail = pressureDetailDao.queryByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.getY_M_D())
            ?: return emptyList()
        val index = detail.index_str.stringToIntArray()
        val values = detail.value.stringToIntArray()
        return index.indices.filter { values[it] != 0 }.map { index[it] * detail.intervar to values[it] }
    }

    fun saveManualPressure(value: Int, dataTime: Long) {
        // Non-positive readings are dropped.
        if (value <= 0) {
            return
        }
        ktxRunOnBgSingleAnother {
            val dateUtil = DateUtil(dataTime, true)
            manualPressureDao.insert(
                PressureManualEntity(UserConfig.getInstance().deviceAddressNoClear, dateUtil.getY_M_D(), value, dataTime.toInt())
            )
            StringHelper.postManualRefresh(EventBus.getDefault())
        }
    }

    /** The six days before today not yet read today, one request at a time (HistorySyncResponseHandler). */
    suspend fun syncHistoryPressure(deviceAddress: String, callback: BaseDeviceResult<PressureRsp>) {
        if (!BleOperateManager.getInstance().isConnected) return
        flow {
            pendingSyncDates.clear()
            val date = DateUtil()
            for (index in 1..6) {
                date.addDay(-1)
                pendingSyncDates[date.getY_M_D()] = index
            }
            // days already read today are skipped
            pressureDetailDao.queryByAddress(deviceAddress).forEach {
                if (DateUtil(it.lastSyncTime, true).isToday) {
                    pendingSyncDates.remove(it.dateStr)
                }
            }
            XLog.d(pendingSyncDates)
            emit(pendingSyncDates)
        }.flowOn(Dispatchers.IO)
            .catch {
                it.printStackTrace()
                val date = DateUtil()
                for (index in 1..6) {
                    date.addDay(-1)
                    pendingSyncDates[date.getY_M_D()] = index
                }
                emit(pendingSyncDates)
            }.collect {
                val entries = pendingSyncDates.entries.iterator()
                if (entries.hasNext()) {
                    val next = entries.next()
                    pendingSyncDates.remove(next.key)
                    CommandHandle.getInstance().executeReqCmd(
                        PressureReq(next.value.toByte()),
                        HistorySyncResponseHandler(this, next.key, callback, 3)
                    )
                } else {
                    callback.onResult(0, PressureRsp())
                }
            }
    }

    /** Today's readings from the ring (day offset 0). */
    fun syncPressure(callback: BaseDeviceResult<PressureRsp>) {
        CommandHandle.getInstance().executeReqCmd(PressureReq(0.toByte()), HealthyDataResponse(this, callback, 3))
    }

    /** A reply for today: stored under the phone's day. */
    fun savePressureTodayTask(rsp: BaseRspCmd) {
        savePressure(rsp as PressureRsp, DateUtil())
    }

    /** A reply for a past day: stored under the day the reply carries. */
    fun savePressureTask(rsp: PressureRsp) {
        savePressure(rsp, rsp.today)
    }

    private fun savePressure(rsp: PressureRsp, date: DateUtil) {
        val values = rsp.pressureArray ?: return
        // Bytes above 127 arrive negative and are read back unsigned.
        val array = values.map { if (it < 0) ByteUtil.byteToInt(it) else it.toInt() }
        val detail = PressureDetail(
            UserConfig.getInstance().deviceAddressNoClear,
            date.getY_M_D(),
            rsp.range,
            array.indices.joinToString(","),
            array.joinToString(","),
            date.getZeroTime(),
            false,
            System.currentTimeMillis() / 1000
        )
        if (date.getZeroTime() > 0) {
            pressureDetailDao.insert(detail)
        }
    }
}
