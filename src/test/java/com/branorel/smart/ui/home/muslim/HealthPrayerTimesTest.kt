/*
 * Drives the prayer tab of MainActivity and the prayer screens it opens, with the default time
 * zone set to Asia/Riyadh and StandInRing connected for each test. Times are checked in the
 * worship time table of MuslimV2Repository, where each row holds minutes since midnight, and in
 * the packets the ring received under MuslimRemindReq.KEY. Screens that the app starts are built
 * by hand from the intents that Robolectric records. Views that are not on a window are measured
 * and laid out explicitly so that their rows exist. Flags written to UserConfig are reset in
 * finally blocks, because the config outlives a single test.
 */
package com.branorel.smart.ui.home.muslim

import com.branorel.smart.addPermissionScreen
import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.view.QSettingItemWithClick
import com.branorel.smart.ui.home.MuslimHomeFragment
import com.contrarywind.view.WheelView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.runBlocking
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.home.healthy.tapDay
import com.branorel.smart.ui.home.muslim.fragment.MuslimDetailFragment
import com.haibin.calendarview.CalendarView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/**
 * Prayer times for a place: the prayer tab's detail card opens the prayer list, which locates the
 * phone and computes today's times there; a pull on the tab reads the six reminder slots from the
 * ring, computes the day's times at the stored place, stores them for today, sends each slot's
 * time to the ring and shows the next one.
 */
@RunWith(RobolectricTestRunner::class)
class HealthPrayerTimesTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun ring() {
        // Computed times and the local clock both follow the default zone, so Mecca's times land
        // in the local-hour ranges asserted below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"))
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
    }

    @After
    fun restore() {
        BleOperateManager.getInstance().disconnect()
        TimeZone.setDefault(zone)
    }

    @Test
    fun pullOnThePrayerTabComputesTodaysTimesAtTheStoredPlaceStoresShowsAndSendsThem() {
        val repository = MuslimV2Repository.getInstance()
        runBlocking { repository.worshipTimeDao.deleteAll() }
        // the place the prayer screens located last: Mecca
        UserConfig.getInstance().lastPrayLocation = "21.4225,39.8262"
        UserConfig.getInstance().supportWorship = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.mainNav.selectedItemId = R.id.tab_muslim
        val fragment = main.supportFragmentManager.findFragmentByTag("tab5") as MuslimHomeFragment
        // The finally block clears the prayer flag and location even when a wait or the pull
        // throws, so later tests don't start on the prayer tab or at a stored place.
        try {
            pull(fragment.binding.refreshLayout)
            var waited = 0
            // Polls for up to 200 rounds, each advancing the looper 100 ms and sleeping 20 ms of
            // real time, until today has six stored rows and the refresh header has gone back to
            // None.
            while ((runBlocking { repository.worshipTimeDao.queryByDay(DateUtil().y_M_D) }.size < 6 ||
                    fragment.binding.refreshLayout.state != RefreshState.None) && waited < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                waited++
            }
        } finally {
            UserConfig.getInstance().supportWorship = false
            UserConfig.getInstance().lastPrayLocation = ""
        }
        // the pull is over
        assertEquals(RefreshState.None, fragment.binding.refreshLayout.state)

        val today = runBlocking { repository.worshipTimeDao.queryByDay(DateUtil().y_M_D) }
        assertEquals(6, today.size)
        val minutes = today.map { it.worshipTime }
        // Fajr, sunrise, Dhuhr, Asr, Maghrib, Isha follow each other through the day
        assertEquals(minutes.sorted(), minutes)
        // Mecca's noon prayer falls between 12:00 and 12:35 local time all year round
        assertTrue("dhuhr ${today[2].timeFormat}", minutes[2] in 12 * 60..12 * 60 + 35)
        assertTrue("fajr ${today[0].timeFormat}", minutes[0] in 4 * 60..6 * 60)
        assertTrue("maghrib ${today[4].timeFormat}", minutes[4] in 17 * 60 + 30..19 * 60 + 15)
        // Asr's timeFormat must be the zero-padded hour and minute of its stored minutes; 930, for
        // example, must read "15:30".
        assertEquals("%02d:%02d".format(minutes[3] / 60, minutes[3] % 60), today[3].timeFormat)

        // the six slots went to the ring: slot, reminder on/off, hour, minute, offset, advance
        val sent = StandInRing.getInstance().received.filter { it[0] == MuslimRemindReq.KEY && it.size == 7 }
        assertEquals(6, sent.size)
        // Packets are taken in the order they were sent, so the n-th one must name slot n and
        // carry row n's hour and minute; 735 minutes gives hour 12 and minute 15.
        sent.forEachIndexed { slot, packet ->
            assertEquals(slot, packet[1].toInt())
            assertEquals(today[slot].worshipTime / 60, packet[3].toInt())
            assertEquals(today[slot].worshipTime % 60, packet[4].toInt())
        }
        // the tab names the next prayer (after Isha, tomorrow's Fajr)
        shadowOf(Looper.getMainLooper()).idle()
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        // The next prayer is the first row whose shifted time still lies after now. For example,
        // at 13:00 (780), with shifted times 735 and 920, Asr is picked. When no row is later,
        // indexOfFirst gives -1, and coercing it to 0 picks Fajr.
        val next = today.indexOfFirst { now < it.worshipTime + it.offsetTime - 100 }.coerceAtLeast(0)
        val at = today[next].worshipTime + today[next].offsetTime - 100
        assertEquals("%02d:%02d".format(at / 60, at % 60), fragment.binding.tvNextWorshipTime.text.toString())
        // and so does its times card
        val cards = fragment.binding.contentView
        // The RecyclerView is not attached to a window, so it is measured and laid out on each
        // call to create its rows. The card at adapter position 2 carries tv_muslim_time.
        fun cardTime(): CharSequence? {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            cards.layout(0, 0, 1080, 1920)
            return cards.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.tv_muslim_time)?.text
        }
        var tries = 0
        // Retries for up to 50 rounds of 50 ms looper time, because the card's text fills in only
        // after the data arrives.
        while (cardTime().isNullOrEmpty() && tries++ < 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val card = cardTime().toString()
        // The card may show any one of the day's shifted times, formatted the same way, not
        // necessarily the next one.
        assertTrue(card, today.any { ClockTimeFormatter.formatDayMinute(it.worshipTime + it.offsetTime - 100) == card })
        runBlocking { repository.worshipTimeDao.deleteAll() }
    }

    /** The prayer tab of a ring that keeps prayer times, with its three cards laid out. */
    private fun prayerTab(): Pair<MainActivity, MuslimHomeFragment> {
        // Left on, and reset by each caller, because the tab shows its three cards only while this
        // flag is set.
        UserConfig.getInstance().supportWorship = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.mainNav.selectedItemId = R.id.tab_muslim
        val fragment = main.supportFragmentManager.findFragmentByTag("tab5") as MuslimHomeFragment
        shadowOf(Looper.getMainLooper()).idle()
        val cards = fragment.binding.contentView
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 1920)
        // After an explicit layout all three cards are children, so tapCard can reach a card by
        // its child index.
        assertEquals(3, cards.childCount)
        return main to fragment
    }

    /** Taps the tab's card at [position]: what it starts. */
    private fun tapCard(tab: Pair<MainActivity, MuslimHomeFragment>, position: Int): Intent {
        tab.second.binding.contentView.getChildAt(position)!!.performClick()
        // Robolectric does not start the activity. It records the intent, and nextStartedActivity
        // hands it back and removes it from the queue.
        return shadowOf(tab.first).nextStartedActivity
    }

    @Test
    fun theDetailCardOpensThePrayerListWhichComputesTodaysTimesWhereThePhoneIs() {
        val repository = MuslimV2Repository.getInstance()
        runBlocking { repository.worshipTimeDao.deleteAll() }
        // the phone is in Mecca, and the app may ask where it is
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted up front, so the list screen can read the last known
        // GPS fix without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A GPS fix at Mecca's coordinates, stamped with the current time.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 21.4225
            longitude = 39.8262
            time = System.currentTimeMillis()
        })
        try {
            val tab = prayerTab()
            assertEquals(MuslimActivity::class.java.name, tapCard(tab, 0).component!!.className)
            assertEquals(PrayDirectionActivity::class.java.name, tapCard(tab, 1).component!!.className)
            val opened = tapCard(tab, 2)
            assertEquals(MuslimDetailActivity::class.java.name, opened.component!!.className)

            // Built from the intent that the detail card recorded, so the screen gets the same
            // extras it would get from the tab.
            val detail = Robolectric.buildActivity(MuslimDetailActivity::class.java, opened).setup().get()
            val list = detail.supportFragmentManager.fragments.filterIsInstance<MuslimDetailFragment>().single()
            var waited = 0
            // Waits for up to 200 rounds of 100 ms looper time until the list holds the six times.
            while (list.mAdapter.data.size < 6 && waited++ < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // the place found is kept for the tab's pull
            assertEquals("21.4225,39.8262", UserConfig.getInstance().lastPrayLocation)
            // the screen asks for the place on its start and again while the day has no times: the
            // day is still stored once, and listed once
            val today = runBlocking { repository.worshipTimeDao.queryByDay(DateUtil().y_M_D) }
            assertEquals(6, today.size)
            assertTrue("dhuhr ${today[2].timeFormat}", today[2].worshipTime in 12 * 60..12 * 60 + 35)
            // The list must show the stored rows in order, one per prayer, with no duplicates from
            // the repeated place request.
            assertEquals(today.map { it.timeFormat }, list.mAdapter.data.map { it.timeFormat })
        } finally {
            UserConfig.getInstance().supportWorship = false
            UserConfig.getInstance().lastPrayLocation = ""
            runBlocking { repository.worshipTimeDao.deleteAll() }
        }
    }

    @Test
    fun pullWithoutTheRingSaysSoAndStops() {
        // Disconnected before the tab is built, so the pull below runs with no ring.
        BleOperateManager.getInstance().disconnect()
        UserConfig.getInstance().supportWorship = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.mainNav.selectedItemId = R.id.tab_muslim
        val fragment = main.supportFragmentManager.findFragmentByTag("tab5") as MuslimHomeFragment
        // Cleared right after the tab is created, so the flag does not outlast this test.
        UserConfig.getInstance().supportWorship = false
        pull(fragment.binding.refreshLayout)
        // Three seconds of looper time let the pull fail, show its toast and close the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(main.getString(R.string.qc_text_75), ShadowToast.getTextOfLatestToast())
        assertEquals(RefreshState.None, fragment.binding.refreshLayout.state)
    }

    /** Pulls [layout] down far past its header and lets go, as a finger does. */
    private fun pull(layout: View) {
        shadowOf(Looper.getMainLooper()).idle()
        // Every event shares the same down time, as one gesture requires, while the event time
        // steps 16 ms per move.
        var t = SystemClock.uptimeMillis()
        val down = t
        var y = 20f
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 100f, y, 0))
        // Twenty moves of 30 px take the finger from 20 to 620 px, which the doc comment counts as
        // far past the header.
        repeat(20) {
            t += 16
            y += 30f
            layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100f, y, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t + 16, MotionEvent.ACTION_UP, 100f, y, 0))
    }

    /** Drags [wheel] up by [rows] rows, as a finger does. */
    private fun drag(wheel: WheelView, rows: Int) {
        // A wheel in a dialog that has not been laid out has height 0, and then itemHeight cannot
        // be used. It is measured at 400 px wide with its natural height.
        if (wheel.height == 0) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            wheel.layout(0, 0, 400, wheel.measuredHeight)
        }
        val row = wheel.itemHeight
        // The finger starts three rows down, so an upward drag of a few rows stays inside the
        // wheel.
        var y = row * 3
        var t = SystemClock.uptimeMillis()
        val down = t
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 100f, y, 0))
        // Eight moves of rows/8 of a row each add up to the full distance; with rows 2, each move
        // is a quarter row.
        repeat(8) {
            t += 100
            y -= row * rows / 8f
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100f, y, 0))
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 100, MotionEvent.ACTION_UP, 100f, y, 0))
        // A second of looper time lets the wheel settle on a row before the dialog is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun dailyPrayerReminderSetOnItsScreenIsSavedAndSentToTheRing() {
        // Sets the device address, so the setting saved by the screen can be read back under
        // StandInRing.ADDRESS.
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().supportWorship = true
        UserConfig.getInstance().use24HourFormat = true
        try {
            // the prayer tab's tools, then the reminder row
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.binding.mainNav.selectedItemId = R.id.tab_muslim
            (main.supportFragmentManager.findFragmentByTag("tab5") as MuslimHomeFragment).binding.tvMore.performClick()
            // Each screen along the path is built from the intent its predecessor recorded.
            val more = Robolectric.buildActivity(MuslimMoreActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            more.binding.clsPrayerReminder.performClick()
            val remind = Robolectric.buildActivity(MuslimRemindActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
            val days = remind.findViewById<RecyclerView>(R.id.week_day_recycler)!!
            var waited = 0
            // Waits up to 200 rounds of 50 ms looper time for the seven weekday rows.
            while (days.adapter!!.itemCount < 7 && waited++ < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            assertEquals(7, days.adapter!!.itemCount)

            // on, from 00:00 to 02:00, Monday and Tuesday
            remind.findViewById<QSettingItemWithClick>(R.id.qc_long_switch)!!.toggle.performClick()
            // Opens the end-time picker, the latest dialog shown. Dragging its hour wheel up two
            // rows moves it from 00 to 02.
            remind.findViewById<View>(R.id.qc_long_sit_end)!!.performClick()
            val picker = ShadowDialog.getLatestDialog()
            drag(picker.findViewById<WheelView>(R.id.wheel_view_hour)!!, 2)
            picker.findViewById<TextView>(R.id.tv_dialog_confirm)!!.performClick()
            // The weekday list is laid out by hand, so its rows exist as children that can be
            // clicked.
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            days.layout(0, 0, 1080, 1920)
            // Rows 1 and 2 map to bits 1 and 2 of the week mask: 2 + 4 gives the 0x06 asserted
            // below.
            days.getChildAt(1)!!.performClick()
            days.getChildAt(2)!!.performClick()
            // The title bar's right text saves the setting and sends it to the ring.
            remind.findViewById<TextView>(R.id.tvRightText)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val stored = DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!
            assertEquals(true, stored.prayRemindSwitch)
            assertEquals(0, stored.prayStart)
            // Two hours are stored as minutes since midnight: 2 × 60 = 120.
            assertEquals(120, stored.prayEnd)
            assertEquals(0x06, stored.prayWeek)
            // switch on, Monday and Tuesday
            val sent = StandInRing.getInstance().received.last { it[0] == MuslimRemindReq.KEY }
            // In the latest packet under the key, byte 1 is the switch (1 for on) and byte 2 is
            // the week mask.
            assertEquals(listOf(1, 0x06), sent.drop(1).take(2).map { it.toInt() })
        } finally {
            UserConfig.getInstance().supportWorship = false
            UserConfig.getInstance().use24HourFormat = false
        }
    }

    @Test
    fun reminderRowsTappedBeforeTheRingHasAnsweredKeepTheScreenOpen() {
        // without the ring the reminder setting never arrives (the ring's loss is told before the
        // screen opens, as leaving it closes the screen)
        BleOperateManager.getInstance().disconnect()
        // Runs the looper, so the screen sees the loss before it opens; the comment above notes
        // that a later loss would close it.
        idle()
        val remind = Robolectric.buildActivity(MuslimRemindActivity::class.java).setup().get()
        remind.findViewById<View>(R.id.qc_long_sit_start)!!.performClick()
        remind.findViewById<TextView>(R.id.tvRightText)!!.performClick()
        // Tapping a time row and save before any reply arrives must leave the activity open.
        assertFalse(remind.isFinishing)
    }

    /**
     * Ten rounds of 100 ms looper time, each with 30 ms of real sleep, about one second of posted
     * work per call.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    private fun tapTab(view: QSwitchButtonView, index: Int, tabs: Int) {
        // Aims at the middle of tab index: with index 1 of 2 tabs, that is 3/4 of the width.
        val x = view.width * (index * 2 + 1) / (2f * tabs)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.height / 2f, 0))
        }
        idle()
    }

    @Test
    fun aDayPickedInThePrayerCountMonthCalendarShowsOnTheDayTab() {
        // the month tab is for a signed-in user
        UserConfig.getInstance().loginStatus = true
        // the prayer card is on the home tab of a bound ring
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        val muslim = openFromHomeCard(MuslimActivity::class.java, idle = { idle() }) { it.cardMuslim }
        idle()
        // Index 1 of the two tabs is the month tab, so afterwards the day fragment must be hidden.
        tapTab(muslim.binding.stepQsvView, 1, 2)
        val month = muslim.monthFragment!!
        assertTrue(muslim.dayFragment!!.isHidden)

        // the month's title opens the calendar; the 1st of this month is tapped
        month.binding.qcDateChange.dateTextView!!.performClick()
        idle()
        assertTrue(muslim.calendarDialog.dialog.isShowing)
        val first = DateUtil().let { DateUtil(it.year, it.month, 1) }
        tapDay(muslim.calendarDialog.contentView.findViewById(R.id.calendarView)!!, first) { idle() }
        assertFalse(muslim.calendarDialog.dialog.isShowing)
        assertTrue(month.isHidden)
        // The tap hides the month tab and shows the picked day both in the day fragment and in its
        // date bar.
        assertEquals(first.y_M_D, muslim.dayFragment!!.date.y_M_D)
        assertEquals(first.y_M_D, muslim.dayFragment!!.binding.qcDateChange.dateUtil.y_M_D)
    }

    @Test
    fun aPrayerRowOfTheDetailListOpensItsReminderTimerWhileTheRingIsLinked() {
        val dao = MuslimV2Repository.getInstance().worshipTimeDao
        val today = DateUtil().y_M_D
        runBlocking {
            dao.deleteAll()
            // Six rows for today, with minutes turned into zero-padded text; 735, for example,
            // becomes "12:15". Dhuhr's row is at index 2.
            dao.insertAll(listOf(310, 370, 735, 920, 1110, 1200).mapIndexed { i, m ->
                WorshipTimeEntity("pray$i", today, m, "%02d:%02d".format(m / 60, m % 60))
            })
        }
        try {
            // the prayer detail screen, from the prayer tab's detail card
            val tab = prayerTab()
            // Cleared after the tab is built, so the flag does not outlast the test; the finally
            // block only clears the rows.
            UserConfig.getInstance().supportWorship = false
            // the detail list asks for the location (for the times of the place)
            addPermissionScreen()
            val detail = Robolectric.buildActivity(MuslimDetailActivity::class.java, tapCard(tab, 2)).setup().get()
            // Opening the list must ask for fine location.
            assertTrue(shadowOf(detail).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            val fragment = detail.supportFragmentManager.fragments.filterIsInstance<MuslimDetailFragment>().single()
            var waited = 0
            // Up to 100 idle calls for the list to load the six stored rows.
            while (fragment.mAdapter.data.size < 6 && waited++ < 100) idle()
            val rows = fragment.binding.rcyMuslim
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)

            // Dhuhr's row
            rows.getChildAt(2)!!.performClick()
            val timer = shadowOf(detail).nextStartedActivity
            assertEquals(MuslimTimerSettingActivity::class.java.name, timer.component!!.className)
            // The timer screen gets the row's position as index_timer, which is 2 for Dhuhr.
            assertEquals(2, timer.getIntExtra("index_timer", -1))

            // without the ring the row opens nothing
            BleOperateManager.getInstance().disconnect()
            // Drains any intents still queued from earlier taps, so the assertNull below looks
            // only at this click.
            while (shadowOf(detail).nextStartedActivity != null) continue
            rows.getChildAt(2)!!.performClick()
            assertNull(shadowOf(detail).nextStartedActivity)

            // the date bar's calendar opens on the shown day; a tapped day closes it
            fragment.binding.qcDateChange.calendarView!!.performClick()
            idle()
            assertTrue(detail.calendarDialog.dialog.isShowing)
            val calendar = detail.calendarDialog.contentView.findViewById<CalendarView>(R.id.calendarView)!!
            // The calendar opens with today's day selected, since the list shows today.
            assertEquals(DateUtil().day, calendar.selectedCalendar.day)
            tapDay(calendar, DateUtil().let { DateUtil(it.year, it.month, 1) }) { idle() }
            assertFalse(detail.calendarDialog.dialog.isShowing)
        } finally {
            // Clears the six inserted rows even when an assertion fails.
            runBlocking { dao.deleteAll() }
        }
    }
}
