/*
 * Drives the Bluetooth permission request on a Robolectric main activity. The request is posted,
 * and the shadow activity records what was asked of the system. The test then grants that set and
 * hands the result to the request fragment by hand. A second request after the grant is answered
 * at once, without another system round trip.
 */
package com.branorel.smart.base.permission

import com.branorel.smart.addPermissionScreen
import android.Manifest
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.ui.activity.MainActivity
import com.hjq.permissions.permission.base.IPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Bluetooth permission request: the missing ones go to the system, the answer reaches the callback. */
@RunWith(RobolectricTestRunner::class)
class BasePermissionTest {

    @Test
    fun bluetoothRequestAsksTheSystemForWhatIsMissingAndReportsTheGrant() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        val callback = object : OnPermissionCallback {
            override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) { answers += allGranted }
            override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) { answers += false }
        }
        addPermissionScreen()
        requestBluetoothPermissions(activity, callback)
        // Idling the main looper lets the posted request reach the system; no callback fires
        // before an answer exists, hence the empty list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.BLUETOOTH_SCAN))
        assertTrue(answers.isEmpty())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        val fragment = activity.supportFragmentManager.findFragmentByTag("xxpermissions")!!
        @Suppress("DEPRECATION")
        fragment.onRequestPermissionsResult(1025, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        assertEquals(listOf(true), answers)

        // once granted, a new request answers at once
        requestBluetoothPermissions(activity, callback)
        assertEquals(listOf(true, true), answers)
    }
}
