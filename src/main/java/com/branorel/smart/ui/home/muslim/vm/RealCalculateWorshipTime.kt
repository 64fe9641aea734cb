/*
 * Builds today's six stored prayer-time rows from computed instants, replaces the stored rows with
 * them, then sends one remind command per row to the device and signals completion. Each row gets
 * its minute of the day from getHourAndMinute, its display text from the given formatter, and its
 * reminder settings from the quranCollectionList entry at the same position. If that list is
 * shorter, the missing entries fall back to off and zero. The steps run in a fixed order: rows are
 * built, then logged, then saved under a lock, and only then are the device commands issued.
 * todayWorshipTime is posted last, after every command has been handed to CommandHandle.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Instant

/** One day's times are cleared and stored by one run at a time. */
private val worshipTimeSaveLock = Mutex()

suspend fun MuslimViewModel.realCalculateWorshipTime(
    scope: CoroutineScope, fajr: Instant, today: DateUtil,
    formatter: SimpleDateFormat, sunrise: Instant, dhuhr: Instant,
    asr: Instant, maghrib: Instant, isha: Instant
) {
    // worshipTime is minutes since midnight, so a Fajr of 05:12 gives 5 * 60 + 12 = 312; the
    // reminder fields come from quranCollectionList entry 0, or false/0 when that entry is absent.
    val worshipTimeA = WorshipTimeEntity(
        id = UUID.randomUUID().toString(),
        ymd = today.y_M_D,
        worshipTime = getHourAndMinute(fajr.toEpochMilliseconds()).first * 60 + getHourAndMinute(
            fajr.toEpochMilliseconds()
        ).second,
        timeFormat = formatter.format(Date(fajr.toEpochMilliseconds())),
        isAutomaticWarning = quranCollectionList.getOrNull(0)?.isOpen ?: false,
        offsetTime = quranCollectionList.getOrNull(0)?.offsetTime ?: 0,
        advanceTime = quranCollectionList.getOrNull(0)?.advanceTime ?: 0
    )
    // Sunrise takes its own row and entry 1, so collection entry n always pairs with the nth
    // element of worshipTimeList, and the entries for the later prayers sit one place later than a
    // list of five prayers would use.
    val worshipTimeB =
        WorshipTimeEntity(
            id = UUID.randomUUID().toString(),
            ymd = today.y_M_D,
            worshipTime = getHourAndMinute(sunrise.toEpochMilliseconds()).first * 60 +
                    getHourAndMinute(sunrise.toEpochMilliseconds()).second,
            timeFormat = formatter.format(Date(sunrise.toEpochMilliseconds())),
            isAutomaticWarning = quranCollectionList.getOrNull(1)?.isOpen ?: false,
            offsetTime = quranCollectionList.getOrNull(1)?.offsetTime ?: 0,
            advanceTime = quranCollectionList.getOrNull(1)?.advanceTime ?: 0
        )
    val worshipTimeC = WorshipTimeEntity(
        id = UUID.randomUUID().toString(),
        ymd = today.y_M_D,
        worshipTime = getHourAndMinute(dhuhr.toEpochMilliseconds()).first * 60 +
                getHourAndMinute(dhuhr.toEpochMilliseconds()).second,
        timeFormat = formatter.format(Date(dhuhr.toEpochMilliseconds())),
        isAutomaticWarning = quranCollectionList.getOrNull(2)?.isOpen ?: false,
        offsetTime = quranCollectionList.getOrNull(2)?.offsetTime ?: 0,
        advanceTime = quranCollectionList.getOrNull(2)?.advanceTime ?: 0
    )
    val worshipTimeD = WorshipTimeEntity(
        id = UUID.randomUUID().toString(),
        ymd = today.y_M_D,
        worshipTime = getHourAndMinute(asr.toEpochMilliseconds()).first * 60 +
                getHourAndMinute(asr.toEpochMilliseconds()).second,
        timeFormat = formatter.format(Date(asr.toEpochMilliseconds())),
        isAutomaticWarning = quranCollectionList.getOrNull(3)?.isOpen ?: false,
        offsetTime = quranCollectionList.getOrNull(3)?.offsetTime ?: 0,
        advanceTime = quranCollectionList.getOrNull(3)?.advanceTime ?: 0
    )
    val worshipTimeE = WorshipTimeEntity(
        id = UUID.randomUUID().toString(),
        ymd = today.y_M_D,
        worshipTime = getHourAndMinute(
            maghrib.toEpochMilliseconds()
        ).first * 60 + getHourAndMinute(maghrib.toEpochMilliseconds()).second,
        timeFormat = formatter.format(Date(maghrib.toEpochMilliseconds())),
        isAutomaticWarning = quranCollectionList.getOrNull(4)?.isOpen ?: false,
        offsetTime = quranCollectionList.getOrNull(4)?.offsetTime ?: 0,
        advanceTime = quranCollectionList.getOrNull(4)?.advanceTime ?: 0
    )
    val worshipTimeF = WorshipTimeEntity(
        id = UUID.randomUUID().toString(),
        ymd = today.y_M_D,
        worshipTime = getHourAndMinute(
            isha.toEpochMilliseconds()
        ).first * 60 + getHourAndMinute(isha.toEpochMilliseconds()).second,
        timeFormat = formatter.format(Date(isha.toEpochMilliseconds())),
        isAutomaticWarning = quranCollectionList.getOrNull(5)?.isOpen ?: false,
        offsetTime = quranCollectionList.getOrNull(5)?.offsetTime ?: 0,
        advanceTime = quranCollectionList.getOrNull(5)?.advanceTime ?: 0
    )
    // This order fixes the slot index sent to the device below: 0 is Fajr and 5 is Isha.
    val worshipTimeList =
        listOf(worshipTimeA, worshipTimeB, worshipTimeC, worshipTimeD, worshipTimeE, worshipTimeF)
    // The logs use the same formatter as timeFormat, so the logged text matches the stored text.
    XLog.e("muslimTimer:晨礼 (Fajr): " + formatter.format(Date(fajr.toEpochMilliseconds())))
    XLog.e("muslimTimer:日出 (Sunrise): " + formatter.format(Date(sunrise.toEpochMilliseconds())))
    XLog.e("muslimTimer:晌礼 (Dhuhr): " + formatter.format(Date(dhuhr.toEpochMilliseconds())))
    XLog.e("muslimTimer:晡礼 (Asr): " + formatter.format(Date(asr.toEpochMilliseconds())))
    XLog.e("muslimTimer:昏礼 (Maghrib): " + formatter.format(Date(maghrib.toEpochMilliseconds())))
    XLog.e(
        "muslimTimer:宵礼 (Isha): " +
        formatter.format(Date(isha.toEpochMilliseconds()))
    )
    // The delete is awaited before the insert starts, so the insert never races the clear;
    // reversing or parallelising these two would wipe the rows just written. The prayer list asks
    // for the place twice (its start and an empty day), so two runs may overlap: the lock keeps
    // each run's clear and insert together, else both inserts follow both clears and the day is
    // stored twice (the list shows each prayer twice and, after the last one, indexes past its
    // six names).
    worshipTimeSaveLock.withLock {
        scope.async {
            MuslimV2Repository.getInstance().worshipTimeDao.deleteAll()
        }.await()
        scope.async {
            MuslimV2Repository.getInstance().worshipTimeDao.insertAll(worshipTimeList)
        }.await()
    }
    // Hour and minute are recovered from worshipTime by division and remainder: 312 gives 312 / 60
    // = 5 and 312 % 60 = 12. isReminded is sent as 1 or 0.
    worshipTimeList.forEachIndexed { index, entity ->
        val muslimRemindReq = MuslimRemindReq(
            index,
            if (entity.isReminded) 1 else 0,
            entity.worshipTime / 60,
            entity.worshipTime % 60,
            entity.offsetTime,
            entity.advanceTime
        )
        // The callback only logs. One command is issued per row with no wait between them.
        CommandHandle.getInstance().executeReqCmd(muslimRemindReq) { XLog.e("设置闹钟:MuslimViewModel") }
    }
    XLog.e("当前朝拜时间设置成功")
    // postValue is used because this may run off the main thread. Observers see true once per
    // completed run, after both the save and the commands.
    todayWorshipTime.postValue(true)


}
