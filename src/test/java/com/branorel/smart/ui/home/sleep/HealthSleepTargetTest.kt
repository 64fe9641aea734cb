package com.branorel.smart.ui.home.sleep

import android.os.Looper
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.home.sleep.day.RingDaySleepFragment
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sleep target, opened from the sleep screen's goal text (the home tab's sleep card, then
 * the day page): moving the ring's handles sets the bedtime, the wake-up time and the length
 * shown, and the title bar's save stores them as the ring's target.
 */
@RunWith(RobolectricTestRunner::class)
class HealthSleepTargetTest {

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @After
    fun clear() {
        UserProfileRepository.getInstance.queryTarget()?.let {
            QcDatabase.getDatabase(RuntimeEnvironment.getApplication()).qcTargetDao().delete(it)
        }
    }

    @Test
    fun goalTextOpensTargetAndMovedHandlesAreShownAndSaved() {
        UserConfig.getInstance().apply { deviceAddressNoClear = "AA:BB:CC:DD:EE:03"; use24HourFormat = true; save() }
        val sleep = openFromHomeCard(SleepActivity::class.java, idle = { idle() }) { it.cardSleep }
        idle()
        val day = sleep.supportFragmentManager.fragments.filterIsInstance<RingDaySleepFragment>().single()
        day.requireView().findViewById<TextView>(R.id.tv_sleep_4_1)!!.performClick()
        val goal = shadowOf(sleep).nextStartedActivity
        assertEquals(SleepTargetActivity::class.java.name, goal.component!!.className)
        val activity = Robolectric.buildActivity(SleepTargetActivity::class.java, goal).setup().get()
        idle()

        // The start handle at 240 degrees is 22:00 (minute 1320); a 135-degree arc ends at 07:00.
        val seekBarListener = CallbackDispatcher(activity, 5)
        seekBarListener.onSelected(240f, 135f, false)
        seekBarListener.onSelected(240f, 135f, true)
        assertEquals("22:00", activity.binding.tvTargetStart.text.toString())
        assertEquals("07:00", activity.binding.tvTargetEnd.text.toString())

        activity.binding.titleBar.rightText.performClick()
        idle()
        val stored = UserProfileRepository.getInstance.queryTarget()!!
        assertEquals(1320, stored.sleepStart)
        assertEquals(420, stored.sleepEnd)
        assertEquals(540, stored.sleepDuration)
    }
}
