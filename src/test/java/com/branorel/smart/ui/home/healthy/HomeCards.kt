package com.branorel.smart.ui.home.healthy

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.ui.activity.MainActivity
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Opens [screen] the way a user does: the main screen starts on the home tab, [idle] lets it settle,
 * the [card] of the home tab is clicked and the screen it starts (checked to be [screen]) is built.
 */
fun <T : Activity> openFromHomeCard(
    screen: Class<T>,
    idle: () -> Unit = { ShadowLooper.idleMainLooper() },
    card: (FragmentHealthyBinding) -> View,
): T {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
    card(home.binding).performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** A finger's tap on the calendar's cell of [date] (the month shown must hold it), then [idle]. */
fun tapDay(calendar: CalendarView, date: DateUtil, idle: () -> Unit) {
    calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    calendar.layout(0, 0, 700, calendar.measuredHeight)
    val index = calendar.currentMonthCalendars.indexOfFirst {
        it.isCurrentMonth && it.year == date.year && it.month == date.month && it.day == date.day
    }
    assertTrue(index >= 0)
    val density = calendar.resources.displayMetrics.density
    val x = 100f * (index % 7) + 50f
    val y = 36 * density + 48 * density * (index / 7) + 24 * density
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    idle()
}
