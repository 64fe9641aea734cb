/*
 * A three-title QSwitchButtonView is put in a running MainActivity and laid out 300 by 60. Each
 * tap lands at x 150, in the middle of the row. Logged out, the tap starts LoginActivity and
 * selects nothing. Logged in, the same tap selects tab 1, which is reported once the main looper
 * has run a second ahead.
 */
package com.branorel.smart.ui.base.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.mine.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tab switch of the health screens: tabs after the first open the login while logged out. */
@RunWith(RobolectricTestRunner::class)
class BaseSwitchButtonGateTest {

    /**
     * A down and an up 50 ms apart at y 20, inside the 60 px height.
     */
    private fun View.tap(x: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20f, 0))
    }

    @Test
    fun secondTabOpensLoginWhileLoggedOutAndIsSelectedOnceLoggedIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = QSwitchButtonView(activity)
        view.setTitle(arrayOf("Day", "Week", "Month"))
        // The activity from which the view starts the login, checked through its shadow below.
        view.setActivity(activity)
        val picked = mutableListOf<Int>()
        view.setOnTabSelectedListener { picked += it }
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 60)

        UserConfig.getInstance().loginStatus = false
        view.tap(150f)
        // Reading the next started activity also takes it off the shadow's queue.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(picked.isEmpty())

        UserConfig.getInstance().loginStatus = true
        view.tap(150f)
        // The selection is reported only after the looper runs, so picked stays empty until then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1), picked)
    }
}
