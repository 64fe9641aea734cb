package com.branorel.smart.ui.home.bodybattery

import android.os.Looper
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertTrue

/**
 * The body battery screen: the level of a day the ring gave its night and heart rates, and for a
 * day it gave nothing, the no-data tip and the way to the week.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBodyBatteryScreenTest {

    @After
    fun tearDown() {
        BleOperateManager.getInstance().disconnect()
        UserConfig.getInstance().newSleepProtocol = false
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // by the clock: a slow machine can take longer than a count of short rounds
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun u32(v: Long) = listOf(v, v shr 8, v shr 16, v shr 24).map { it.toByte() }

    /** The ring gives yesterday's night and heart rates, and the app's sync stores them. */
    private fun ringGivesYesterdaysNightAndHeartRates(): DateUtil {
        // with no setting stored for the ring (an earlier test's bound ring leaves one in Room), so
        // no init sequence runs on connect: its functions reply (real-time heart rate) would, when
        // handled before the sync, turn the heart rate read to today's
        connectStandInRing { newSleepProtocol = true }
        waitFor("the ring") { BleOperateManager.getInstance().isConnected }
        val yesterday = DateUtil().apply { addDay(-1) }
        val zero = DateUtil(yesterday.year, yesterday.month, yesterday.day).zeroTime
        // the night, 00:30 to 08:00: light 240, deep 120, REM 60, awake 30 minutes; no nap
        val stages = listOf(2 to 240, 3 to 120, 4 to 60, 5 to 30)
            .flatMap { (t, d) -> listOf(t.toByte(), d.toByte(), (d shr 8).toByte()) }
        LargeDataHandler.getInstance().holdLarge(0x100,
            (u32(zero + 1800) + u32(zero + 8 * 3600) + 4.toByte() + stages + 0.toByte()).toByteArray())
        // the day's heart rates every 5 minutes: 55 asleep, 75 awake
        val rates = (0 until 288).map { (if (it in 6 until 96) 55 else 75).toByte() }
        StandInRing.getInstance().addRecord(0x15, (listOf<Byte>(1) + u32(zero) + 5.toByte() + rates).toByteArray())

        // what the app's sync runs
        val sleep = SleepDetailRepository.getInstance
        sleep.syncTodaySleepDetail(1, object : BaseDeviceResult<com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp> {
            override fun onResult(code: Int, data: com.lanriren.ble.base.communication.rsp.ReadSleepDetailsRsp) {}
        })
        val heart = HeartRateDetailRepository.getInstance()
        heart.syncTodayHeartRate(yesterday, object : BaseDeviceResult<com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp> {
            override fun onResult(code: Int, data: com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp) {}
        }) {}
        waitFor("the stored night and heart rates") {
            sleep.sleepNewProtocolDao.queryByDate(yesterday.y_M_D, StandInRing.ADDRESS) != null &&
                heart.heartRateDetailDao.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D) != null
        }
        return yesterday
    }

    @Test
    fun yesterdaysNightAndHeartRatesFromTheRingGiveItsLevel() {
        ringGivesYesterdaysNightAndHeartRates()
        val screen = openFromHomeCard(BodyBatteryActivity::class.java, idle = {}) { it.cardBodyBattery }
        // the date switch's back arrow: yesterday
        screen.binding.qcDateChange.getChildAt(0).performClick()
        waitFor("yesterday's level") { screen.binding.progressLayout.tvMaxBatteryValue.text.toString() != "--" }
        assertTrue(screen.binding.progressLayout.tvMaxBatteryValue.text.toString().toInt() in 1..100)
        assertEquals(View.GONE, screen.binding.noDataTipLayout.visibility)
    }

    @Test
    fun aFeverMeasuredThroughTheDayDrainsTheLevelFaster() {
        val yesterday = ringGivesYesterdaysNightAndHeartRates()
        val zero = DateUtil(yesterday.year, yesterday.month, yesterday.day).zeroTime
        val temperatures = TemperatureRepository.getInstance()
        // the body temperature measured every 15 minutes from 08:00 to 20:00
        val times = (32 until 80).map { zero + it * 900L }
        fun levelsWith(celsius: Float): List<Int> {
            times.forEach { temperatures.saveManualTemperature(it, celsius, 0) }
            waitFor("the temperatures") {
                temperatures.manualTemperatureDao.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D).count { it.temperature == celsius } == times.size
            }
            return BodyBatteryRepository.computeAndSave(yesterday).points.map { it.value }
        }
        val normal = levelsWith(36.5f)
        val fever = levelsWith(38.5f)
        temperatures.appManualTemperatureDao.deleteList(temperatures.manualTemperatureDao.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D))
        assertTrue(fever.zip(normal).all { (f, n) -> f <= n })
        assertNotEquals(normal, fever)
    }

    @Test
    fun aDayWithoutReadingsShowsTheTipAndLeadsToTheWeek() {
        UserConfig.getInstance().deviceAddressNoClear = "AA:BB:CC:DD:EE:36"
        UserConfig.getInstance().bodyBatteryNoDataTipClosed = false
        val activity = Robolectric.buildActivity(BodyBatteryActivity::class.java).setup().get()
        var tries = 0
        while (activity.binding.noDataTipLayout.visibility != View.VISIBLE && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, activity.binding.noDataTipLayout.visibility)
        assertEquals("--", activity.binding.progressLayout.tvMaxBatteryValue.text.toString())

        activity.binding.tvMore.performClick()
        assertEquals(
            BodyBatteryWeekMonthActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun theNoDataTipFromTheHomeCardOpensTheGuide() {
        UserConfig.getInstance().deviceAddressNoClear = "AA:BB:CC:DD:EE:37"
        UserConfig.getInstance().deviceAddress = "AA:BB:CC:DD:EE:37" // the home tab's ring, whose cards it shows
        UserConfig.getInstance().bodyBatteryNoDataTipClosed = false
        val screen = openFromHomeCard(BodyBatteryActivity::class.java, idle = {}) { it.cardBodyBattery }
        waitFor("the no-data tip") { screen.binding.noDataTipLayout.visibility == View.VISIBLE }

        screen.binding.tvNoDataTip.performClick()
        val guide = Robolectric.buildActivity(BodyBatteryGuideActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(guide.getString(com.branorel.smart.R.string.body_battery_guide_title), guide.binding.titleBar.title.text.toString())
        assertEquals(guide.getString(com.branorel.smart.R.string.body_battery_guide_text), guide.binding.tvGuideText.text.toString())
    }
}
