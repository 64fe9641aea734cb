package com.branorel.smart.ui.device

import android.os.Looper
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Device tab of the main screen with the stand-in ring: the bound ring is shown with its
 * link and the battery it reports, and unbinding forgets it and closes the link.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {

    @Before
    fun freshRing() {
        BleOperateManager.getInstance().disconnect()
        StandInRing.reset()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The ring bound (as the bind leaves it in UserConfig) and connected, and the Device tab opened. */
    private fun deviceTabWithBoundRing(): DeviceFragment {
        val config = UserConfig.getInstance()
        config.deviceAddress = StandInRing.ADDRESS
        config.deviceName = StandInRing.NAME
        config.save()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.currentTab)
        return activity.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
    }

    @Test
    fun deviceTabShowsTheBoundRingWithTheBatteryItReports() {
        StandInRing.getInstance().battery = 64
        val fragment = deviceTabWithBoundRing()
        val binding = fragment.binding

        assertEquals(StandInRing.NAME, binding.deviceNameText.text.toString())
        assertEquals(StandInRing.ADDRESS, binding.deviceAddressText.text.toString())
        assertEquals(fragment.getString(R.string.device_connected), binding.statusText.text.toString())
        assertEquals("64%", binding.batteryText.text.toString())
        assertEquals("64", UserConfig.getInstance().battery)
        // The battery came from the ring: it was asked with the battery command.
        assertTrue(StandInRing.getInstance().received.any { it[0] == DeviceViewModel_BATTERY })
    }

    @Test
    fun unbindForgetsTheRingAndClosesTheLink() {
        val fragment = deviceTabWithBoundRing()
        fragment.binding.unbindButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(BleOperateManager.getInstance().isConnected)
        assertFalse(BleOperateManager.getInstance().isNeedConnect)
        assertEquals("", UserConfig.getInstance().deviceAddress)
        assertEquals(fragment.getString(R.string.device_none), fragment.binding.deviceNameText.text.toString())
        assertEquals("--", fragment.binding.batteryText.text.toString())
        assertEquals(View.GONE, fragment.binding.unbindButton.visibility)
    }

    @Test
    fun aRingThatDropsTheLinkIsShownDisconnectedWithNoBattery() {
        val fragment = deviceTabWithBoundRing()
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(fragment.getString(R.string.device_disconnected), fragment.binding.statusText.text.toString())
        assertEquals("--", fragment.binding.batteryText.text.toString())
        // Still bound: the address stays for reconnecting.
        assertEquals(StandInRing.ADDRESS, UserConfig.getInstance().deviceAddress)
    }

    private companion object {
        val DeviceViewModel_BATTERY = com.branorel.smart.ui.device.vm.DeviceViewModel.BATTERY_KEY
    }
}
