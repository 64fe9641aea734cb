package com.branorel.smart.ui.home.bodybattery

import android.os.Looper
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The body battery screen for a day the ring gave nothing: the no-data tip, and the way to the week. */
@RunWith(RobolectricTestRunner::class)
class HealthBBodyBatteryScreenTest {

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
}
