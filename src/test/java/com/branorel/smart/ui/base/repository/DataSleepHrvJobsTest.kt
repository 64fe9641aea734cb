/*
 * Checks how the sleep, HRV, stress and prayer repositories store data and read it back for the
 * screens. The sleep tests insert rows straight into the DAOs or call saveNewProtocolTotal, then
 * check the merged stages, totals and calendar marks. Each sleep test uses its own ring address so
 * their rows stay apart. The HRV, pressure and prayer tests reset StandInRing, connect to it, give
 * it a day's record under a request key, start the repository sync, and poll until the parsed rows
 * appear. waitFor returns the last value it read even on timeout, so the assertion after it
 * reports what was actually there.
 */
package com.branorel.smart.ui.base.repository

import android.os.Looper
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.response.healthy.SleepDetailNewProtocolResp
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.MuslimReq
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.ble.base.communication.rsp.HRVRsp
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sleep nights as the ring sync stores them are read back as the sleep screens read them; a day's
 * HRV, stress and prayer counts come from the ring stand-in and are read back as the screens read them.
 */
@RunWith(RobolectricTestRunner::class)
class DataSleepHrvJobsTest {

    /**
     * Reads, then keeps idling the main looper and re-reading every 20 ms until done holds or 5 s
     * pass.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        var value = read()
        while (!done(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    /**
     * Same little-endian layout as the other tests: low byte first.
     */
    private fun u32(v: Long) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    @Test
    fun newProtocolNightIsMergedIntoStagesAndMarkedOnTheCalendar() {
        val ring = "AA:BB:CC:DD:EE:21"
        // supportRem starts false; the assertion further down shows that reading a night with a
        // REM stage turns it on.
        UserConfig.getInstance().apply { deviceAddressNoClear = ring; newSleepProtocol = true; supportRem = false }
        val repo = SleepDetailRepository.getInstance
        // 23:00 to 07:00; light 10+5, deep 20, REM 15, awake 5
        val st = (DateUtil(2026, 12, 11).zeroTime + 23 * 3600).toInt()
        val et = st + 8 * 3600
        // The two type-2 segments of 10 and 5 minutes merge into one 15-minute light stage, 900 s.
        val detail = """[{"d":10,"t":2},{"d":5,"t":2},{"d":20,"t":3},{"d":15,"t":4},{"d":5,"t":5}]"""
        repo.sleepNewProtocolDao.insert(SleepNewProtocol(ring, "2026-12-12", detail, st, et, false, 0))
        // a later night with an empty (0,0) segment, and one with no sleep minutes
        repo.sleepNewProtocolDao.insert(SleepNewProtocol(ring, "2026-12-13", """[{"d":10,"t":2},{"d":0,"t":0}]""", st, et, false, 0))
        // Only type 1 is stored here; this night still gets a calendar mark below.
        repo.sleepNewProtocolDao.insert(SleepNewProtocol(ring, "2026-12-14", """[{"d":30,"t":1}]""", st, et, false, 0))

        val day = DateUtil(2026, 12, 12)
        val night = repo.querySleepNewProtocol(day)
        assertEquals(st.toLong(), night.startTime)
        // 15, 20, 15 and 5 minutes in seconds.
        assertEquals(listOf(900, 1200, 900, 300), listOf(night.lightSleep, night.deepSleep, night.rapidSleep, night.awakeSleep))
        // 900 + 1200 + 900 + 300; the awake time counts in the total.
        assertEquals(3300, night.totalSleep)
        val beans = night.data.map { it as QSleepBarChart.SleepDataBean }
        // one bean per merged segment, chained from the start: light, deep, REM, awake
        assertEquals(listOf(2, 1, 5, 3), beans.map { it.type })
        assertEquals(listOf(900L, 1200L, 900L, 300L), beans.map { it.endTime - it.startTime })
        // The first bar starts at the night's start; each later bar starts where the previous one
        // ends.
        assertEquals(night.startTime, beans.first().startTime)
        assertTrue(UserConfig.getInstance().supportRem)

        assertEquals(0, repo.querySleepNewProtocol(DateUtil(2026, 12, 13)).totalSleep)
        // The 12th is returned, not the later-dated rows for the 13th and 14th.
        assertEquals("2026-12-12", repo.queryLastSleepNewProtocol()!!.dateStr)
        // the night that parses is marked, with its length in minutes (480) and the sleep goal
        val marks = repo.querySleepCalendar(2026, 12).values
        // Days 12 and 14 are marked; the 13th is not.
        assertEquals(listOf(12, 14), marks.map { it.day })
        // 480 is the minutes between st and et, eight hours.
        assertTrue(marks.first().scheme.startsWith("480,"))
    }

    @Test
    fun nightTotalsKeepOnlyValidNightsAndPositiveLaterValues() {
        val ring = "AA:BB:CC:DD:EE:22"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repo = SleepDetailRepository.getInstance
        val day = DateUtil(2026, 12, 10)
        // 23:00 the day before to 06:00, so the night is stored under the day it ends.
        val st = (day.zeroTime - 3600).toInt()
        val et = (day.zeroTime + 6 * 3600).toInt()
        // Items are minutes and type: 300 light, 90 deep, 30 awake, and 7 minutes of type 9.
        repo.saveNewProtocolTotal(
            SleepDetailNewProtocolResp(ring, day.y_M_D, st, et,
                listOf(SleepDetailNewProtocolResp.SleepItem(300, 2), SleepDetailNewProtocolResp.SleepItem(90, 3),
                    SleepDetailNewProtocolResp.SleepItem(30, 5), SleepDetailNewProtocolResp.SleepItem(7, 9)))
        )
        // a night with no sleep at all is not kept
        val emptyEnd = (DateUtil(2026, 12, 11).zeroTime + 3600).toInt()
        // A 60-second night with no items.
        repo.saveNewProtocolTotal(SleepDetailNewProtocolResp(ring, "2026-12-11", emptyEnd - 60, emptyEnd, emptyList()))
        // no ring connected: the stored ring's nights
        DeviceManager.getInstance().deviceAddress = ""

        val total = repo.querySleepTotal(day.y_M_D)!!
        // minutes stored as seconds; a type outside 2..5 is left out
        assertEquals(listOf(420 * 60, 90 * 60, 300 * 60, 30 * 60), listOf(total.totalSleep, total.deepSleep, total.lightSleep, total.awakeSleep))
        assertNull(repo.querySleepTotal("2026-12-11"))

        // Bedtime 0, heart 58, blood oxygen -1, HRV 40.
        repo.updateSleepTotal(day.y_M_D, 0, 58, -1, 40)
        val updated = repo.querySleepTotal(day.y_M_D)!!
        // The -1 leaves blood oxygen at 0, while 58 and 40 are stored.
        assertEquals(listOf(0, 58, 0, 40), listOf(updated.bedtime, updated.avgHeart, updated.avgBloodOxygen, updated.avgHrv))
        // Only the 10th falls in the range; the 11th was never stored.
        assertEquals(listOf(day.y_M_D), repo.querySleepTotalRange(DateUtil(2026, 12, 1), DateUtil(2026, 12, 31)).map { it.dateStr })
    }

    @Test
    fun hrvHistoryDayComesFromTheRingAndIsReadBackForTheChart() = runBlocking {
        StandInRing.reset()
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        // Idling lets the connection callbacks run before the sync starts.
        shadowOf(Looper.getMainLooper()).idle()
        val repo = HRVRepository.getInstance()
        val day = DateUtil().apply { addDay(-3) }
        // Midnight of the day three days back; its zeroTime goes into the record.
        val midnight = DateUtil(day.year, day.month, day.day)
        // the ring's day: 30-minute slots; slot 1 none, slot 3 above 127 (sent as a signed byte)
        StandInRing.getInstance().addRecord(0x39, byteArrayOf(1) + u32(midnight.zeroTime) + byteArrayOf(30, 45, 0, 60, 200.toByte()))

        val replies = ArrayList<HRVRsp?>()
        repo.syncHistoryHrvDetail(StandInRing.ADDRESS, object : BaseDeviceResult<HRVRsp> {
            override fun onResult(code: Int, value: HRVRsp) { replies.add(value) }
        })
        // The row is keyed by the day's y_M_D string.
        val stored = waitFor({ repo.hrvDetailDao.queryByDate(StandInRing.ADDRESS, midnight.y_M_D) }) { it != null }!!
        assertEquals("0,1,2,3", stored.index_str)
        // Slot values are stored in order, the 0 included, and 200 comes back unsigned, not as
        // -56.
        assertEquals("45,0,60,200", stored.value)
        // The callback fires once for the whole sync.
        assertEquals(1, replies.size)

        // newest first, the empty slot left out, slot index times the slot length
        assertEquals(listOf(90 to 200, 60 to 60, 0 to 45), repo.queryHrvByDateDetailResp(midnight).map { it.minute to it.value })
        // The chart points run oldest first.
        assertEquals(listOf(0, 60, 90), repo.queryHrvPoints(midnight).map { it.minute })
        // The month's scheme map marks the synced day.
        assertTrue(repo.buildSchemeMap(midnight.year, midnight.month).values.any { it.day == midnight.day })
    }

    @Test
    fun pressureHistoryIsReadDayByDayFromTheRingUntilNoneIsLeft() = runBlocking {
        StandInRing.reset()
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        shadowOf(Looper.getMainLooper()).idle()
        val repo = PressureRepository.getInstance()
        // two days back holds 30-minute slots; the ring has nothing for the other days
        val day = DateUtil().apply { addDay(-2) }
        val midnight = DateUtil(day.year, day.month, day.day)
        // Same layout as the HRV record: a leading 1, midnight, a 30-minute slot length, then the
        // values 20, 0 and 75.
        StandInRing.getInstance().addRecord(PressureReq.KEY, byteArrayOf(1) + u32(midnight.zeroTime) + byteArrayOf(30, 20, 0, 75))

        val replies = ArrayList<Int>()
        repo.syncHistoryPressure(StandInRing.ADDRESS, object : BaseDeviceResult<PressureRsp> {
            override fun onResult(code: Int, value: PressureRsp) { replies.add(code) }
        })
        waitFor({ replies.toList() }) { it.isNotEmpty() }
        // one request per pending day, the next sent when the last is answered; one answer at the end
        assertEquals(6, StandInRing.getInstance().received.count { it[0] == PressureReq.KEY })
        assertEquals(listOf(0), replies)
        // Every pending date was used up by the time the single answer arrived.
        assertTrue(repo.pendingSyncDates.isEmpty())
        val stored = waitFor({ repo.queryPressureDetail(midnight) }) { it.isNotEmpty() }
        // Slot 1 holds 0 and is dropped; slot 2 maps to minute 60.
        assertEquals(listOf(0 to 20, 60 to 75), stored)
        assertEquals(listOf(midnight.day), repo.buildSchemeMap(midnight.year, midnight.month).values.map { it.day }.filter { it == midnight.day })
    }

    @Test
    fun todaysPrayerCountsComeFromTheRingAndMarkTheDay() {
        // counts an earlier test's prayer screens fetched from the ring would be read first
        for (table in listOf("muslim_total", "muslim_detail")) {
            // Raw SQL through Room's open helper, with the address bound as an argument.
            QcDatabase.getDatabase(QCApplication.getContext()).openHelper.writableDatabase
                .execSQL("DELETE FROM $table WHERE device_address = ?", arrayOf(StandInRing.ADDRESS))
        }
        StandInRing.reset()
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        shadowOf(Looper.getMainLooper()).idle()
        val repo = MuslimRepository.instance
        // counts of two slots, two bytes each (low byte first): 3 and 258
        StandInRing.getInstance().addRecord(MuslimReq.KEY, byteArrayOf(1) + u32(0) + byteArrayOf(60, 3, 0, 2, 1))
        val replies = ArrayList<Int>()
        repo.fetchMuslimData(object : BaseDeviceResult<MuslimRsp> {
            override fun onResult(code: Int, value: MuslimRsp) { replies.add(code) }
        })
        val today = DateUtil()
        // The total is stored under today's date although the record's start time is 0.
        val total = waitFor({ repo.totalDao.queryByDate(StandInRing.ADDRESS, today.y_M_D) }) { it != null }!!
        // 3 + 258.
        assertEquals(261, total.count)
        assertEquals(listOf(0), replies)
        val detail = waitFor({ repo.detailDao.queryDetailByDate(StandInRing.ADDRESS, today.y_M_D) }) { it != null }!!
        // The slot indices and counts are stored as comma-joined strings.
        assertEquals("0,1" to "3,258", detail.index_str to detail.counts)
        // getMonthMap's values are cast to the calendar library's Calendar to read the day.
        assertTrue(repo.getMonthMap(today.year, today.month).values.any { (it as com.haibin.calendarview.Calendar).day == today.day })
    }
}
