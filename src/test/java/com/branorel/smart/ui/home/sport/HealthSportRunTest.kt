package com.branorel.smart.ui.home.sport

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.PhoneSportReq
import com.lanriren.ble.base.communication.rsp.AppSportRsp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A sport run from the phone: the ring is told to start the sport picked, the clock runs once the
 * ring has taken it and stops when the ring pauses it, and the lock hides the controls.
 */
@RunWith(RobolectricTestRunner::class)
class HealthSportRunTest {

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /** The last sport command the ring received: its status and sport type. */
    private fun lastSportCommand(): List<Int> =
        StandInRing.getInstance().received.last { it[0] == PhoneSportReq.KEY }.drop(1).map { it.toInt() }

    private fun reply(status: Int) = AppSportRsp().apply { acceptData(byteArrayOf(status.toByte(), 0, 0, 0, 0, 0)) }

    @Before
    fun bindRing() {
        StandInRing.reset()
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().save()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
    }

    @Test
    fun theRingStartsTheSportAndTheClockFollowsItsReplies() {
        val intent = Intent().putExtra("sportType", 7)
        val activity = Robolectric.buildActivity(SportRunningActivity::class.java, intent).setup().get()
        idle()
        assertEquals(listOf(1, 7), lastSportCommand())
        assertEquals("00:00:00", activity.binding.tvDuration.text.toString())

        // The ring has taken the sport: the clock runs, a second a tick.
        activity.commandCallback.onDataResponse(reply(6))
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val shown = activity.binding.tvDuration.text.toString()
        assertTrue(shown, shown == "00:00:02" || shown == "00:00:03")

        // The ring paused it: the clock stands and the controls offer resume and stop.
        activity.sportStatusCallback.onDataResponse(reply(2))
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(shown, activity.binding.tvDuration.text.toString())
        assertEquals(View.VISIBLE, activity.binding.resumeButton.visibility)

        activity.binding.resumeButton.performClick()
        idle()
        assertEquals(listOf(3, 7), lastSportCommand())
        activity.binding.lockButton.performClick()
        assertEquals(View.GONE, activity.binding.controlLayout.visibility)
        assertEquals(View.VISIBLE, activity.binding.lockLayout.visibility)
    }

    @Test
    fun thePauseButtonStopsTheClockAndTellsTheRing() {
        val activity = Robolectric.buildActivity(SportRunningActivity::class.java, Intent().putExtra("sportType", 7)).setup().get()
        idle()
        activity.commandCallback.onDataResponse(reply(6))
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        activity.binding.pauseButton.performClick()
        idle()
        assertEquals(listOf(2, 7), lastSportCommand())
        val shown = activity.binding.tvDuration.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(shown, activity.binding.tvDuration.text.toString())
        assertEquals(View.VISIBLE, activity.binding.resumeButton.visibility)
    }

    @Test
    fun aHoldOnStopThatAScrollTakesOverDoesNotEndTheRun() {
        val activity = Robolectric.buildActivity(SportRunningActivity::class.java, Intent().putExtra("sportType", 7)).setup().get()
        idle()
        activity.commandCallback.onDataResponse(reply(6))
        activity.sportStatusCallback.onDataResponse(reply(2))
        idle()
        // Stop is held a tenth of a second, then a scroll takes the gesture over: a cancel, no
        // release. The ring runs back instead of filling, so the run goes on.
        val stop = activity.binding.stopButton
        val t = SystemClock.uptimeMillis()
        stop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        Thread.sleep(100)
        stop.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        Thread.sleep(2000)
        idle()
        assertFalse(activity.isFinishing)
        assertFalse(StandInRing.getInstance().received.any { it[0] == PhoneSportReq.KEY && it[1] == 4.toByte() })
    }
}
