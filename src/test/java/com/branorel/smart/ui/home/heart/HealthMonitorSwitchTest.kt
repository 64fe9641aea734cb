/*
 * Checks the monitoring switches of the heart rate and blood oxygen screens against the stored
 * device setting and the packets StandInRing records. Before each test the ring is bound and a
 * setting with heart rate off and blood oxygen on is stored. Each test then opens a screen, checks
 * that the switch shows the stored value, flips it, and reads back both the packet under the
 * switch's key and the stored setting.
 */
package com.branorel.smart.ui.home.heart

import android.os.Looper
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.branorel.smart.ui.base.watch.bindStandInRing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The heart rate and blood oxygen screens' monitoring switches: the stored setting is shown, a
 * flip is written to the ring and stored; with the ring away the switch goes back and nothing is
 * sent.
 */
@RunWith(RobolectricTestRunner::class)
class HealthMonitorSwitchTest {

    /**
     * Ten rounds of draining the main looper, with 50 ms of real sleep between them, so that work
     * finished on other threads can post back before the next drain.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * A getter, so every use fetches the repository singleton again instead of holding one from
     * construction.
     */
    private val repo get() = DeviceSettingRepository.getInstance()

    @Before
    fun bindRing() {
        // The ring's init on connect stores what the fresh ring holds; the switches' setting comes after it.
        bindStandInRing()
        // Heart rate starts off and blood oxygen starts on, so each test's flip goes the other way
        // and shows up as a change.
        repo.saveDeviceSetting(DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
            DeviceSetting().apply { hrDetection = false; bo2Detection = true }.toJson2()))
        idle()
    }

    @Test
    fun heartRateSwitchIsWrittenToTheRingAndStored() {
        val activity = Robolectric.buildActivity(HeartActivity::class.java).setup().get()
        idle()
        assertFalse(activity.binding.heartRateSwitch.isChecked)
        // Showing the stored state sent nothing.
        assertNull(StandInRing.getInstance().getWritten(0x16))

        // The heart rate item is clicked through its inner toggle view, while the blood oxygen
        // switch below is clicked directly.
        activity.binding.heartRateSwitch.toggle.performClick()
        idle()
        // Byte 1 of the last packet written under key 0x16 holds the new state: 1 after switching
        // on.
        assertEquals(1, StandInRing.getInstance().getWritten(0x16)!![1].toInt())
        assertEquals(true, repo.querySetting(StandInRing.ADDRESS)!!.hrDetection)
    }

    @Test
    fun bloodOxygenSwitchWithTheRingAwayGoesBackAndSendsNothing() {
        val activity = Robolectric.buildActivity(BloodOxygenActivity::class.java).setup().get()
        idle()
        assertEquals(true, activity.binding.bloodOxygenSwitch.isChecked)

        BleOperateManager.getInstance().disconnect()
        idle()
        // With the ring disconnected, this click should leave the switch checked, send nothing
        // under 0x2C and keep the stored value.
        activity.binding.bloodOxygenSwitch.performClick()
        idle()
        assertEquals(true, activity.binding.bloodOxygenSwitch.isChecked)
        assertNull(StandInRing.getInstance().getWritten(0x2C))
        assertEquals(true, repo.querySetting(StandInRing.ADDRESS)!!.bo2Detection)

        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
        activity.binding.bloodOxygenSwitch.performClick()
        idle()
        // Once reconnected, the same click goes through: byte 1 is 0 for off, and the stored
        // setting follows.
        assertEquals(0, StandInRing.getInstance().getWritten(0x2C)!![1].toInt())
        assertEquals(false, repo.querySetting(StandInRing.ADDRESS)!!.bo2Detection)
    }
}
