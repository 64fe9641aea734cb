package com.branorel.smart.ui.base.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.branorel.smart.base.lifecycle.QcLifeCycle
import com.branorel.smart.base.utils.time.Interval
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The month and week switches, the ticking Interval and the foreground tracking. */
@RunWith(RobolectricTestRunner::class)
class BaseSwitchViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun arrows(view: android.view.ViewGroup): Pair<ImageView, ImageView> =
        view.getChildAt(0) as ImageView to view.getChildAt(2) as ImageView

    @Test
    fun monthSwitchStepsByMonthsAndStopsAtTheCurrentMonth() {
        val view = QDateMonthSwitchView(context)
        val told = mutableListOf<String>()
        view.setDateListener { told += "${it.year}-${it.month}" }
        val start = DateUtil().apply { addMonth(-1) }
        view.setMonth(start)
        val (back, next) = arrows(view)
        back.performClick()
        val before = DateUtil(start.year, start.month, 1).apply { addMonth(-1) }
        next.performClick()
        next.performClick()
        val now = DateUtil()
        assertEquals(listOf("${before.year}-${before.month}", "${start.year}-${start.month}", "${now.year}-${now.month}"), told)
        // the current month is the last one offered
        assertEquals(View.INVISIBLE, next.visibility)
    }

    @Test
    fun weekSwitchMovesSevenDaysAndKeepsTheEndSixDaysAfterTheStart() {
        val view = QDateWeekSwitchView(context)
        val told = mutableListOf<DateUtil>()
        view.setDateListener(object : QDateWeekSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) { told += DateUtil(dateUtil.unixTimestamp, true) }
        })
        view.setWeekDayStart(DateUtil(2024, 3, 4))
        arrows(view).first.performClick()
        assertEquals(listOf("2024-2-26"), told.map { "${it.year}-${it.month}-${it.day}" })
        val end = view.endDate!!
        assertEquals("2024-3-3", "${end.year}-${end.month}-${end.day}")
        assertEquals(View.VISIBLE, arrows(view).second.visibility)
    }

    @Test
    fun weekSwitchOffersNoForwardArrowOnTheLastDayOfTheWeekShown() {
        val view = QDateWeekSwitchView(context)
        // the week shown ends today: its last day has begun, the week after it is still to come
        view.setWeekDayStart(DateUtil().let { DateUtil(it.year, it.month, it.day) }.apply { addDay(-6) })
        assertEquals(View.INVISIBLE, arrows(view).second.visibility)
    }

    @Test
    fun intervalCountsDownOncePerPeriodThenFinishesAndStopsWhenCancelled() {
        val ticks = mutableListOf<Long>()
        var finished = -1L
        val interval = Interval(0, 1, TimeUnit.SECONDS, 3)
            .subscribe { ticks += it }
            .finish { finished = it }
            .start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf(3L, 2L), ticks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(3L, 2L, 1L, 0L), ticks)
        assertEquals(0L, finished)

        val counting = mutableListOf<Long>()
        val endless = Interval(-1, 1, TimeUnit.SECONDS).subscribe { counting += it }.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        endless.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(0L, 1L, 2L), counting)
        interval.cancel()
    }

    @Test
    fun appIsInTheForegroundWhileAnActivityIsStarted() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(QcLifeCycle.isForeground)
        controller.pause().stop()
        assertFalse(QcLifeCycle.isForeground)
        controller.destroy()
    }
}
