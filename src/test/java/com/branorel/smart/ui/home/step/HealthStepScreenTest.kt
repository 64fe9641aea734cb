package com.branorel.smart.ui.home.step

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.branorel.smart.ui.home.step.month.MonthStepFragment
import com.branorel.smart.ui.home.step.week.WeekStepFragment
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
 * The home tab's step card opens the step screen: the day tab shows today's steps hour by hour
 * and their sum; the week and month tabs, tapped, show the totals of the days the database holds,
 * and the week's range opens the calendar.
 */
@RunWith(RobolectricTestRunner::class)
class HealthStepScreenTest {
    private val ring = "AA:BB:CC:DD:EE:09"
    private val today = DateUtil().y_M_D

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    @After
    fun clear() {
        val repository = StepDetailRepository.getInstance()
        repository.stepDetailDao.queryByDate(today, ring)?.let { repository.stepDetailDao.delete(it) }
        repository.stepTotalDao.queryTotal(ring, today)?.let { repository.stepTotalDao.delete(it) }
    }

    /** A tap on tab [index] of the three (day, week, month). */
    private fun tapTab(view: QSwitchButtonView, index: Int) {
        val x = view.width * (index * 2 + 1) / 6f
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(t, t, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    @Test
    fun cardOpensTheDayAndTheTabsSwitchToWeekAndMonth() {
        // The week and month tabs are for a signed-in user.
        UserConfig.getInstance().apply { deviceAddress = ""; deviceAddressNoClear = ring; loginStatus = true; save() }
        val repository = StepDetailRepository.getInstance()
        // Quarter hours 36 and 37 fall in 09:00, 52 in 13:00: 390 steps in all.
        repository.stepDetailDao.insert(StepDetail(ring, today, 900, 2700, "36,37,52", "100,250,40", "70,180,30", "5,12,2"))
        repository.saveTotalDate(StepTotal(ring, today, 390, 280, 19, DateUtil().unixTimestamp.toInt()))

        val activity = openFromHomeCard(StepActivity::class.java, idle = { idle() }) { it.cardStep }
        idle()
        val fragments = activity.supportFragmentManager.fragments
        val day = fragments.filterIsInstance<RingDayStepFragment>().single()
        assertEquals("390", day.binding.tvDayStep.text.toString())

        val tabs = activity.findViewById<QSwitchButtonView>(com.branorel.smart.R.id.step_qsv_view)!!
        tapTab(tabs, 1)
        val week = activity.supportFragmentManager.fragments.filterIsInstance<WeekStepFragment>().single()
        assertTrue(day.isHidden)
        assertEquals("390", week.binding.tvTotal.text.toString())
        // The week's range opens the step calendar.
        week.binding.tvRange.performClick()
        assertTrue(activity.calendarDialog.dialog.isShowing)
        activity.calendarDialog.dismiss()

        tapTab(tabs, 2)
        val month = activity.supportFragmentManager.fragments.filterIsInstance<MonthStepFragment>().single()
        assertTrue(week.isHidden)
        assertEquals(View.VISIBLE, month.view!!.visibility)
        assertEquals("390", month.binding.tvTotal.text.toString())
    }
}
