/*
 * Checks the sleep sync from the ring end to end. The test connects BleOperateManager to
 * StandInRing, turns on the new sleep protocol in UserConfig, and hands LargeDataHandler a byte
 * payload for one night. It then starts SleepDetailRepository.syncTodaySleepDetail and polls the
 * two sleep DAOs until that night's row and its totals appear under the date the night ended. The
 * @After method disconnects so later tests start with no ring connected.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Today's night as the ring holds it (new sleep protocol: start and end as unix seconds, then the
 * stages) is synced through the repository and stored under the day it ended, with its totals.
 */
@RunWith(RobolectricTestRunner::class)
class DataRingSleepSyncJobsTest {
    @After
    fun tearDown() {
        // Without this, the next test would find the ring still connected.
        BleOperateManager.getInstance().disconnect()
    }

    /**
     * Polls for about 5 s: each of up to 200 rounds idles the main looper, checks, then sleeps 25
     * ms.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Little-endian 32 bits: the shifts move each byte down and toByte keeps its low 8 bits, so
     * 0x01020304 becomes 04, 03, 02, 01.
     */
    private fun u32(v: Long) = listOf(v, v shr 8, v shr 16, v shr 24).map { it.toByte() }

    @Test
    fun nightFromRingIsStoredUnderItsEndDay() {
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        waitFor("the ring") { BleOperateManager.getInstance().isConnected }
        // The address that stays in UserConfig; the DAO queries below use the same address.
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().newSleepProtocol = true

        // 07:00:00 on 14 December in local time; the milliseconds left from now are dropped by the
        // division below.
        val end = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14, 7, 0, 0) }
        // Eight hours earlier, 23:00 on 13 December, in unix seconds.
        val st = end.timeInMillis / 1000 - 8 * 3600
        val et = end.timeInMillis / 1000
        // light 240, deep 120, REM 60, awake 60 minutes; no nap
        val stages = listOf(2 to 240, 3 to 120, 4 to 60, 5 to 60)
            .flatMap { (t, d) -> listOf(t.toByte(), d.toByte(), (d shr 8).toByte()) }
        // Layout: start, end, a stage count of 4, four stages of a type byte and a 16-bit
        // low-first minute count (240 becomes F0 00), then a final 0.
        val payload = u32(st) + u32(et) + 4.toByte() + stages + 0.toByte()
        // The payload is given to LargeDataHandler under 0x100 for the sync to read.
        LargeDataHandler.getInstance().holdLarge(0x100, payload.toByteArray())

        val repo = SleepDetailRepository.getInstance
        // The callback is ignored; the test checks what reached the database instead.
        repo.syncTodaySleepDetail(0, object : BaseDeviceResult<ReadSleepDetailsRsp> {
            override fun onResult(code: Int, data: ReadSleepDetailsRsp) {}
        })
        // this night (another test may have stored one for the day before): its times and total
        waitFor("the stored night") {
            // The night began on the 13th, yet it is keyed by its end day, "2026-12-14".
            repo.sleepNewProtocolDao.queryByDate("2026-12-14", StandInRing.ADDRESS)?.st == st.toInt() &&
                repo.sleepTotalDao.queryByUserAndDate(StandInRing.ADDRESS, "2026-12-14")?.totalSleep == 480 * 60
        }
        val total = repo.sleepTotalDao.queryByUserAndDate(StandInRing.ADDRESS, "2026-12-14")!!
        // 240 + 120 + 60 + 60 = 480 minutes, stored as 28800 seconds.
        assertEquals(480 * 60, total.totalSleep)
        assertEquals(120 * 60, total.deepSleep)
        assertEquals(60 * 60, total.remSleep)
        val night = repo.sleepNewProtocolDao.queryByDate("2026-12-14", StandInRing.ADDRESS)!!
        // Start and end come back as the same unix seconds, as Int.
        assertEquals(st.toInt(), night.st)
        assertEquals(et.toInt(), night.et)
    }
}
