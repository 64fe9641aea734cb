/*
 * Checks the Mine tab's ring rows against StandInRing, whose received list records the packets the
 * app sends to it. bindStandInRing binds the ring with the fields its lambda sets, and the device
 * setting stored for the ring's address decides what some rows show. Ring and server traffic run
 * off the main thread, so idle and until alternate main-looper runs with short sleeps. The
 * firmware test starts its own QcBackendServer, and an @After puts the stored setting back to
 * defaults.
 */
package com.branorel.smart.ui.mine

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.device.camera.CameraActivity
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.FindDeviceReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Mine tab's ring entries with the stand-in ring: the battery the ring reports (its level
 * drawn while it charges), the touch-sleep hint of its stored setting, the find-device row,
 * which sends the ring the find command, or without the ring only says so, the camera row, and
 * the firmware row, which offers a newer firmware the server holds and opens its update.
 */
@RunWith(RobolectricTestRunner::class)
class MineRingEntriesTest {

    /**
     * Ten rounds of running the main looper with 30 ms sleeps, about 300 ms, so replies from the
     * ring are posted and handled.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    private fun mineTab(): MineFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(4)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /**
     * Counts the received packets whose first byte is the find command's key, so any other command
     * the tab sends is not counted.
     */
    private fun findCommands() = StandInRing.getInstance().received.count { it[0] == FindDeviceReq.KEY }

    @Test
    fun batteryTouchSleepFindDeviceAndCameraReachTheRing() {
        // a ring that leaves its touch asleep to the app (no touch-sleep bit among its functions)
        bindStandInRing({ battery = 64; isCharging = true; functions[4] = (functions[4].toInt() and 0x10.inv()).toByte() })
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
            DeviceSetting().apply { touchSleep = true; touchSwitch = true }.toJson2()))
        val mine = mineTab()
        val binding = mine.binding
        // While the ring charges, the battery drawing shows the level as its number.
        assertEquals(View.VISIBLE, binding.batteryImage.visibility)
        assertEquals(64, binding.batteryImage.number)
        assertEquals(View.VISIBLE, binding.infoText10.visibility)

        StandInRing.getInstance().isCharging = false
        // onResume is called by hand so that the tab reads the battery again. Once the ring is not
        // charging, the drawing hides and the level shows as text.
        mine.onResume()
        idle()
        assertEquals(View.GONE, binding.batteryImage.visibility)
        assertEquals("64%", binding.infoText5.text.toString())

        binding.findDeviceItem.performClick()
        // One tap sent exactly one find command to the ring.
        assertEquals(1, findCommands())
        assertEquals(mine.getString(com.branorel.smart.R.string.qc_text_270), ShadowToast.getTextOfLatestToast())

        // the camera row, the camera permission given, opens the ring's camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        binding.cameraItem.performClick()
        idle()
        assertEquals(CameraActivity::class.java.name, shadowOf(mine.requireActivity()).nextStartedActivity.component!!.className)

        // After disconnecting, a second tap must send nothing: the count stays at 1 and only the
        // toast answers.
        BleOperateManager.getInstance().disconnect()
        idle()
        binding.findDeviceItem.performClick()
        assertEquals(1, findCommands())
        assertEquals(mine.getString(com.branorel.smart.R.string.qc_text_243), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Up to 400 rounds of 25 ms, about 10 seconds. Unlike a silent wait it throws with the given
     * message, so a timeout names what never happened.
     */
    private fun until(what: String, check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError(what)
    }

    @Test
    fun theFirmwareRowOffersANewerFirmwareAndOpensItsUpdate() {
        // Started inside the test rather than in a @Before, so the finally block is what stops it,
        // even when an assertion fails.
        val server = QcBackendServer.start()
        try {
            // A firmware entry whose version equals the ring's own, so the row finds nothing
            // newer.
            server.putFirmware(StandInRing.HW_VERSION, StandInRing.FW_VERSION, server.putFirmwareFile("same.bin", ByteArray(8)), "")
            bindStandInRing({ battery = 64 })
            val mine = mineTab()
            // The battery value reaching the settings shows that the ring was read before the row
            // is tapped.
            until("the battery was not read") { UserConfig.getInstance().battery == "64" }

            mine.binding.settingItem16.performClick()
            until("no up-to-date note") { ShadowToast.getTextOfLatestToast() == mine.getString(R.string.qc_text_676) }

            // A second entry for the same hardware with a different version string, which the row
            // offers as an update.
            server.putFirmware(StandInRing.HW_VERSION, "R02_1.00.02_250301", server.putFirmwareFile("new.bin", ByteArray(8)), "")
            mine.binding.settingItem16.performClick()
            until("no update offered") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_confirm) != null }
            // Confirming the offer starts the update screen.
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_confirm)!!.performClick()
            assertEquals(DeviceFirmwareUpdateActivity::class.java.name, shadowOf(mine.requireActivity()).nextStartedActivity.component!!.className)
        } finally {
            server.stop()
        }
    }

    /** The ring's setting back to the one a bind stores. */
    @After
    fun plainSetting() {
        // Both tests bind the same address, and the first one stores touch settings on it, so a
        // plain DeviceSetting is written back to keep them from carrying over.
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
            DeviceSetting().toJson2()))
    }
}
