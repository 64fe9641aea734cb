package com.branorel.smart.ui.home.healthy

import android.os.Looper
import com.branorel.smart.base.ktx.runInBackground
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.watch.awaitRingInit
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.base.watch.storeBoundRing
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.pressure.RingPressureActivity
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.req.ReadDetailSportDataReq
import com.lanriren.ble.base.communication.req.ReadHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ring connecting while the home tab is up starts the history sync: the past days the ring
 * holds are read and stored (steps, the timed heart rates, which the heart screen opened from its
 * home card then shows for that day; a ring without real-time heart rates is asked day by day; HRV
 * and stress, each day on its own day), and the sync's end keeps when the ring was synced.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHistorySyncTest {

    private val today = DateUtil()
    private val yesterday = DateUtil().apply { addDay(-1) }
    private val heart = HeartRateDetailRepository.getInstance().heartRateDetailDao

    @After
    fun clear() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        // a later test's connect runs no init sequence for this ring
        forgetBoundRing()
        val steps = StepDetailRepository.getInstance().stepDetailDao
        steps.queryByDate(yesterday.y_M_D, StandInRing.ADDRESS)?.let(steps::delete)
        LargeDataHandler.getInstance().holdLarge(0x201, null)
        heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)?.let(heart::delete)
        clearHrvAndStress()
    }

    /**
     * The app starts with the home tab up (showing [cards] when given, else the cards the app keeps
     * for a new ring), the ring (holding what [holds] adds) connects and its history sync ends.
     */
    private fun startAndConnect(cards: List<Int>? = null, holds: StandInRing.() -> Unit): MainActivity {
        storeBoundRing(holds)
        cards?.let {
            DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, "com.qcwxkjvip.DeviceSupport",
                it.associateWith { type -> ItemEntity("", true, type) }.toJson()))
        }
        DeviceSettingRepository.getInstance().notifyDeviceUnbind(0)
        // none of yesterday's heart rates stored yet
        heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)?.let(heart::delete)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        awaitRingInit()
        idleUntil("the history sync's end") {
            runBlocking { DeviceSettingRepository.getInstance().getDeviceSettings(StandInRing.ADDRESS).first() }!! > 0
        }
        return main
    }

    /** The heart screen from its home card, the day before, shows yesterday's last heart rate, 72. */
    private fun heartScreenShowsYesterday() {
        val screen = openFromHomeCard(HeartActivity::class.java, idle = { shadowOf(Looper.getMainLooper()).idle() }) { it.cardHeart }
        screen.binding.dateSwitch.getChildAt(0).performClick()
        idleUntil("yesterday's heart rate shown") { screen.binding.tvHeartValue.text.toString() == "72" }
    }

    @Test
    fun theRingConnectingStoresThePastDaysItHolds() {
        startAndConnect {
            // yesterday 09:00 holds 300 steps
            addRecord(ReadDetailSportDataReq.KEY, byteArrayOf(
                (yesterday.year - 2000).toByte(), yesterday.month.toByte(), yesterday.day.toByte(), 36, 20, 0, 44, 1, 90, 0))
            // and yesterday's heart rates every 5 minutes from midnight: 64 at 00:05, 72 at 00:10
            LargeDataHandler.getInstance().holdLarge(0x201, byteArrayOf(0, 64, 72))
        }
        // the ring was asked for yesterday's steps (day 1)
        assertTrue(StandInRing.getInstance().received.any { it[0] == ReadDetailSportDataReq.KEY && it[1] == 1.toByte() })
        val day = StepDetailRepository.getInstance().stepDetailDao.queryByDate(yesterday.y_M_D, StandInRing.ADDRESS)
        assertNotNull(day)
        assertEquals("300", day!!.counts)
        // and for its heart rates (days 1 to 6, not today): yesterday's are stored
        assertEquals("0,64,72", heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)!!.value)
        heartScreenShowsYesterday()
    }

    @Test
    fun aRingWithoutRealTimeHeartRatesIsAskedForEachPastDaysHeartRates() {
        val midnight = DateUtil(yesterday.year, yesterday.month, yesterday.day).unixTimestamp.toInt()
        startAndConnect {
            functions[7] = (functions[7].toInt() and 0x08.inv()).toByte()
            // yesterday's heart rates every 5 minutes from midnight: 64 at 00:05, 72 at 00:10
            addRecord(ReadHeartRateReq.KEY, byteArrayOf(1) + u32(midnight) + byteArrayOf(5, 0, 64, 72))
        }
        // each day's reply is stored off the thread that asks the next, so the last may land after the sync's end
        idleUntil("yesterday's heart rates stored") { heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)?.value == "0,64,72" }
        heartScreenShowsYesterday()
    }

    @Test
    fun theRingsHrvAndStressOfTodayAndYesterdayAreEachStoredOnTheirDayAndTodaysShown() {
        clearHrvAndStress()
        // the home tab shows the HRV and stress cards
        val main = startAndConnect(listOf(-1, 3, 5)) { holdTodaysAndYesterdaysHrvAndStress() }
        val hrv = HRVRepository.getInstance().hrvDetailDao
        val stress = PressureRepository.getInstance().pressureDetailDao
        idleUntil("each day stored on its day") {
            hrv.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D)?.value == "61" && hrv.queryByDate(StandInRing.ADDRESS, today.y_M_D)?.value == "40,0,52" &&
                stress.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D)?.value == "80" &&
                stress.queryByDate(StandInRing.ADDRESS, today.y_M_D)?.value == "20,40,0,60"
        }
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        awaitTodaysHrvAndStressCards(home)

        // the stress screen reads today again and stores the reply (one at a time, after the sync's): still today's readings
        HomeTab(home.binding).cardPressure.performClick()
        val screen = Robolectric.buildActivity(RingPressureActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        CountDownLatch(1).also { stored -> Unit.runInBackground { stored.countDown() } }.await(5, TimeUnit.SECONDS)
        assertEquals("20,40,0,60", stress.queryByDate(StandInRing.ADDRESS, today.y_M_D)!!.value)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<DayPressureFragment>().single()
        idleUntil("today's stress on its page") { page.binding.tvAverage.text.toString() == "40" }
        assertEquals("20" to "60", page.binding.tvMin.text.toString() to page.binding.tvMax.text.toString())
    }
}
