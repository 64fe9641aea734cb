package com.branorel.smart.ui.home.heart

import android.content.Intent
import android.os.Looper
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AppHeartEntity
import com.branorel.smart.ui.base.repository.entity.HRVDetail
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The heart screen, opened from the home tab's card, shows a day's heart rates as the database
 * holds them (the last reading the ring took, the measurements taken from the app) and moves to
 * another day; its detail screen lists every reading the ring took that day.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHeartTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    private val yesterday = DateUtil(today.year, today.month, today.day).also { it.addDay(-1) }
    private val lastMonth = DateUtil(today.year, today.month, 10).also { it.addMonth(-1) }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Before
    fun bindRing() {
        StandInRing.reset()
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().use24HourFormat = true
        UserConfig.getInstance().save()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
    }

    /** The repositories outlive a test: what it stored goes, so other tests of these days see none of it. */
    @After
    fun clearDays() {
        val repo = HeartRateDetailRepository.getInstance()
        for (day in listOf(today, yesterday, lastMonth)) {
            repo.appManualHeartDao.deleteList(repo.appManualHeartDao.queryByDate(day.y_M_D, day.y_M_D))
            repo.heartRateDetailDao.queryDetail(StandInRing.ADDRESS, day.y_M_D)?.let { repo.heartRateDetailDao.delete(it) }
            HRVRepository.getInstance().hrvDetailDao.queryByDate(StandInRing.ADDRESS, day.y_M_D)?.let { HRVRepository.getInstance().hrvDetailDao.delete(it) }
        }
    }

    @Test
    fun cardOpensTheDayWithItsReadingsAndTheDaySwitchShowsTheDayBefore() {
        val repo = HeartRateDetailRepository.getInstance()
        // Today the ring took 70 at 01:00 and 80 at 08:20 (slots 12 and 100 of 5 minutes).
        repo.heartRateDetailDao.insert(HeartRateDetail(StandInRing.ADDRESS, today.y_M_D, 5, "12,100", "70,80", today.zeroTime))
        // Yesterday at 10:00 a heart rate of 88 was measured from the app.
        repo.appManualHeartDao.insert(AppHeartEntity(StandInRing.ADDRESS, yesterday.y_M_D, yesterday.zeroTime + 36000, 88))

        val activity = openFromHomeCard(HeartActivity::class.java, idle = { idle() }) { it.cardHeart }
        idle()
        val binding = activity.binding

        assertEquals("80", binding.tvHeartValue.text.toString())
        assertEquals("08:20", binding.tvHeartTime.text.toString())
        // No measurement from the app today: the list's tip says so; measuring is offered.
        assertEquals(View.VISIBLE, binding.emptyTip.visibility)
        assertEquals(View.VISIBLE, binding.btnMeasure.visibility)

        // The day before: the one measured from the app is listed; no measuring.
        binding.dateSwitch.getChildAt(0).performClick()
        idle()
        assertEquals(View.GONE, binding.btnMeasure.visibility)
        assertEquals(View.GONE, binding.emptyTip.visibility)
        assertEquals(1, binding.heartList.adapter!!.itemCount)
    }

    @Test
    fun detailScreenListsEveryReadingOfTheDay() {
        val repo = HeartRateDetailRepository.getInstance()
        repo.heartRateDetailDao.insert(HeartRateDetail(StandInRing.ADDRESS, yesterday.y_M_D, 5, "12,13,100", "70,0,80", yesterday.zeroTime))
        val intent = Intent().putExtra("timestamp", yesterday.unixTimestamp.toInt())
        val detail = Robolectric.buildActivity(HeartRateDataDetailActivity::class.java,
            intent.setClassName("com.branorel.smart", HeartRateDataDetailActivity::class.java.name)).setup().get()
        idle()
        // Two readings (a zero is none), no refresh for a past day.
        assertEquals(2, detail.binding.rcvHeartRateDetail.adapter!!.itemCount)
        assertEquals(View.GONE, detail.binding.noDataView.visibility)
        assertEquals(View.GONE, detail.binding.titleBar.rightText.visibility)
    }

    @Test
    fun hrvDetailScreenListsTheDaysReadings() {
        // 30-minute slots: 45 ms at 00:00, none at 00:30, 60 ms at 01:00.
        HRVRepository.getInstance().hrvDetailDao.insert(
            HRVDetail(StandInRing.ADDRESS, yesterday.y_M_D, 30, "0,1,2", "45,0,60", yesterday.zeroTime, false, 0)
        )
        val intent = Intent().setClassName("com.branorel.smart", HrvDataDetailActivity::class.java.name)
            .putExtra("timestamp", yesterday.unixTimestamp.toInt())
        val detail = Robolectric.buildActivity(HrvDataDetailActivity::class.java, intent).setup().get()
        // the day is read on a background pool, which a slow machine keeps busy longer than idle()
        val end = System.currentTimeMillis() + 10_000
        do { idle() } while (detail.viewModel.heartRateList.isEmpty() && System.currentTimeMillis() < end)
        assertEquals(listOf(60, 45), detail.viewModel.heartRateList.map { it.value })
        assertEquals(yesterday.zeroTime + 3600, detail.viewModel.heartRateList.first().timestamp)
        assertEquals(View.GONE, detail.binding.noDataView.visibility)
        assertEquals(View.GONE, detail.binding.titleBar.rightText.visibility)
    }

    @Test
    fun hrvDetailScreenOfTodayReadsTheDayAgainOnRefresh() {
        val dao = HRVRepository.getInstance().hrvDetailDao
        dao.insert(HRVDetail(StandInRing.ADDRESS, today.y_M_D, 30, "0,1", "45,60", today.zeroTime, false, 0))
        val intent = Intent().setClassName("com.branorel.smart", HrvDataDetailActivity::class.java.name)
            .putExtra("timestamp", today.unixTimestamp.toInt())
        val detail = Robolectric.buildActivity(HrvDataDetailActivity::class.java, intent).setup().get()
        fun waitFor(rows: Int) { val end = System.currentTimeMillis() + 5_000
            do { idle() } while (detail.viewModel.heartRateList.size < rows && System.currentTimeMillis() < end) }
        waitFor(2)
        // The ring stored another reading (52 at 01:00); the refresh button lists it.
        dao.delete(dao.queryByDate(StandInRing.ADDRESS, today.y_M_D)!!)
        dao.insert(HRVDetail(StandInRing.ADDRESS, today.y_M_D, 30, "0,1,2", "45,60,52", today.zeroTime, false, 0))
        detail.binding.titleBar.rightText.performClick()
        waitFor(3)
        assertEquals(listOf(52, 60, 45), detail.viewModel.heartRateList.map { it.value })
    }

    @Test
    fun heartCalendarPagedBackMarksThatMonthsDays() {
        HeartRateDetailRepository.getInstance().heartRateDetailDao.insert(
            HeartRateDetail(StandInRing.ADDRESS, lastMonth.y_M_D, 5, "12", "70", lastMonth.zeroTime))
        val binding = Robolectric.buildActivity(HeartActivity::class.java).setup().get().binding
        idle()
        binding.btnCalendar.performClick()
        binding.calendarLeft.performClick()
        idle()
        val calendar = binding.calendarLayout.getCalendarView()
        assertTrue(calendar.currentMonthCalendars.first { it.isCurrentMonth && it.day == 10 }.schemeColor != 0)
    }

    @Test
    fun manualMeasurementShowsTheRingsRateAndStoresItAsToday() {
        val activity = Robolectric.buildActivity(HeartActivity::class.java).setup().get()
        idle()
        activity.binding.btnMeasure.performClick()
        idle()
        // The ring was asked for its live rate (0x1E) and gave 72: shown and stored as measured today.
        assertEquals(true, StandInRing.getInstance().received.any { it[0] == 0x1E.toByte() })
        assertEquals("72", activity.binding.tvHeartValue.text.toString())
        val repo = HeartRateDetailRepository.getInstance()
        assertEquals(listOf(72), repo.appManualHeartDao.queryByDate(today.y_M_D, today.y_M_D).map { it.heartRate })

        // Stopped: no further request goes out when the 20 s are over. (Only the live rate's are
        // counted: screens earlier tests left open in this process read the ring's battery too.)
        activity.binding.btnMeasure.performClick()
        val ring = StandInRing.getInstance()
        fun liveRateRequests() = synchronized(ring) { ring.received.count { it[0] == 0x1E.toByte() } }
        val sent = liveRateRequests()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        assertEquals(sent, liveRateRequests())
    }

    @Test
    fun screenLeftWhileMeasuringAsksTheRingNoMore() {
        val controller = Robolectric.buildActivity(HeartActivity::class.java).setup()
        idle()
        controller.get().binding.btnMeasure.performClick()
        idle()
        val ring = StandInRing.getInstance()
        fun liveRateRequests() = synchronized(ring) { ring.received.count { it[0] == 0x1E.toByte() } }
        assertEquals(true, liveRateRequests() > 0)

        // Left while measuring: no further request goes out when the 20 s are over.
        controller.pause().stop().destroy()
        val sent = liveRateRequests()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        assertEquals(sent, liveRateRequests())
    }
}
