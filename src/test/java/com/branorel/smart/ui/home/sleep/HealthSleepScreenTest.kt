/*
 * Opens the sleep screen from the home tab's sleep card after inserting one night for a dedicated
 * address. It checks the day page's hours and minutes, then taps the screen's tab view to switch
 * to the week and month pages. The same night row is deleted after the test because the database
 * outlives it.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.home.sleep.day.RingDaySleepFragment
import com.branorel.smart.ui.home.sleep.month.MonthSleepFragment
import com.branorel.smart.ui.home.sleep.week.WeekSleepFragment
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The home tab's sleep card opens the sleep screen: its day page shows the night the database
 * holds (200 minutes of light and 180 of deep sleep: 6 h 20), and its tabs switch to the week
 * and the month pages.
 */
@RunWith(RobolectricTestRunner::class)
class HealthSleepScreenTest {
    /**
     * An address of its own, so the inserted night and its deletion touch no other test's rows.
     */
    private val ring = "AA:BB:CC:DD:EE:19"
    /**
     * The date key under which the night is inserted and, in clear(), looked up and deleted.
     */
    private val today = DateUtil().y_M_D

    /**
     * Advances the looper clock 100 ms ten times with short real sleeps, so animations and
     * background work can finish.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    @After
    fun clear() {
        val dao = SleepDetailRepository.getInstance.sleepNewProtocolDao
        dao.queryByDate(today, ring)?.let { dao.delete(it) }
    }

    private fun tapTab(view: QSwitchButtonView, index: Int) {
        // The tab view is split into three equal parts and tapped at the centre of part index:
        // width × (2·index + 1) / 6, so a width of 600 and index 1 gives x = 300.
        val x = view.width * (index * 2 + 1) / 6f
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one time and point, which makes a tap at x, halfway down the view.
            val event = MotionEvent.obtain(t, t, action, x, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    @Test
    fun cardOpensTheNightAndTheTabsSwitchToWeekAndMonth() {
        UserConfig.getInstance().apply {
            deviceAddress = ""; deviceAddressNoClear = ring; newSleepProtocol = true; loginStatus = true; save()
        }
        // From 23:00 (minutes of the day before) to 05:20.
        SleepDetailRepository.getInstance.sleepNewProtocolDao.insert(
            SleepNewProtocol(ring, today, "[{\"d\":200,\"t\":2},{\"d\":180,\"t\":3}]", 1380, 320, true, 0L)
        )

        val activity = openFromHomeCard(SleepActivity::class.java, idle = { idle() }) { it.cardSleep }
        idle()
        val day = activity.supportFragmentManager.fragments.filterIsInstance<RingDaySleepFragment>().single()
        // 200 + 180 = 380 minutes, which is 6 h 20 min.
        assertEquals("6", day.requireView().findViewById<TextView>(R.id.tv_sleep_h)!!.text.toString())
        assertEquals("20", day.requireView().findViewById<TextView>(R.id.tv_sleep_m)!!.text.toString())

        val tabs = activity.findViewById<QSwitchButtonView>(R.id.sleep_qsv_view)!!
        // Index 1 is the week tab. Calling single() fails if the week page is missing or present
        // twice.
        tapTab(tabs, 1)
        val week = activity.supportFragmentManager.fragments.filterIsInstance<WeekSleepFragment>().single()
        // Switching tabs hides the previous page rather than removing it.
        assertTrue(day.isHidden)
        tapTab(tabs, 2)
        activity.supportFragmentManager.fragments.filterIsInstance<MonthSleepFragment>().single()
        assertTrue(week.isHidden)
    }
}
