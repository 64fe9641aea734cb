/*
 * Checks two jobs that run when StandInRing reconnects while the Device tab is shown: the firmware
 * check against QcBackendServer, and the storing of the ring's hardware config. Each case starts a
 * fresh server, binds the ring, opens the Device tab and then forces a new connect, so the jobs
 * run with the tab already listening. One case follows a newer firmware from the tab to the update
 * page and onto the ring. Another puts the ring's own version on the server and expects the tab to
 * show it as up to date with no page opened. The last polls the device-setting table for the
 * stored config. Results arrive asynchronously, so until() polls them with a timeout.
 */
package com.branorel.smart.ui.device

import android.os.Looper
import android.view.View
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.watch.awaitRingInit
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the app asks the server for when the ring connects: a newer firmware (shown on the Device
 * tab and updated on the ring) and the ring's hardware config (kept).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceFirmwareJobsTest {

    /**
     * Set in startServer before every case and stopped in stop.
     */
    private lateinit var server: QcBackendServer

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 400 passes of idle-then-check, 25 ms apart (about 10 s). If the check never holds, it
     * throws an AssertionError whose message is the given text.
     */
    private fun until(what: String, check: () -> Boolean) {
        repeat(400) {
            idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError(what)
    }

    @Before
    fun startServer() {
        server = QcBackendServer.start()
        // Cleared so each case starts with the flag at 0, the value the update case expects after
        // flashing.
        QCApplication.getInstance().firmwareUpdateFlag = 0
    }

    @After
    fun stop() {
        BleOperateManager.getInstance().disconnect()
        // Lets the disconnect callbacks run on the main looper before the server goes away.
        idle()
        server.stop()
    }

    /** The ring bound, the Device tab shown, then the ring connects again (its versions read, the server asked). */
    private fun deviceTabOnReconnect(): Pair<MainActivity, DeviceFragment> {
        bindStandInRing()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        idle()
        // Tag "tab1" is the Device tab's fragment, which exists once the tab has been selected and
        // the looper has idled.
        val tab = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        // Disconnecting, resetting the ring and connecting again makes the version reads and
        // server calls happen while the tab is already shown.
        BleOperateManager.getInstance().disconnect()
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        awaitRingInit()
        return main to tab
    }

    @Test
    fun aNewerFirmwareIsShownOnTheDeviceTabAndTheRingIsUpdated() {
        // A 20 000-byte pattern of index * 7, so comparing whole arrays catches any truncated or
        // reordered transfer.
        val firmware = ByteArray(20_000) { (it * 7).toByte() }
        val version = "R02_1.00.02_250301"
        // The firmware is registered under the ring's hardware version, with a version name that
        // differs from the ring's own and with its description text.
        server.putFirmware(StandInRing.HW_VERSION, version, server.putFirmwareFile("$version.bin", firmware), "Faster sync")
        val (main, tab) = deviceTabOnReconnect()

        until("the tab shows no newer firmware") { tab.binding.faultLayout.visibility == View.VISIBLE }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeviceFirmwareUpdateActivity::class.java.name, intent.component!!.className)
        // Asked once: the second version read of the connect opens no second screen.
        assertNull(shadowOf(main).nextStartedActivity)

        val update = Robolectric.buildActivity(DeviceFirmwareUpdateActivity::class.java, intent).setup().get()
        // The update page loads the offer asynchronously, and the button appears only once it has
        // arrived.
        until("no firmware offered") { update.binding.updateButton.visibility == View.VISIBLE }
        assertEquals(version, update.binding.titleText.text.toString())
        assertEquals("Faster sync", update.binding.tvUpdateDesc.text.toString())
        update.binding.updateButton.performClick()

        until("the ring took no firmware") { StandInRing.getInstance().firmware != null }
        // One more second of looper time lets the work that follows the transfer run before the
        // page state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertArrayEquals(firmware, StandInRing.getInstance().firmware)
        assertEquals("100", update.binding.progressText.text.toString())
        assertTrue(update.isFinishing)
        // After the transfer the link is down and the update flag is back at 0.
        assertFalse(BleOperateManager.getInstance().isConnected)
        assertEquals(0, QCApplication.getInstance().firmwareUpdateFlag)
    }

    @Test
    fun aRingOnTheNewestFirmwareIsShownUpToDateAndNoUpdateOpens() {
        // The server's version equals the ring's FW_VERSION, so no update is offered.
        server.putFirmware(StandInRing.HW_VERSION, StandInRing.FW_VERSION, server.putFirmwareFile("same.bin", ByteArray(8)), "")
        val (main, tab) = deviceTabOnReconnect()

        // The up-to-date state shows errorCodeLayout while faultLayout stays hidden.
        until("the tab does not say up to date") { tab.binding.errorCodeLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.binding.faultLayout.visibility)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theRingsHardwareConfigIsKeptAtConnect() {
        deviceTabOnReconnect()
        val dao = QcDatabase.getDatabase(RuntimeEnvironment.getApplication()).deviceSettingDao()
        until("the ring's config was not kept") {
            // The config is stored under the ring's address with DEVICE_CONFIG as its key, and its
            // content must equal the ring's HW_VERSION.
            dao.querySetting(StandInRing.ADDRESS, DeviceSettingRepository.DEVICE_CONFIG)?.content == StandInRing.HW_VERSION
        }
    }
}
