/*
 * Drives the Device tab of MainActivity. One test takes away the phone's network, marks the server
 * as failed and checks which banners show. The other reads the battery from StandInRing, pulls the
 * page to refresh it, then pulls again after disconnecting and expects a toast. Both tests build
 * the tab through deviceTab() and wait with idle(), which moves the main looper's clock forward
 * and also gives background threads real time.
 */
package com.branorel.smart.ui.device

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The Device tab's banners: without the phone's network it says so, and when the app's server
 * failed (QCApplication.isNetOk) it says that; a pull on the page reads the ring again, or, without
 * the ring, says so and ends at once.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTabBannersTest {

    /**
     * Runs twenty passes, each advancing the main looper by 100 ms and sleeping 20 ms. That is 2 s
     * of looper time and about 0.4 s of wall time, enough for delayed posts and work on other
     * threads.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    /**
     * Selects the Device item in the bottom navigation and returns the controller along with the
     * fragment added under the tag tab1.
     */
    private fun deviceTab(): Pair<ActivityController<MainActivity>, DeviceFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.mainNav.selectedItemId = R.id.tab_device
        idle()
        return controller to controller.get().supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
    }

    @Test
    fun bannersTellNoNetworkAndTheServersError() {
        val (controller, fragment) = deviceTab()
        val binding = fragment.binding
        assertEquals(View.GONE, binding.noNetworkLayout.visibility)
        assertEquals(View.GONE, binding.appErrorView.visibility)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the phone look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        QCApplication.getInstance().isNetOk = false
        // Pausing and then resuming the activity lets the tab read both new states again on
        // resume.
        controller.pause().resume()
        idle()
        assertEquals(View.VISIBLE, binding.noNetworkLayout.visibility)
        assertEquals(View.VISIBLE, binding.appErrorView.visibility)
        // the offline banner stands for both: the server's one stays hidden
        assertEquals(View.GONE, binding.networkLayout.visibility)
    }

    @Test
    fun aPullReadsTheRingAgainOrEndsWithoutIt() {
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; deviceName = StandInRing.NAME; save() }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        // Set before the tab is built, so the first read shows 64%.
        StandInRing.getInstance().battery = 64
        val (_, fragment) = deviceTab()
        assertEquals("64%", fragment.binding.batteryText.text.toString())

        StandInRing.getInstance().battery = 41
        // After the battery changes to 41, a pull reads the ring again; the refresh should end
        // with its state back at None.
        pull(fragment.binding.refreshLayout)
        idle()
        assertEquals("41%", fragment.binding.batteryText.text.toString())
        assertEquals(RefreshState.None, fragment.binding.refreshLayout.state)

        // With the link down, a pull should show the qc_text_75 toast and end the refresh at once.
        BleOperateManager.getInstance().disconnect()
        idle()
        pull(fragment.binding.refreshLayout)
        idle()
        assertEquals(fragment.getString(R.string.qc_text_75), ShadowToast.getTextOfLatestToast())
        assertEquals(RefreshState.None, fragment.binding.refreshLayout.state)
    }

    /** Pulls [layout] down far past its header and lets go, as a finger does. */
    private fun pull(layout: View) {
        // All events share one down time, and each move comes 16 ms after the last.
        var t = SystemClock.uptimeMillis()
        val down = t
        var y = 20f
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 100f, y, 0))
        // Twenty moves of 30 px take y from 20 to 620, a 600 px drag over 320 ms; the finger then
        // lifts at the last y.
        repeat(20) {
            t += 16
            y += 30f
            layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 100f, y, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t + 16, MotionEvent.ACTION_UP, 100f, y, 0))
    }
}
