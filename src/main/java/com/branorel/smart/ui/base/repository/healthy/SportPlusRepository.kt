/*
 * Keeps workout records for the current device address in a local database and moves them between
 * the device, the server and date-based views. Device records come in through a SportPlusHandle
 * callback in syncTodaySportPlus, which asks for data from the newest stored record onward. Server
 * records are downloaded in batches of 30. Records read from getUnsynced are uploaded and then
 * written back with sync set. Read methods query the shared dao by whole-day windows and by
 * UserConfig's deviceAddressNoClear, and UserConfig.instance must be set before any of them runs.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.communication.sport.ISportPlusResult
import com.lanriren.ble.base.communication.sport.SportPlusEntity
import com.lanriren.ble.base.communication.sport.SportPlusHandle
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.healthy.HealthyDataDownRequest
import com.branorel.smart.ui.base.bean.request.healthy.SportDetailRequest
import com.branorel.smart.ui.base.bean.response.healthy.SportDetailResp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.util.joinRates
import com.branorel.smart.ui.base.util.parseRateList
import com.branorel.smart.ui.base.util.parseRates
import com.branorel.smart.ui.home.sport.bean.HeartDetail
import com.branorel.smart.ui.home.sport.bean.SportDetail
import com.realsil.sdk.bbpro.command.StringHelper
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class SportPlusRepository {

    /**
     * Opened once per repository from the app-wide database; SportPlusRepositorySyncTodaySportPlus
     * also writes through it, so it stays public.
     */
    val dao = QcDatabase.getInstance(QCApplication.instance.context).qcSportPlusDao()

    /**
     * Walks 31 consecutive days from the 1st and queries each day's window. Every day with at
     * least one record becomes one map entry, keyed by the scheme Calendar's toString, in date
     * order.
     */
    fun getMonthSchemes(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val map = LinkedHashMap<String, Calendar>()
        val dateUtil = DateUtil(year, month, 1)
        for (i in 1..31) {
            val address = UserConfig.instance!!.deviceAddressNoClear
            val start = dateUtil.zeroTime
            // The window is inclusive, zeroTime plus 86,399 seconds: a zeroTime of 1,700,000,000
            // gives an end of 1,700,086,399.
            val end = dateUtil.zeroTime + (24 * 60 * 60) - 1
            val findDetail = dao.queryBetween(start, address, end)
            if (findDetail.isNotEmpty()) {
                val schemeStr = ""
                val scheme = Calendar()
                scheme.year = dateUtil.year
                scheme.month = dateUtil.month
                scheme.day = dateUtil.day
                scheme.schemeColor = 0xffff0000.toInt()
                scheme.scheme = schemeStr
                // The key comes from the local scheme object, but the stored value is a separate
                // Calendar built by StringHelper.createCalendar from the same fields.
                map[scheme.toString()] = StringHelper.createCalendar(
                    schemeStr,
                    scheme.year,
                    scheme.month,
                    scheme.day,
                    0xffff0000.toInt()
                )
            }
            // Must run on every pass, including days with no records, so the next zeroTime is the
            // following day.
            dateUtil.addDay(1)
        }
        return map
    }

    /**
     * Requests up to 30 records after lastSyncId for uid and stores them. It suspends until the
     * flow has been collected here. Only states with retCode 0 reach the database; loading and
     * error states are dropped.
     */
    suspend fun downSportDetailFromServer(uid: Long, lastSyncId: Long) {
        flow<NetState<List<SportDetailResp>>> {
            val request = HealthyDataDownRequest(uid, lastSyncId, 30)
            val service = QcRetrofitClient.instance.createService(false)
            val response = service.syncSportFromId(request)
            response.handleSuccess {
                emit(NetState(false, it))
            }.handleError {
                emit(NetState(retCode = it, hasError = true))
            }
        }.onStart {
            // The loading state has a non-zero retCode, so the collector below ignores it.
            emit(NetState(loading = true, retCode = -10002))
        }.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
            emit(NetState(hasError = true, retCode = -11111))
        }.collect { state ->
            if (state.retCode == 0) {
                state.isSuccess?.let { list ->
                    try {
                        for (i in list) {
                            // Start times can be 10 or 13 digits long. A 13-digit value such as
                            // 1700000000000, rather than 1700000000, is rebuilt with the flag
                            // false.
                            var dateUtil = DateUtil(i.startTime, true)
                            if (i.startTime.toString().length == 13) {
                                dateUtil = DateUtil(i.startTime, false)
                            }

                            // A null deviceId or heartrates throws here. The catch below then
                            // stops the rest of the batch, but records already inserted stay
                            // stored.
                            val detail = SportPlusDetail(
                                i.deviceId!!,
                                dateUtil.y_M_D,
                                dateUtil.unixTimestamp,
                                i.rawType,
                                i.duration.toInt(),
                                i.distance,
                                i.calorie,
                                i.step,
                                joinRates(i.heartrates!!),
                                i.mRateAvg,
                                true
                            )
                            dao.insert(detail)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Covers start's day through end's day inclusive and returns whatever row the dao lists first,
     * or null when the range holds nothing.
     */
    fun findDetailBetween(start: DateUtil, end: DateUtil): SportPlusDetail? {
        val address = UserConfig.instance!!.deviceAddressNoClear
        val startTime = start.zeroTime
        val endTime = end.zeroTime + (24 * 60 * 60) - 1
        val details = dao.queryBetween(startTime, address, endTime)
        return if (details.isNotEmpty()) details[0] else null
    }

    fun getSportDetails(start: DateUtil, end: DateUtil): ArrayList<SportDetail> {
        val listSport = arrayListOf<SportDetail>()
        val address = UserConfig.instance!!.deviceAddressNoClear
        val startTime = start.zeroTime
        val endTime = end.zeroTime + (24 * 60 * 60) - 1
        val detailList = dao.queryBetween(startTime, address, endTime)
        for (detail in detailList) {
            val rates = parseRates(detail.rateValue)
            val listHeart = arrayListOf<HeartDetail>()
            // one heart rate sample per minute from the sport start
            for ((j, rate) in rates.withIndex()) {
                listHeart.add(HeartDetail().apply {
                    // With startTime 1000, the third rate (j = 2) gets time 1120.
                    time = detail.startTime + j * 60
                    this.rate = rate
                })
            }
            // Numeric fields are widened to the types SportDetail expects: the start time becomes
            // a Long, and calories and distance become Float.
            listSport.add(
                SportDetail(
                    detail.sportType,
                    detail.steps,
                    detail.startTime.toLong(),
                    detail.duration,
                    detail.calories.toFloat(),
                    detail.distance.toFloat(),
                    listHeart
                )
            )
        }
        return listSport
    }

    /** Today's sport records, stored, for the home tab's sync. */
    fun syncSportPlusDetail(result: BaseDeviceResult<List<SportPlusEntity>>) = syncTodaySportPlus(result)

    /**
     * Registers a callback on a new SportPlusHandle, then asks the device for summaries from a
     * cutoff. The result receives 0 on FetchSuccess or FetchComplete and the status on
     * FetchFailed, always with an empty list, because records go to the dao rather than to the
     * caller.
     */
    fun syncTodaySportPlus(result: BaseDeviceResult<List<SportPlusEntity>>) {
        val handler = SportPlusHandle()
        val resultRelay = object : ISportPlusResult {
            override fun onSportPlusResult(
                status: Int,
                unitVar: Boolean,
                unixTime: Int,
                interval: Int,
                isMoreData: Boolean,
                calorie: Float,
                distance: Int,
                steps: Int,
                runSteps: Int,
                maxRate: Int,
                listRate: IntArray?,
                zoneTimes: IntArray?,
                runStatus: IntArray?,
                runTimes: IntArray?
            ) {
                when (status) {
                    SportPlusHandle.RtkBleSportExerciseStatusFetching,
                    SportPlusHandle.RtkBleSportExerciseStatusFetchSuccess -> {

                        // Null arrays count as length 0, so a record is stored only when both
                        // arrays are present, non-empty and the same length.
                        val rLeng = listRate?.size ?: 0
                        val tLeng = zoneTimes?.size ?: 0
                        if (rLeng == tLeng && rLeng > 0) {
                            var avgRate = 0
                            var seConutBel = 0
                            // Averages the rates weighted by zone time: rates [100, 120] with
                            // times [60, 30] give 9600 / 90 = 106 by integer division, and
                            // seConutBel ends at 90.
                            for (i in listRate!!.indices) {
                                seConutBel += zoneTimes!![i]
                                avgRate += (listRate[i] * zoneTimes[i])
                            }
                            // Divides by 1 when every zone time is zero, so avgRate stays 0
                            // instead of throwing.
                            avgRate /= if (seConutBel != 0) seConutBel else 1

                            var startTime = unixTime
                            val endTime = unixTime + seConutBel

                            // The duration is the summed zone time, raised from 0 to 1.
                            var duration = endTime - startTime
                            if (duration == 0) duration = 1
                            // The sport type is fixed at 7, the rate string is empty and the last
                            // flag is false, unlike server-downloaded records.
                            val bean = SportPlusDetail(
                                UserConfig.instance!!.deviceAddressNoClear,
                                DateUtil(unixTime.toLong(), true).y_M_D,
                                startTime.toLong(),
                                7,
                                duration,
                                distance.toFloat(),
                                calorie,
                                steps,
                                "",
                                avgRate,
                                false
                            )
                            // The insert is handed to a background runner, so it may finish after
                            // onResult has been called.
                            this@SportPlusRepository.ktxRunOnBgSingle {
                                dao.insert(bean)
                            }
                        }
                        // Fetching batches are stored without reporting; only FetchSuccess reports
                        // here.
                        if (status == SportPlusHandle.RtkBleSportExerciseStatusFetchSuccess) {
                            result.onResult(0, emptyList())
                        }
                    }
                    SportPlusHandle.RtkBleSportExerciseStatusFetchFailed -> {
                        result.onResult(status, emptyList())
                    }
                    SportPlusHandle.RtkBleSportExerciseStatusFetchComplete -> {
                        result.onResult(0, emptyList())
                    }
                }
            }
        }
        // The relay has to be registered before cmdSummary so no callback arrives unhandled.
        handler.init(resultRelay)
        ktxRunOnBgSingle {
            val findDetail = dao.getLatest(UserConfig.instance!!.deviceAddressNoClear)
            // Uses the newest stored record's start time, passed through DateUtil, as the cutoff,
            // or 0 when nothing is stored for this address.
            val historyCutoff = findDetail?.let { DateUtil(it.startTime, true).unixTimestamp.toInt() } ?: 0
            handler.cmdSummary(historyCutoff)
        }
    }

    /**
     * 更新最新数据到后台
     */
    fun updateSportDetailToServer(): Flow<NetState<Int>> {
        // Uploads every unsynced record in one request. If none exist, the flow returns early, so
        // collectors see only the loading state from onStart.
        return flow<NetState<Int>> {
            val notUpList = dao.getUnsynced()
            if (notUpList.isEmpty()) return@flow

            val request = SportDetailRequest()
            request.uid = UserConfig.instance!!.userId
            val sportDetails = arrayListOf<SportDetailRequest.SportDetailItem>()

            for (i in notUpList) {
                val item = SportDetailRequest.SportDetailItem().apply {
                    deviceId = i.deviceAddress
                    // deviceType comes from the current config for every item, not from the stored
                    // record.
                    deviceType = UserConfig.instance!!.deviceNameNoClear
                    rawType = i.sportType
                    calorie = i.calories.toFloat()
                    distance = i.distance.toFloat()
                    duration = i.duration
                    startTime = i.startTime
                    step = i.steps
                    sportCount = 0
                    mRateAvg = i.avgRate
                    heartrates = parseRateList(i.rateValue)
                }
                sportDetails.add(item)
            }

            request.datas = sportDetails
            val service = QcRetrofitClient.instance.createService(false)
            val response = service.commitSport(request)

            // On success, emits 1, then sets sync on each uploaded record and writes it back
            // through dao.insert.
            response.handleSuccess {
                emit(NetState(false, 1))
                notUpList.forEach { i ->
                    i.sync = true
                    dao.insert(i)
                }
            }.handleError {
                emit(NetState(retCode = it, hasError = true))
            }
        }.onStart {
            emit(NetState(loading = true, retCode = -10002))
        }.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
            emit(NetState(hasError = true, retCode = -11111))
        }
    }

    companion object {

        @get:JvmName("instance")
        val instance: SportPlusRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SportPlusRepository()
        }

        fun getInstance(): SportPlusRepository = instance

    }

}

/** Stores one workout the ring summed up (HealthSyncResultRelay builds it). */
class SportPlusRepositorySyncTodaySportPlus(
    private val detail: SportPlusDetail
) : (SportPlusRepository) -> Unit {
    /**
     * Inserts on the calling thread, with no background hop.
     */
    override fun invoke(repository: SportPlusRepository) {
        repository.dao.insert(detail)
    }
}
