package com.branorel.smart.ui.device

import com.branorel.smart.ui.home.healthy.HomeTab
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.watch.bindThroughTheBindScreen
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.lanriren.ble.base.communication.req.SetTimeReq
import com.lanriren.qc_utils.date.DateUtil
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
import com.branorel.smart.ui.device.connect.DeviceBindViewModel
import com.branorel.smart.ui.device.connect.bean.SmartWatch
import com.lanriren.ble.base.scan.BleScannerHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Device tab of the main screen with the stand-in ring: a ring bound from the bind screen runs
 * its start-up sequence and the home tab shows its data; the bound ring is shown with its link and
 * the battery it reports, and unbinding forgets it and closes the link.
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
        // what a bind stored (the ring's setting, today's steps) stays out of later tests
        forgetBoundRing()
        val steps = StepDetailRepository.getInstance().stepTotalDao
        steps.queryTotal(StandInRing.ADDRESS, DateUtil().y_M_D)?.let(steps::delete)
    }

    private fun u32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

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
    fun bindARingFromTheScanListRunsItsStartUpAndTheHomeTabShowsItsData() {
        val today = DateUtil()
        val day = byteArrayOf((today.year - 2000).toByte(), today.month.toByte(), today.day.toByte())
        // Today's totals on the ring: 4321 steps, 150000 cal, 2900 m.
        StandInRing.getInstance().addRecord(0x48, day + u32(4321) + u32(150_000) + u32(2900))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

        val bind = bindThroughTheBindScreen(main)
        // The scan listed the ring by its name and address; the tap bound it and closed the screen.
        val rows = bind.binding.deviceRcv
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(StandInRing.NAME, row.findViewById<TextView>(R.id.rcv_device_name)!!.text.toString())
        assertEquals(StandInRing.ADDRESS, row.findViewById<TextView>(R.id.rcv_device_address)!!.text.toString())
        assertTrue(bind.isFinishing)
        assertTrue(BleOperateManager.getInstance().isConnected)
        assertEquals(StandInRing.ADDRESS, UserConfig.getInstance().deviceAddress)
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        assertEquals(StandInRing.NAME, fragment.binding.deviceNameText.text.toString())
        assertEquals(fragment.getString(R.string.device_connected), fragment.binding.statusText.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.unbindButton.visibility)

        // The start-up sequence reached the ring: the functions it reports are stored.
        assertTrue(StandInRing.getInstance().received.any { it[0] == SetTimeReq.KEY })
        assertTrue(UserConfig.getInstance().supportFriends)
        assertTrue(UserConfig.getInstance().supportFunctionList.isNotEmpty())
        // The home tab synced at its end, with no refresh asked.
        val deadline = System.currentTimeMillis() + 10_000
        fun steps() = HomeTab(home.binding).root.findViewById<View>(R.id.card_step)?.findViewById<TextView>(R.id.tv_today_steps)?.text.toString()
        while (steps() != "4321" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(25)
        }
        assertEquals("4321", steps())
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
