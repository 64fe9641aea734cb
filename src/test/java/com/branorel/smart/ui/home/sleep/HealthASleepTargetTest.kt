package com.branorel.smart.ui.home.sleep

import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * (Part 5, lands with the dispatcher group.) The sleep target: moving the ring's handles sets the
 * bedtime, the wake-up time and the length shown, and the title bar's save stores them as the
 * ring's target.
 */
@RunWith(RobolectricTestRunner::class)
class HealthASleepTargetTest {

    @Test
    fun movedHandlesAreShownAndSaved() {
        UserConfig.getInstance().apply { deviceAddressNoClear = "AA:BB:CC:DD:EE:03"; use24HourFormat = true; save() }
        val activity = Robolectric.buildActivity(SleepTargetActivity::class.java).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        // The start handle at 240 degrees is 22:00 (minute 1320); a 135-degree arc ends at 07:00.
        val seekBarListener = CallbackDispatcher(activity, 5)
        seekBarListener.onSelected(240f, 135f, false)
        seekBarListener.onSelected(240f, 135f, true)
        assertEquals("22:00", activity.binding.tvTargetStart.text.toString())
        assertEquals("07:00", activity.binding.tvTargetEnd.text.toString())

        activity.binding.titleBar.rightText.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val stored = UserProfileRepository.getInstance.queryTarget()!!
        assertEquals(1320, stored.sleepStart)
        assertEquals(420, stored.sleepEnd)
        assertEquals(540, stored.sleepDuration)
    }
}
