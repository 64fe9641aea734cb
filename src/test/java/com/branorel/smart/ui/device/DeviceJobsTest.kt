package com.branorel.smart.ui.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.connect.DeviceBindViewModel
import com.branorel.smart.ui.device.connect.bean.SmartWatch
import com.lanriren.ble.base.scan.BleScannerHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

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
        UserConfig.getInstance().apply { deviceAddress = ""; deviceName = ""; save() }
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
    fun bindARingFromTheScanListAndSeeItOnTheDeviceTab() {
        // The bind screen's search waves repeat for ever: frames run only when the test moves
        // the clock, so the looper is driven only as far as each step needs.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val looper = shadowOf(Looper.getMainLooper())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        looper.idleFor(Duration.ofMillis(50))
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        assertEquals(fragment.getString(R.string.device_none), fragment.binding.deviceNameText.text.toString())

        // No ring bound: the name opens the bind screen, which scans as it opens.
        fragment.binding.deviceNameText.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeviceBindActivity::class.java.name, intent.component?.className)
        val bind = Robolectric.buildActivity(DeviceBindActivity::class.java, intent).setup().get()
        looper.idle()
        // Two frames: the window's first layout, then the list's rows.
        repeat(2) { looper.idleFor(Duration.ofMillis(20)) }

        val rows = bind.binding.deviceRcv
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(StandInRing.NAME, row.findViewById<TextView>(R.id.rcv_device_name)!!.text.toString())
        assertEquals(StandInRing.ADDRESS, row.findViewById<TextView>(R.id.rcv_device_address)!!.text.toString())

        // Picking it binds and connects it; the screen closes once the ring is connected.
        row.performClick()
        looper.idleFor(Duration.ofMillis(50))
        assertTrue(bind.isFinishing)
        assertTrue(BleOperateManager.getInstance().isConnected)
        assertEquals(StandInRing.ADDRESS, UserConfig.getInstance().deviceAddress)

        assertEquals(StandInRing.NAME, fragment.binding.deviceNameText.text.toString())
        assertEquals(fragment.getString(R.string.device_connected), fragment.binding.statusText.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.unbindButton.visibility)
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

    @Test
    fun scanListsTheRingNamedFromItsAdvertOnceWhateverItsSignal() {
        val viewModel = DeviceBindViewModel()
        val found = mutableListOf<SmartWatch>()
        viewModel.foundDevice.observeForever { it?.let(found::add) }
        val app = RuntimeEnvironment.getApplication()
        BleScannerHelper.getInstance().setScanFilter(listOf("R02"))
        BleScannerHelper.getInstance().scanDevice(app, null, viewModel.scanCallback)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(SmartWatch(StandInRing.NAME, StandInRing.ADDRESS, 0)), found)
        assertEquals(StandInRing.NAME, found.single().deviceName)
        // The same ring seen again with another signal is the same entry of the list.
        assertTrue(found.single() == SmartWatch("", StandInRing.ADDRESS.lowercase(), -90))

        // A filter of other names finds nothing.
        found.clear()
        BleScannerHelper.getInstance().setScanFilter(listOf("BAND_"))
        BleScannerHelper.getInstance().scanDevice(app, null, viewModel.scanCallback)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(found.isEmpty())
        BleScannerHelper.getInstance().stopScan(app)
    }

    private companion object {
        val DeviceViewModel_BATTERY = com.branorel.smart.ui.device.vm.DeviceViewModel.BATTERY_KEY
    }
}
