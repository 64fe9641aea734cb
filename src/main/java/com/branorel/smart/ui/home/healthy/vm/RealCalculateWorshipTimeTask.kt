/*
 * Builds six prayer-time records for one day from precomputed instants, replaces every stored
 * worship time with them, and sends each one through CommandHandle as a MuslimRemindReq. The
 * caller passes in the instants, a formatter and the current date, then invokes the task with a
 * coroutine scope. The view model supplies the hour and minute split and the per-slot settings in
 * timerBeans. Storage runs in a fixed order, delete then save, and each step is awaited. Commands
 * then go out in slot order 0 to 5, after which an event is posted on the default EventBus and
 * worshipCalcState is updated.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.WorshipTimeRepository
import com.branorel.smart.ui.home.muslim.bean.MuslimTimeCalcSuccessEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.datetime.Instant
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Holds one day's six instants and the formatter used for both the stored note text and the log
 * lines. The today value supplies the y_M_D string that is stamped on every record.
 */
internal class RealCalculateWorshipTimeTask(
    private val viewModel: HealthyViewModel,
    private val fajr: Instant,
    private val today: DateUtil,
    private val formatter: SimpleDateFormat,
    private val sunrise: Instant,
    private val dhuhr: Instant,
    private val asr: Instant,
    private val maghrib: Instant,
    private val isha: Instant,
) {
    /**
     * Because of the six 50 ms delays, a call suspends for at least 300 ms beyond the storage
     * work. The scope is used only to launch the two repository steps.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // List positions 0 to 5 are fajr, sunrise, dhuhr, asr, maghrib and isha. The same index
        // selects the timerBeans entry and, further down, the slot number sent in each command. A
        // missing timerBeans entry falls back to closed, with offset 0 and advance 0. worshipTime
        // is first * 60 + second from toHourMinute, so a pair (5, 12) stores 312. Each record gets
        // a new random UUID, so ids differ on every run.
        val resultList = mutableListOf(
            WorshipTimeEntity(
                id = UUID.randomUUID().toString(),
                date = today.y_M_D,
                worshipTime = viewModel.toHourMinute(fajr.toEpochMilliseconds()).first * 60 + viewModel.toHourMinute(fajr.toEpochMilliseconds()).second,
                worshipTimeNote = formatter.format(Date(fajr.toEpochMilliseconds())),
                isOpen = viewModel.timerBeans.getOrNull(0)?.isOpen ?: false,
                offsetTime = viewModel.timerBeans.getOrNull(0)?.offsetTime ?: 0,
                advanceTime = viewModel.timerBeans.getOrNull(0)?.advanceTime ?: 0
            ),
            WorshipTimeEntity(
                id = UUID.randomUUID().toString(),
                date = today.y_M_D,
                worshipTime = viewModel.toHourMinute(sunrise.toEpochMilliseconds()).first * 60 + viewModel.toHourMinute(sunrise.toEpochMilliseconds()).second,
                worshipTimeNote = formatter.format(Date(sunrise.toEpochMilliseconds())),
                isOpen = viewModel.timerBeans.getOrNull(1)?.isOpen ?: false,
                offsetTime = viewModel.timerBeans.getOrNull(1)?.offsetTime ?: 0,
                advanceTime = viewModel.timerBeans.getOrNull(1)?.advanceTime ?: 0
            ),
            WorshipTimeEntity(
                id = UUID.randomUUID().toString(),
                date = today.y_M_D,
                worshipTime = viewModel.toHourMinute(dhuhr.toEpochMilliseconds()).first * 60 + viewModel.toHourMinute(dhuhr.toEpochMilliseconds()).second,
                worshipTimeNote = formatter.format(Date(dhuhr.toEpochMilliseconds())),
                isOpen = viewModel.timerBeans.getOrNull(2)?.isOpen ?: false,
                offsetTime = viewModel.timerBeans.getOrNull(2)?.offsetTime ?: 0,
                advanceTime = viewModel.timerBeans.getOrNull(2)?.advanceTime ?: 0
            ),
            WorshipTimeEntity(
                id = UUID.randomUUID().toString(),
                date = today.y_M_D,
                worshipTime = viewModel.toHourMinute(asr.toEpochMilliseconds()).first * 60 + viewModel.toHourMinute(asr.toEpochMilliseconds()).second,
                worshipTimeNote = formatter.format(Date(asr.toEpochMilliseconds())),
                isOpen = viewModel.timerBeans.getOrNull(3)?.isOpen ?: false,
                offsetTime = viewModel.timerBeans.getOrNull(3)?.offsetTime ?: 0,
                advanceTime = viewModel.timerBeans.getOrNull(3)?.advanceTime ?: 0
            ),
            WorshipTimeEntity(
                id = UUID.randomUUID().toString(),
                date = today.y_M_D,
                worshipTime = viewModel.toHourMinute(maghrib.toEpochMilliseconds()).first * 60 + viewModel.toHourMinute(maghrib.toEpochMilliseconds()).second,
                worshipTimeNote = formatter.format(Date(maghrib.toEpochMilliseconds())),
                isOpen = viewModel.timerBeans.getOrNull(4)?.isOpen ?: false,
                offsetTime = viewModel.timerBeans.getOrNull(4)?.offsetTime ?: 0,
                advanceTime = viewModel.timerBeans.getOrNull(4)?.advanceTime ?: 0
            ),
            WorshipTimeEntity(
                id = UUID.randomUUID().toString(),
                date = today.y_M_D,
                worshipTime = viewModel.toHourMinute(isha.toEpochMilliseconds()).first * 60 + viewModel.toHourMinute(isha.toEpochMilliseconds()).second,
                worshipTimeNote = formatter.format(Date(isha.toEpochMilliseconds())),
                isOpen = viewModel.timerBeans.getOrNull(5)?.isOpen ?: false,
                offsetTime = viewModel.timerBeans.getOrNull(5)?.offsetTime ?: 0,
                advanceTime = viewModel.timerBeans.getOrNull(5)?.advanceTime ?: 0
            ),
        )

        // The six instants are logged through XLog's error level, using the same formatter as the
        // stored notes.
        XLog.e("muslimTimer:晨礼 (Fajr): " + formatter.format(Date(fajr.toEpochMilliseconds())))
        XLog.e("muslimTimer:日出 (Sunrise): " + formatter.format(Date(sunrise.toEpochMilliseconds())))
        XLog.e("muslimTimer:晌礼 (Dhuhr): " + formatter.format(Date(dhuhr.toEpochMilliseconds())))
        XLog.e("muslimTimer:晡礼 (Asr): " + formatter.format(Date(asr.toEpochMilliseconds())))
        XLog.e("muslimTimer:昏礼 (Maghrib): " + formatter.format(Date(maghrib.toEpochMilliseconds())))
        XLog.e("muslimTimer:宵礼 (Isha): " + formatter.format(Date(isha.toEpochMilliseconds())))

        // Awaiting here makes sure the delete finishes before the save starts, so the new records
        // are not wiped. If deleteAll throws, the exception is rethrown at await and none of the
        // later steps run.
        scope.async {
            WorshipTimeRepository.instance.deleteAll()
        }.await()

        // The save is awaited so the records are stored before any command goes out and before the
        // success event is posted.
        scope.async {
            WorshipTimeRepository.instance.saveWorshipTimes(
                resultList
            )
        }.await()

        // Each reminder is sent 50 ms after the previous one
        val fajr = resultList[0]
        delay(50)
        // The arguments are the slot index, 1 or 0 from isReminded, the hour and minute split back
        // out of worshipTime, then offsetTime and advanceTime. For example, 312 gives 312 / 60 = 5
        // and 312 % 60 = 12.
        val fajrCmd = MuslimRemindReq(
            0,
            if (fajr.isReminded) 1 else 0,
            fajr.worshipTime / 60,
            fajr.worshipTime % 60,
            fajr.offsetTime,
            fajr.advanceTime
        )
        // The callback is empty, so any response is ignored. Only the delays space out the six
        // sends; no send waits for a reply.
        CommandHandle.getInstance().executeReqCmd(fajrCmd) { }

        val sunrise = resultList[1]
        delay(50)
        val sunriseCmd = MuslimRemindReq(
            1,
            if (sunrise.isReminded) 1 else 0,
            sunrise.worshipTime / 60,
            sunrise.worshipTime % 60,
            sunrise.offsetTime,
            sunrise.advanceTime
        )
        CommandHandle.getInstance().executeReqCmd(sunriseCmd) { }

        val dhuhr = resultList[2]
        delay(50)
        val dhuhrCmd = MuslimRemindReq(
            2,
            if (dhuhr.isReminded) 1 else 0,
            dhuhr.worshipTime / 60,
            dhuhr.worshipTime % 60,
            dhuhr.offsetTime,
            dhuhr.advanceTime
        )
        CommandHandle.getInstance().executeReqCmd(dhuhrCmd) { }

        val asr = resultList[3]
        delay(50)
        val asrCmd = MuslimRemindReq(
            3,
            if (asr.isReminded) 1 else 0,
            asr.worshipTime / 60,
            asr.worshipTime % 60,
            asr.offsetTime,
            asr.advanceTime
        )
        CommandHandle.getInstance().executeReqCmd(asrCmd) { }

        val maghrib = resultList[4]
        delay(50)
        val maghribCmd = MuslimRemindReq(
            4,
            if (maghrib.isReminded) 1 else 0,
            maghrib.worshipTime / 60,
            maghrib.worshipTime % 60,
            maghrib.offsetTime,
            maghrib.advanceTime
        )
        CommandHandle.getInstance().executeReqCmd(maghribCmd) { }

        val isha = resultList[5]
        delay(50)
        val ishaCmd = MuslimRemindReq(
            5,
            if (isha.isReminded) 1 else 0,
            isha.worshipTime / 60,
            isha.worshipTime % 60,
            isha.offsetTime,
            isha.advanceTime
        )
        CommandHandle.getInstance().executeReqCmd(ishaCmd) { }

        // This log, the event and the state update run only once all six commands have been handed
        // to executeReqCmd.
        XLog.e("当前朝拜时间设置成功")
        EventBus.getDefault().post(MuslimTimeCalcSuccessEvent())
        // worshipCalcState is passed true as the last step of the run.
        viewModel.worshipCalcState.k(true)
    }
}
