package com.branorel.smart.ui.home.healthy.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.lanriren.ble.base.communication.req.ReadHeartRateReq
import com.lanriren.ble.base.communication.req.ReadSleepDetailsReq
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import com.lanriren.ble.base.communication.rsp.TodaySportDataRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.home.healthy.sync.SyncStatus

/**
 * The home tab's view model: reads today's steps, heart rate and sleep from the ring (steps, then
 * heart rate, then sleep, each step started by the ring's answer to the one before), keeps the
 * step total in the database and publishes the day as one [HealthUI].
 */
class HealthyViewModel : ViewModel() {

    /** One state of the home tab; [refreshType] 1 ends a sync. */
    class HealthUI {
        var refreshType = 0
        var stepTotal: StepTotal? = null

        /** The last heart rate of today (0: none) and the minute of the day it was taken. */
        var lastHeart = 0
        var lastHeartMinute = 0

        /** Today's sleep in minutes (0: none). */
        var sleepMinutes = 0

        /** Today's step details, and what this state carries (3: steps). */
        var stepDetails: ArrayList<StepDataBean>? = null
        var type = 0
    }

    val healthUi = MutableLiveData<HealthUI>()

    private var lastHeart = 0
    private var lastHeartMinute = 0
    private var sleepMinutes = 0

    /** A step the ring does not answer within 5 s ends the sync with what is known. */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            refreshTodayData(1)
        }
    }

    /** The timeout the pull-to-refresh arms (CallbackDispatcher2): any message ends the sync as [handler] does. */
    val timeoutHandler: Handler get() = handler

    /** Hears the ring's file sync (FileHandle): when it completes, the day is shown again. */
    val syncStatusCallback = object : SimpleCallback {
        override fun onComplete() {
            SyncStatus.instance.running = false
            refreshTodayData(1)
        }
    }

    private fun stepTotalDao() = QcDatabase.getDatabase(QCApplication.getInstance()).qcStepTotalDao()

    /** Reads today's data from the ring; publishes it when the ring has answered. */
    fun syncTodayData() {
        handler.removeMessages(TIMEOUT)
        handler.sendEmptyMessageDelayed(TIMEOUT, 5000)
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(TODAY_SPORT), ICommandResponse<TodaySportDataRsp> { rsp ->
            if (rsp.status == 0) saveStepTotal(rsp)
            syncTodayHeartRate()
        })
    }

    private fun saveStepTotal(rsp: TodaySportDataRsp) {
        val total = rsp.sportTotal
        val day = DateUtil(total.year, total.month, total.day)
        stepTotalDao().insert(
            StepTotal(
                UserConfig.getInstance().deviceAddressNoClear, day.getY_M_D(),
                total.totalSteps, total.walkDistance, total.calorie, DateUtil().unixTimestamp.toInt()
            )
        )
    }

    fun syncTodayHeartRate() {
        val today = DateUtil()
        val dayStart = DateUtil(today.year, today.month, today.day)
        CommandHandle.getInstance().executeReqCmd(ReadHeartRateReq(dayStart.unixTimestamp), ICommandResponse<ReadHeartRateRsp> { rsp ->
            val values = rsp.getmHeartRateArray()
            val range = if (rsp.range > 0) rsp.range else 5
            for (i in values.indices.reversed()) {
                val value = values[i].toInt() and 0xFF
                if (value > 0) {
                    lastHeart = value
                    lastHeartMinute = i * range
                    break
                }
            }
            syncTodaySleep()
        })
    }

    private fun syncTodaySleep() {
        CommandHandle.getInstance().executeReqCmd(ReadSleepDetailsReq(0, 0, 0x5f), ICommandResponse<ReadSleepDetailsRsp> { rsp ->
            // Each item is a stretch of sleep: its minutes are its second quality value (see
            // SleepDetailRepository.buildSleepDetail).
            sleepMinutes = rsp.bleSleepDetailses.sumOf { item ->
                val q = item.sleepQualities
                if (q.size > 2) q[2] else 0
            }
            handler.removeMessages(TIMEOUT)
            refreshTodayData(1)
        })
    }

    /** Publishes today's data: the step total as stored, heart rate and sleep as the ring gave them. */
    fun refreshTodayData(refreshType: Int = 0) {
        val ui = HealthUI()
        ui.refreshType = refreshType
        ui.stepTotal = stepTotalDao().queryStepTotal(DateUtil().getY_M_D(), UserConfig.getInstance().deviceAddressNoClear)
        ui.lastHeart = lastHeart
        ui.lastHeartMinute = lastHeartMinute
        ui.sleepMinutes = sleepMinutes
        healthUi.postValue(ui)
    }

    private companion object {
        const val TIMEOUT = 5
        const val TODAY_SPORT = 0x48
    }
}
