/*
 * Checks the path from a connectivity broadcast to a reconnect. NetWorkStateReceiver must be
 * registered for CONNECTIVITY_ACTION, and receiving it with no active network must lead the work
 * thread to set BleOperateManager's reconnect MAC to UserConfig's device address. With no stored
 * address, forcing the work thread awake must leave the MAC empty. Both tests first disconnect,
 * clear the MAC and set the work thread's delay to 0, because the worker runs on its own thread
 * and its result is read by polling.
 */
package com.branorel.smart.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.receiver.NetWorkStateReceiver
import com.branorel.smart.ui.base.thread.ThreadManager
import com.lanriren.ble.base.bluetooth.BleOperateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A network change while the ring is away wakes the reconnect worker, which connects to the bound ring. */
@RunWith(RobolectricTestRunner::class)
class BaseReconnectTest {

    /**
     * Polls every 20 ms for up to 3 s of real time, then checks once more so a result that lands
     * right at the deadline still counts. Real time is used because the worker is a thread the
     * test looper does not drive.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            if (check()) return true
            Thread.sleep(20)
        }
        return check()
    }

    @Test
    fun lostNetworkWakesTheWorkerWhichReconnectsTheBoundRing() {
        val context: Context = RuntimeEnvironment.getApplication()
        val receivers = context.packageManager.queryBroadcastReceivers(Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0)
        assertTrue(receivers.any { it.activityInfo.name == NetWorkStateReceiver::class.java.name })

        val ble = BleOperateManager.getInstance()
        ble.disconnect()
        ble.setReConnectMac("")
        val bound = "A1:B2:C3:D4:E5:F6"
        UserConfig.getInstance().deviceAddress = bound
        ThreadManager.getInstance().getWorkThread().setDelayMs(0)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network is the state this test's broadcast reports.
        shadowOf(cm).setActiveNetworkInfo(null)

        // onReceive is called directly on a new receiver rather than through a sent broadcast.
        NetWorkStateReceiver().onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(waitFor { ble.reConnectMac == bound })
        assertEquals(bound, ble.reConnectMac)
    }

    @Test
    fun unboundRingIsNotReconnected() {
        val context: Context = RuntimeEnvironment.getApplication()
        val ble = BleOperateManager.getInstance()
        ble.disconnect()
        ble.setReConnectMac("")
        UserConfig.getInstance().deviceAddress = ""
        ThreadManager.getInstance().getWorkThread().setDelayMs(0)
        ThreadManager.getInstance().wakeUpForce()
        // A fixed wait with no polling, because the expected outcome is that reConnectMac never
        // changes.
        Thread.sleep(300)
        assertEquals("", ble.reConnectMac)
    }
}
