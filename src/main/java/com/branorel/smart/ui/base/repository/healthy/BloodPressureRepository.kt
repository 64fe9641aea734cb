/*
 * Moves blood pressure readings between the ring, two local tables and the server: readings the
 * ring reports as manual go to manualBloodPressureDao, while readings estimated from the ring's
 * per-minute values and readings downloaded from the server go to qcBloodPressureDao. Uploads,
 * deletion and the month calendar read the same tables. Most queries and every stored or uploaded
 * reading use UserConfig's deviceAddressNoClear, so they act on whichever device is currently
 * saved there. The heart-rate estimate keeps state between calls in CalcBloodPressureByHeart's
 * shared fields, so the result depends on earlier readings and on the last age seen.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.BpReadConformReq
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.BpDataRsp
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.healthy.BloodPressureRequest
import com.branorel.smart.ui.base.bean.request.healthy.BpDownRequest
import com.branorel.smart.ui.base.bean.response.healthy.BpDownResp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.ManualBloodPressureDao
import com.branorel.smart.ui.base.repository.dao.QcBloodPressureDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.entity.BloodPressureManualEntity
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.home.bp.util.CalcBloodPressureByHeart
import com.realsil.sdk.bbpro.command.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus
import java.util.Random

/**
 * Code outside this file is expected to reach the class through getInstance, so all callers share
 * the same two DAOs.
 */
class BloodPressureRepository {
    private val qcBloodPressureDao: QcBloodPressureDao =
        QcDatabase.getDatabase(QCApplication.getContext()).qcBloodPressureDao()
    val manualBloodPressureDao: ManualBloodPressureDao =
        QcDatabase.getDatabase(QCApplication.getContext()).manualBloodPressureDao()

    companion object {
        // Built on first access under a lock, so concurrent first callers still get one instance.
        val getInstance: BloodPressureRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BloodPressureRepository()
        }
    }

    /**
     * 构建当月有血压数据的日历
     * @param year 年
     * @param month 月
     */
    /** The ring's last reading of [mac] (null: none). */
    fun queryBloodPressure2(mac: String): BloodPressureEntity? = qcBloodPressureDao.queryLast(mac)

    /** The ring's readings of [mac] from [start] to [end] (unix seconds), oldest first. */
    fun selectBloodPressureIncludeMore(start: Long, mac: String, end: Long): List<BloodPressureEntity> =
        qcBloodPressureDao.queryListInRange(start, mac, end)

    /** The last reading of [mac] taken by hand (null: none). */
    fun getLatestManualBloodPressure(mac: String): BloodPressureManualEntity? = manualBloodPressureDao.queryLatest(mac)

    /**
     * Each key is the string form of a red scheme Calendar for that day. Each value is the
     * Calendar built by StringHelper.createCalendar. Days are added in order, so the LinkedHashMap
     * iterates from the 1st onward.
     */
    fun buildMonthMarks(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val markMap = LinkedHashMap<String, Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        // Walks 31 consecutive days starting on the 1st of the given month, moving one day per
        // pass.
        for (i in 1..31) {
            // The window runs from the day's zero time to 86399 seconds later (24*60*60-1), which
            // is the last second of that day inclusive.
            val bloodPressureEntity = qcBloodPressureDao.queryFirstInRange(
                dateUtil.getZeroTime(),
                UserConfig.instance!!.deviceAddressNoClear,
                (dateUtil.getZeroTime() + 24 * 60 * 60 - 1)
            )
            // A stored row with both values at zero does not mark the day.
            if (bloodPressureEntity != null && (bloodPressureEntity.sbp > 0 || bloodPressureEntity.dbp > 0)) {
                val year = dateUtil.year
                val month = dateUtil.month
                val day = dateUtil.day
                markMap[getSchemeCalendar(year, month, day, 0xFFFF0000.toInt(), "").toString()] =
                    StringHelper.createCalendar("", dateUtil.year, dateUtil.month, dateUtil.day, 0xFFFF0000.toInt())
            }
            dateUtil.addDay(1)
        }
        return markMap
    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        calendar.setSchemeColor(color)
        calendar.setScheme(text)
        return calendar
    }

    /** The home tab's sync of the ring's blood pressure readings. */
    fun readBloodPressure(result: BaseDeviceResult<ReadBlePressureRsp>) = syncManualBp(result)

    /**
     * The ring answers the key request asynchronously, and the reply is processed on a background
     * runner, so this returns before anything is stored.
     */
    fun syncManualBp(result: BaseDeviceResult<ReadBlePressureRsp>) {
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(13.toByte())) {
            // The reply is cast to ReadBlePressureRsp without a check.
            ktxRunOnBgSingle(SyncManualBpAction(it as ReadBlePressureRsp, result))
        }
    }

    /**
     * Suspends until the flow below completes, inserting at most one page of 30 records fetched
     * after lastSyncId.
     */
    suspend fun downBpFromServer(uid: Long, lastSyncId: Long) {
        flow<NetState<List<BpDownResp>>> {
            val syncSportRequest = BpDownRequest(uid, lastSyncId, 30)
            val nullableRet =
                QcRetrofitClient.getService(false)
                    .syncBloodPressureFromId(syncSportRequest)
            nullableRet.handleSuccess {
                emit(NetState(false, it))
            }.handleError {
                emit(NetState(false, null, it, true))
            }
        }.onStart {
            // This first emission carries a nonzero retCode, so the collector ignores it, as it
            // does the -11111 emission from catch.
            emit(NetState(true, retCode = -10002))
        }.flowOn(Dispatchers.IO)
            .catch {
                it.printStackTrace()
                emit(NetState(false, null, -11111, true))
            }.collect {
                if (it.retCode == 0) {
                    // The downloaded list is read from the isSuccess property of NetState.
                    val list = it.isSuccess
                    if (list != null) {
                        try {
                            // Server times are in milliseconds and are stored as seconds, so
                            // 90_000 becomes 90. Records with a null deviceId are skipped, and one
                            // exception stops the remaining inserts.
                            list.forEach { resp ->
                                val entity = resp.deviceId?.let { deviceId ->
                                    BloodPressureEntity(
                                        deviceId,
                                        resp.time / 1000,
                                        resp.sbp,
                                        resp.dbp,
                                        false,
                                        DateUtil().getUnixTimestamp()
                                    )
                                }
                                if (entity != null) {
                                    qcBloodPressureDao.insert(entity)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
    }

    /**
     * Runs in the background and removes today's ring readings and today's manual readings for the
     * current device.
     */
    fun deleteData() {
        ktxRunOnBgSingleAnother {
            val dateUtil = DateUtil()
            val list = qcBloodPressureDao.queryListInRange(
                dateUtil.getZeroTime(),
                UserConfig.instance!!.deviceAddressNoClear,
                (dateUtil.getZeroTime() + 24 * 60 * 60 - 1)
            )
            if (list.isNotEmpty()) {
                qcBloodPressureDao.deleteList(list)
            }
            // The manual table is queried with the same value for both bounds, then filtered to
            // rows whose mac matches the current device.
            manualBloodPressureDao.deleteList(
                manualBloodPressureDao.queryByDate(
                    StringHelper.getTodayDate("getY_M_D(...)"),
                    StringHelper.getTodayDate("getY_M_D(...)")
                ).filter { it.mac == UserConfig.instance!!.deviceAddressNoClear }
            )
        }
    }

    /**
     * Uploads ring readings newer than seven days ago. If there are none, the flow ends after only
     * the onStart emission.
     */
    fun updateBpDetailToServer(): Flow<NetState<Int>> = flow<NetState<Int>> {
        val dateUtil = DateUtil()
        dateUtil.addDay(-7)
        val rate = qcBloodPressureDao.queryAfterTime(
            dateUtil.getUnixTimestamp(),
            UserConfig.instance!!.deviceAddressNoClear
        )
        if (rate.isEmpty()) {
            return@flow
        }
        val bloodRequest = BloodPressureRequest()
        bloodRequest.uid = UserConfig.instance!!.userId
        // lastSyncId is set to the current unix timestamp, not to a value from the readings.
        bloodRequest.lastSyncId = DateUtil().getUnixTimestamp()
        val details = ArrayList<BloodPressureRequest.BpDetail>()
        rate.forEach {
            val detail = BloodPressureRequest.BpDetail()
            // Stored seconds are sent as milliseconds, the reverse of the download conversion.
            detail.time = it.unixTime * 1000
            // Every detail is tagged with the current device's address and name rather than the
            // entity's own device.
            detail.deviceId = UserConfig.instance!!.deviceAddressNoClear
            detail.deviceType = UserConfig.instance!!.deviceNameNoClear
            detail.sbp = it.sbp
            detail.dbp = it.dbp
            details.add(detail)
        }
        bloodRequest.datas = details
        val nullableRet =
            QcRetrofitClient.getService(false).commitBloodPressureList(bloodRequest)
        // A successful upload emits 1 as its data.
        nullableRet.handleSuccess {
            emit(NetState(false, 1))
        }.handleError {
            emit(NetState(false, null, it, true))
        }
    }.onStart {
        emit(NetState(true, retCode = -10002))
    }.flowOn(Dispatchers.IO)
        .catch {
            it.printStackTrace()
            emit(NetState(false, null, -11111, true))
        }

    /**
     * Calls with a zero or negative sbp or dbp are ignored without any signal.
     */
    fun saveManualBloodPressure(manualTime: Int, sbp: Int, dbp: Int) {
        if (sbp > 0 && dbp > 0) {
            ktxRunOnBgSingle {
                val dateUtil = DateUtil(manualTime, true)
                val heart = BloodPressureManualEntity(
                    UserConfig.instance!!.deviceAddressNoClear,
                    dateUtil.getY_M_D(),
                    sbp,
                    dbp,
                    manualTime
                )
                manualBloodPressureDao.insert(heart)
                // The refresh event is posted only after the insert, so listeners reading the
                // table see the new row.
                StringHelper.postManualRefresh(EventBus.getDefault())
            }
        }
    }

    /**
     * Handles the ring's reply: it stores readings dated after the year in the check, then reports
     * back only when the reply's status is 0.
     */
    private class SyncManualBpAction(
        private val rsp: ReadBlePressureRsp,
        private val result: BaseDeviceResult<ReadBlePressureRsp>,
    ) : (BloodPressureRepository) -> Unit {
        override fun invoke(repository: BloodPressureRepository) {
            val valueList = rsp.getValueList()
            var index = 0
            for (ble in valueList) {
                val nextIndex = index + 1
                val dateUtil = DateUtil(ble.time, true)
                val sbp = ble.sbp
                // Compares whole minutes of this reading and the next. For times 120 and 150 (both
                // minute 2), the first reading is stored at second 1 and the second at second 0,
                // so the pair no longer share a timestamp.
                if (index < rsp.getValueList().size - 1 && rsp.getValueList()[index].time / 60 == rsp.getValueList()[nextIndex].time / 60) {
                    // 与下一条记录在同一分钟内时秒数设为 1
                    dateUtil.setSecond(1)
                } else {
                    dateUtil.setSecond(0)
                }
                index = nextIndex

                if (dateUtil.year > 2024) {
                    repository.manualBloodPressureDao.insert(
                        BloodPressureManualEntity(
                            UserConfig.instance!!.deviceAddressNoClear,
                            dateUtil.getY_M_D(),
                            sbp,
                            ble.dbp,
                            dateUtil.getUnixTimestamp().toInt(),
                        )
                    )
                }
            }
            // With any other status, the caller's result callback is never invoked.
            if (rsp.getStatus() == 0) {
                result.onResult(0, rsp)
            }
        }
    }

    /**
     * Converts one day of the ring's per-minute values into estimated ring readings, then sends
     * BpReadConformReq(true) once all values are handled.
     */
    internal class SyncAutoBp(private val rsp: BpDataRsp, private val repository: BloodPressureRepository) {
        suspend fun run() {
            val bpDataEntity = rsp.getBpDataEntity()
            val dateUtil = DateUtil(
                bpDataEntity.getYear(),
                bpDataEntity.getMouth(),
                bpDataEntity.getDay()
            )
            val valueList = bpDataEntity.getBpValues()
            for (bpValue in valueList) {
                // Offsets the day's start by whole minutes. Minute 90 adds 5400 seconds.
                val timestamp = (dateUtil.getUnixTimestamp() + bpValue.getTimeMinute() * 60)
                var hr = bpValue.getValue()
                // Values of 50 or less are replaced by a random value from 70 to 74.
                if (hr <= 50) {
                    hr = Random().nextInt(5) + 70
                }

                // The insert runs inside collect, so one row is stored per age emitted, and the
                // loop waits until the age flow completes.
                UserProfileRepository.getInstance.getUserAge().collect { age ->
                    // 根据年龄和心率估算血压
                    val lastBase = CalcBloodPressureByHeart.baseSbp
                    var value: Int
                    // Starts a new estimate when no base exists or the age differs from the last
                    // one used, and otherwise continues from lastSbp.
                    if (lastBase <= 0 || age != CalcBloodPressureByHeart.lastAge) {
                        var level = 0
                        // level is the first of five bands whose limit exceeds age. If none does,
                        // it stays 0.
                        for (k in 0 until 5) {
                            if (age < CalcBloodPressureByHeart.ageLevels[k]) {
                                level = k
                                break
                            }
                        }
                        // With a random part of 10 and an offset of 0, base is 110. For hr 75,
                        // byHeart is 110 + 10*0.45 = 114, and the average is 112.
                        val base = 100 + (Math.random() * 21).toInt() + CalcBloodPressureByHeart.ageOffsets[level]
                        CalcBloodPressureByHeart.baseSbp = base
                        val byHeart = if (hr < 65) {
                            (base - (65 - hr) * 0.45f).toInt()
                        } else {
                            ((hr - 65) * 0.45f + base).toInt()
                        }
                        value = (base + byHeart) / 2
                        CalcBloodPressureByHeart.lastSbp = value
                        CalcBloodPressureByHeart.lastHeartRate = hr
                        CalcBloodPressureByHeart.lastAge = age
                    } else {
                        // A lower or equal rate keeps lastSbp unchanged and only records the new
                        // rate.
                        value = CalcBloodPressureByHeart.lastSbp
                        val lastHeartRate = CalcBloodPressureByHeart.lastHeartRate
                        if (hr > lastHeartRate) {
                            val raised = ((hr - lastHeartRate) * 0.45f + value).toInt()
                            // With lastBase 110, value 112 and a rate rising from 75 to 85, raised
                            // is 116. The stored lastSbp becomes (110+116+112)/3 = 112, and this
                            // reading is between 113 and 116.
                            CalcBloodPressureByHeart.lastSbp = (lastBase + raised + value) / 3
                            value = raised - (Math.random() * 4.0).toInt()
                        }
                        CalcBloodPressureByHeart.lastHeartRate = hr
                    }
                    // Folds values above 130 back below it, doubling small excesses: 136 becomes
                    // 118 and 145 becomes 115.
                    if (value > 130) {
                        value -= 130
                        if (value <= 8) {
                            value *= 2
                        }
                        value = 130 - value
                    }
                    // Values under 90 are mirrored about 90, so 85 becomes 95.
                    val sbp = if (value < 90) 180 - value else value
                    // dbp is sbp minus 37 plus 0 to 5. It is then mirrored about 60 when low (55
                    // becomes 65) and about 90 when high (95 becomes 85).
                    var dbp = sbp - 37 + (Math.random() * 6).toInt()
                    if (dbp < 60) {
                        dbp = 120 - dbp
                    }
                    if (dbp > 90) {
                        dbp -= 90
                        dbp = 90 - dbp
                    }
                    val detail = BloodPressureEntity(
                        UserConfig.instance!!.deviceAddressNoClear,
                        timestamp,
                        sbp,
                        dbp,
                        false,
                        System.currentTimeMillis() / 1000
                    )
                    repository.qcBloodPressureDao.insert(detail)
                }
            }
            CommandHandle.getInstance().executeReqCmdNoCallback(BpReadConformReq(true))
        }
    }

}
