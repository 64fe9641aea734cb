/*
 * Keeps the ring's step data for the current device address in the local database and turns it
 * into the shapes the screens use. Detail rows store parallel joined strings of 15-minute slot
 * indexes, steps, distance and calories. queryStepDetail folds them into 24 hourly buckets, and
 * saveDetailTotal sums them into a daily StepTotal that only grows. Ring reads go through
 * CommandHandle with StepDetailResponse callbacks or, for history, a suspended loop over past
 * days, while server upload and download run as flows emitting NetState. One shared instance comes
 * from getInstance.
 */
package com.branorel.smart.ui.base.repository.healthy

import android.graphics.Color
import android.util.SparseArray
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.onFailure
import com.branorel.smart.ui.base.api.onSuccess
import com.branorel.smart.ui.base.bean.request.healthy.StepDetailRequest
import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.util.formatValue
import com.branorel.smart.ui.base.util.joinIntArray
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.base.view.StepDataBean
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.BleStepDetails
import com.lanriren.ble.base.communication.req.ReadDetailSportDataReq
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.lanriren.qc_utils.date.DateUtil
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class StepDetailRepository {
    /**
     * Both DAOs come from the database built on the application context when the repository is
     * created.
     */
    val stepDetailDao = QcDatabase.getDatabase(QCApplication.context).qcStepDetailDao()
    val stepTotalDao = QcDatabase.getDatabase(QCApplication.context).qcStepTotalDao()
    val cache = ConcurrentHashMap<String, Any?>()

    /**
     * 查询某天的详细步数
     */
    fun queryStepDetail(date: String): ArrayList<StepDataBean> {
        // Always returns 24 beans, one per hour 0..23 in order, with zeros where no detail exists.
        val data = ArrayList<StepDataBean>()
        // 查询详细数据
        val stepDetail = stepDetailDao.queryByDate(date, UserConfig.getInstance()!!.deviceAddressNoClear)

        val map = LinkedHashMap<String, StepDataBean>()
        if (stepDetail != null) {
            // The day's total is recomputed from the detail on GlobalScope, so it is written
            // without holding up this return and may finish after it.
            GlobalScope.launch {
                saveDetailTotal(stepDetail)
            }
            val index_str = parseIntArray(stepDetail.index_str)
            val counts_str = parseIntArray(stepDetail.counts)
            val miles_str = parseIntArray(stepDetail.miles)
            val calories_str = parseIntArray(stepDetail.calories)
            for (i in index_str.indices) {
                // Each index is a 15-minute slot, so index*15/60 gives the hour. Index 37 becomes
                // 555/60 = 9 and is stored with time 9*3600 = 32400 seconds; the four slots 36..39
                // add into one bean.
                val key_h = (index_str[i] * 15 / 60)
                if (map[key_h.toString()] != null) {
                    val dataBean = map[key_h.toString()]
                    dataBean!!.step += counts_str[i]
                    dataBean!!.distance += miles_str[i]
                    dataBean!!.calorie += calories_str[i]
                    map[key_h.toString()] = dataBean!!
                } else {
                    val dataBean = StepDataBean(
                        counts_str[i],
                        key_h * 3600,
                        miles_str[i],
                        calories_str[i]
                    )
                    map[key_h.toString()] = dataBean
                }
            }
        }
        //补全24小时
        for (i in 0..23) {
            // Hours missing from the map are filled with zero beans; hour keys outside 0..23 are
            // not copied into the result.
            if (map[i.toString()] != null) {
                data.add(i, map[i.toString()]!!)
            } else {
                data.add(i, StepDataBean(0, i * 3600, 0, 0))
            }
        }

        return data
    }

    /**
     * 查询某一天的统计步数
     */
    /** The ring's daily step totals from startDate to endDate (yyyy-MM-dd, both included). */
    fun queryStepTotalByDateRange(startDate: String, endDate: String): List<StepTotal> =
        stepTotalDao.queryByDateRange(UserConfig.getInstance()!!.deviceAddressNoClear, startDate, endDate)

    /**
     * Null when the current device has no total row for that date.
     */
    fun queryStepTotal(date: String): StepTotal? {
        val stepTotal = stepTotalDao.queryTotal(UserConfig.getInstance()!!.deviceAddressNoClear, date)
        return stepTotal
    }

    /**
     * 保存某一天的统计步数
     */
    fun saveTotalDate(stepTotal: StepTotal) {
        // Runs saveTotalDateTask through runInBackground, so the write happens off the caller's
        // thread.
        runInBackground(saveTotalDateTask(stepTotal))
    }

    /**
     * 清除当天的步数数据
     */
    fun clearToday() {
        // Deletes today's detail row and today's total row for the current device, each only if it
        // exists.
        val deviceAddress = UserConfig.getInstance()!!.deviceAddressNoClear
        val date = DateUtil().y_M_D!!
        val newStepDetailDao = stepDetailDao
        var stepDetail = newStepDetailDao.queryByDate(date, deviceAddress)
        if (stepDetail != null) {
            newStepDetailDao.delete(stepDetail)
        }
        val newStepTotalDao = stepTotalDao
        var stepTotal = newStepTotalDao.queryTotal(deviceAddress, date)
        if (stepTotal != null) {
            newStepTotalDao.delete(stepTotal)
        }
    }

    companion object {
        /** Days of history the ring keeps, today included. */
        const val HISTORY_DAYS = 7

        /**
         * Created on the first getInstance call under a lock, so all callers share one repository
         * and its DAOs.
         */
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepDetailRepository() }
        fun getInstance(): StepDetailRepository {
            return instance.value
        }
    }

    /**
     * 构建详细的步数存储
     */
    fun buildStepDetail(
        deviceAddress: String,
        userId: String,
        array: ArrayList<BleStepDetails>
    ): StepDetail {
        // Keyed by timeIndex, so a later entry with the same index replaces an earlier one.
        val stepData = SparseArray<Array<Int?>>()
        for (details in array) {
            val steps = arrayOfNulls<Int>(3)
            val index = details.timeIndex
            steps[0] = details.walkSteps
            steps[1] = details.distance
            steps[2] = details.calorie
            stepData.put(index, steps)
        }

        // 每个时间点间隔15分钟，即900秒
        val dataSize = stepData.size() * 900

        // The keys are sorted and every array is filled in that order, so position i in the index,
        // step, distance and calorie strings refers to the same slot. Example: entries at indexes
        // 40 and 4 give index array [4, 40] and dataSize 2*900 = 1800.
        val indexArr: IntArray = IntArray(stepData.size())
        for (i in indexArr.indices) {
            indexArr[i] = stepData.keyAt(i)
        }

        indexArr.sort()
        val indexStr = indexArr.joinIntArray()

        var stepCountArray: IntArray = IntArray(stepData.size())
        var mileArray: IntArray = IntArray(stepData.size())
        var calorieArray: IntArray = IntArray(stepData.size())
        for (i in indexArr.indices) {
            // A null walkSteps, distance or calorie in any entry throws here.
            stepCountArray[i] = stepData.get(indexArr[i])[0]!!
            mileArray[i] = stepData.get(indexArr[i])[1]!!
            calorieArray[i] = stepData.get(indexArr[i])[2]!!
        }
        val stepCountString = stepCountArray.joinIntArray()
        val mileString = mileArray.joinIntArray()
        val calorieString = calorieArray.joinIntArray()

        // Stored with interval 900 and sync false, which updateStepDetailToServer sets true after
        // a successful upload, plus the build time in epoch seconds.
        return StepDetail(
            deviceAddress,
            userId,
            900,
            dataSize,
            indexStr,
            stepCountString,
            mileString,
            calorieString,
            false,
            System.currentTimeMillis() / 1000,
        )
    }

    /**
     * 保存统计步数
     */
    fun saveDetailTotal(stepDetail: StepDetail) {
        // 计算统计步数，根据详细步数，求和
        val indexStr = parseIntArray(stepDetail.index_str)
        // The parallel arrays are summed position by position, so counts, miles and calories must
        // be at least as long as the index array.
        val counts = parseIntArray(stepDetail.counts)
        val miles = parseIntArray(stepDetail.miles)
        val calories = parseIntArray(stepDetail.calories)
        var totalStep = 0
        var totalCarolie = 0
        var totalDistance = 0
        for (index in indexStr.indices) {
            val idx = indexStr[index]

            totalStep += counts[index]
            totalDistance += miles[index]
            totalCarolie += calories[index]

        }
        // The total's time is midnight of the detail's yyyy-MM-dd date as returned by zeroTime,
        // cast to Int.
        val calendar = DateUtil.String2Date("yyyy-MM-dd", stepDetail.dateStr)
        val util = DateUtil(calendar)
        val stepTotal = StepTotal(
            stepDetail.deviceAddress,
            stepDetail.dateStr,
            totalStep,
            totalDistance,
            totalCarolie,
            util.zeroTime.toInt()
        )
        // 步数和卡路里都为0时，不进行更新或者新创建
        if (stepTotal.step > 0 || stepTotal.carolie > 0) {
            val newStepTotalDao = stepTotalDao
            val dbEntity =
                newStepTotalDao.queryTotal(stepDetail.deviceAddress, util.y_M_D)
            // 相比已存在的统计步数, 只要任意一个新数值更大, 才进行更新
            val finalUpdate =
                dbEntity == null || dbEntity.carolie < stepTotal.carolie || dbEntity.step < stepTotal.step || dbEntity.distance < stepTotal.distance
            XLog.e(
                "[DEBUG-STEP-CONSISTENCY] repository calc-detail-total date=${util.y_M_D} dbStep=${dbEntity?.step} detailStep=${stepTotal.step} shouldReplace=$finalUpdate thread=${Thread.currentThread().name}"
            )
            // Example: stored step 5000 and calorie 200 against new step 4800 and calorie 210
            // still inserts, since calorie grew; the new row then carries 4800 steps.
            if (dbEntity == null) {
                newStepTotalDao.insert(stepTotal)
            } else if (dbEntity.carolie < stepTotal.carolie ||
                dbEntity.step < stepTotal.step ||
                dbEntity.distance < stepTotal.distance
            ) {
                newStepTotalDao.insert(stepTotal)
            }
        }
    }

    /**
     * 构建当前月显示的数据，以日历的形式展示组装
     */
    fun buildMonthSchemes(year: Int, month: Int): LinkedHashMap<String, Calendar> {
        val monthData = LinkedHashMap<String, Calendar>()
        val monthDate = DateUtil(year, month, 1)
        // Without a saved target, defaults are used: 10000 steps, a calorie goal of 200 and a
        // distance goal of 5, which the scheme multiplies by 1000.
        var target = UserProfileRepository.getInstance.queryTarget()
        if (target == null) {
            target = TargetEntity(
                UserConfig.getInstance()!!.deviceAddressNoClear,
                10000,
                200F,
                5F,
                1.5f,
                8F,
                22 * 60,
                9 * 60,
                11 * 60
            )
        }

        // Walks 31 consecutive days from the 1st regardless of month length, so in shorter months
        // the first days of the next month are also queried and can appear.
        for (index in 1..31) {
            val date = monthDate.y_M_D
            val stepTotal = stepTotalDao.queryTotalByDate(
                UserConfig.getInstance()!!.deviceAddressNoClear,
                date
            )
            if (null != stepTotal) {
                // Keyed by the Calendar's own toString, and days without a stored total get no
                // entry. The scheme is
                // calorie,goalCalorie*1000,distance,goalDistance*1000,step,goalSteps, for example
                // 150,200000,3200,5000,4200,10000.
                monthData[Calendar().apply {
                    this.year = monthDate.year
                    this.month = monthDate.month
                    this.day = monthDate.day
                    this.schemeColor = Color.RED
                    this.scheme =
                        stepTotal.carolie.toString() + "," + target.goalCalorie.toInt() * 1000 + "," +
                                stepTotal.distance + "," + target.goalDistance.toInt() * 1000 + "," +
                                stepTotal.step + "," + target.goalSteps

                }.toString()] =
                    Calendar().apply {
                        this.year = monthDate.year
                        this.month = monthDate.month
                        this.day = monthDate.day
                        this.schemeColor = Color.RED
                        this.scheme =
                            stepTotal.carolie.toString() + "," + target.goalCalorie.toInt() * 1000 + "," +
                                    stepTotal.distance + "," + target.goalDistance.toInt() * 1000 + "," +
                                    stepTotal.step + "," + target.goalSteps
                    }

            }
            monthDate.addDay(1)
        }


        return monthData
    }


    /**
     * 从服务端下载
     */
    suspend fun downStepDetailFromServer(startTime: Long, endTime: Long) {
        // The start state is emitted before the download. onStart and the request sit upstream of
        // flowOn and run on IO, and any exception becomes the error state. Every state, the error
        // state included, reaches saveDownloadedStepDetail.
        flow { requestStepDetailFromServer(startTime, endTime) }
            .onStart { emit(downloadStartState()) }
            .flowOn(Dispatchers.IO)
            .catch { emit(downloadErrorState()) }
            .collect { saveDownloadedStepDetail(it) }
    }

    /**
     * 同步历史数据
     * 设备未连接时直接返回
     */
    suspend fun syncHistoryStepDetail(dateString: String, callback: BaseDeviceResult<ReadDetailSportDataRsp>?) {
        // When no ring is connected, the callback is never called.
        val isCurrent = BleOperateManager.getInstance().isConnected
        if (!isCurrent) {
            return
        }
        // A failure is only logged and the callback is not called. Otherwise the last day's reply
        // is kept in lastHistory and reported.
        flow { readHistoryStepDetail(dateString) }
            .flowOn(Dispatchers.IO)
            .catch { onSyncHistoryError() }
            .collect { lastHistory = it; notifySyncHistory(callback) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseRspCmd> requestStepDetailState(result: BaseDeviceResult<T>) {
        // The unchecked cast lets one StepDetailResponse, with kind 1, serve any reply type; the
        // caller's type argument must match what that response hands back.
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(72.toByte()), StepDetailResponse(this, result as BaseDeviceResult<BaseRspCmd>, 1))
    }

    /** Today's totals, stored, for the home tab's sync (the ring answers with TodaySportDataRsp). */
    fun syncStepTotal(result: BaseDeviceResult<TodaySportDataRsp>) = requestStepDetailState(result)

    /** Today's detail, stored, for the home tab's sync (the ring answers with ReadDetailSportDataRsp). */
    @Suppress("UNCHECKED_CAST")
    fun syncStepDetail(result: BaseDeviceResult<ReadDetailSportDataRsp>) =
        readDetailSportData(result as BaseDeviceResult<BaseRspCmd>)

    fun readDetailSportData(result: BaseDeviceResult<BaseRspCmd>){
        // Day offset 0 asks for today, by the day numbering readHistoryStepDetail uses. The reply
        // is handled by StepDetailResponse with kind 0.
        CommandHandle.getInstance().executeReqCmd(ReadDetailSportDataReq(0,0,0x5F),StepDetailResponse(this, result, 0))
    }

    /**
     * Uploads unsynced detail rows, one request per device address. With no unsynced rows, the
     * flow ends after the loading state alone. On success, NetState(false,1) is emitted and each
     * uploaded row is written back with sync true. A failure emits its error code and leaves the
     * rows unsynced, and an exception emits error code -11111.
     */
    fun updateStepDetailToServer(): Flow<NetState<Int>> {
        return flow<NetState<Int>>{
            val notUpList = stepDetailDao.queryNotUpList()
            if(notUpList.isEmpty()){
                return@flow
            }
            val map = notUpList.groupBy { it.deviceAddress }
            for((k,v) in map){
                val request = StepDetailRequest()
                request.uid = UserConfig.instance!!.userId
                request.deviceId = k
                request.deviceType = UserConfig.instance!!.hardwareVersion
                val list = arrayListOf<StepDetailRequest.StepDetailItem>()
                for(detail in v){
                    list.add(StepDetailRequest.StepDetailItem().apply {
                        calories = formatValue(detail.calories)
                        counts = formatValue(detail.counts)
                        indexs = formatValue(detail.index_str)
                        miles = formatValue(detail.miles)
                        date = detail.dateStr
                        interval = detail.intervar
                        totalActiveTime = detail.totalActiveTime
                    })
                }
                request.datas = list
                val service = QcRetrofitClient.getService(false)
                val response = service.commitStep(request).onSuccess {
                    emit(NetState(false,1))
                    for(detail in v){
                        detail.sync = true
                        stepDetailDao.insert(detail)
                    }
                }
                response.onFailure {
                    emit(NetState(errorCode = it, isError = true))
                }
            }
        }.onStart { emit(NetState(true,errorCode = -10002)) }
        .catch {
            it.printStackTrace()
            emit(NetState(errorCode = -11111, isError = true))
        }
    }



    /**
     * Returned as a lambda with the repository as receiver, for runInBackground;
     * updateFromDatabase runs on the entity before the insert.
     */
    private fun saveTotalDateTask(stepTotal: StepTotal): StepDetailRepository.() -> Unit = {
        stepTotal.updateFromDatabase(stepTotalDao)
        stepTotalDao.insert(stepTotal)
    }

    /** Today's detail from the ring: merged into the stored day, or the empty day cleared. */
    fun parseTodayStepDetailTask(rsp: BaseRspCmd) {
        val detail = rsp as ReadDetailSportDataRsp
        if (detail.bleStepDetailses.isEmpty()) ParseTodayStepDetailAction(this) else ParseStepDetailAction(detail)(this)
    }

    /** Today's totals from the ring, stored under the ring's date, then reported. */
    fun syncTodayStepTask(date: DateUtil, rsp: TodaySportDataRsp, result: BaseDeviceResult<BaseRspCmd>) {
        // The date comes from the caller rather than the reply, and its midnight becomes the row's
        // time. result then gets code 0 with the same reply.
        val total = rsp.sportTotal
        val stepTotal = StepTotal(
            UserConfig.getInstance().deviceAddressNoClear, date.y_M_D,
            total.totalSteps, total.walkDistance, total.calorie, date.zeroTime.toInt()
        )
        stepTotal.updateFromDatabase(stepTotalDao)
        stepTotalDao.insert(stepTotal)
        result.onResult(0, rsp)
    }

    private suspend fun FlowCollector<NetState<List<StepDetailResp>>>.requestStepDetailFromServer(startTime: Long, endTime: Long) {
        // The download logic lives in DownStepDetailFlow, which emits into this flow's collector.
        DownStepDetailFlow(UserConfig.getInstance().userId, startTime)(this)
    }

    private fun downloadStartState() = NetState<List<StepDetailResp>>(hideSynRefresh = true, retCode = -10002)

    private fun downloadErrorState() = NetState<List<StepDetailResp>>(false, null, -11111, true)

    private suspend fun saveDownloadedStepDetail(state: NetState<List<StepDetailResp>>) {
        // Each state, start and error states included, is passed to DownStepDetailCollector.
        DownStepDetailCollector<Any>(this).emit(state)
    }

    /** Reads the last days' details from the ring, one day at a time (1 = yesterday); the last reply ends it. */
    private suspend fun FlowCollector<ReadDetailSportDataRsp>.readHistoryStepDetail(deviceAddress: String) {
        // Asks for days 1..HISTORY_DAYS-1, which is days 1 to 6, strictly one after another. A day
        // with no reply within 10 seconds stops the loop, so later days are not read. Replies with
        // status 0 and details are stored as they arrive. Only the last reply is emitted, and
        // nothing is emitted if day 1 times out.
        var last: ReadDetailSportDataRsp? = null
        for (day in 1 until HISTORY_DAYS) {
            val rsp = withTimeoutOrNull(10_000) {
                // The isActive check keeps a late or repeated reply from resuming a continuation
                // that timed out or was already resumed.
                suspendCancellableCoroutine<ReadDetailSportDataRsp> { cont ->
                    CommandHandle.getInstance().executeReqCmd(ReadDetailSportDataReq(day, 0, 0x5F),
                        com.lanriren.ble.base.communication.ICommandResponse<ReadDetailSportDataRsp> { if (cont.isActive) cont.resume(it) })
                }
            } ?: break
            if (rsp.status == 0 && rsp.bleStepDetailses.isNotEmpty()) ParseStepDetailAction(rsp)(this@StepDetailRepository)
            last = rsp
        }
        last?.let { emit(it) }
    }

    private fun onSyncHistoryError() {
        XLog.e("step history sync failed")
    }

    /**
     * Written by the collect in syncHistoryStepDetail and read by notifySyncHistory right after;
     * it keeps the previous reply across calls.
     */
    private var lastHistory: ReadDetailSportDataRsp? = null

    private fun notifySyncHistory(callback: BaseDeviceResult<ReadDetailSportDataRsp>?) {
        // Returns without calling back while no history reply has been received.
        callback?.onResult(0, lastHistory ?: return)
    }
}
