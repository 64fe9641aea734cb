/*
 * Binds StandInRing with metric units and temperature off, then opens the Device tab. It picks the
 * second choice in the unit, temperature and time format sheets and turns on wrist sense. Each
 * choice is checked on the row, in the stored setting and in UserConfig, and the ring's own
 * replies are read at the end. Because the time format write comes from a background thread,
 * waitFor polls for it. The call push test grants phone permissions first, then toggles the switch
 * on and off.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.ui.base.watch.bindStandInRing
import android.Manifest
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.view.QSettingItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.DegreeSwitchReq
import com.lanriren.ble.base.communication.req.PalmScreenReq
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.lanriren.ble.base.communication.rsp.PalmScreenRsp
import com.lanriren.ble.base.communication.rsp.DegreeSwitchRsp
import com.lanriren.ble.base.communication.rsp.TimeFormatRsp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Device tab's unit, temperature unit and time format rows and its wrist-sense switch: a choice
 * made in a row's sheet is sent to the ring (which gives it back) and kept in the stored setting and
 * the app's config. The call push switch asks the phone permissions and keeps the choice.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceUnitJobsTest {

    /**
     * A getter, so each use fetches the main looper's shadow.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun boundRing() {
        // Starts each test with the ring bound in metric units and temperature disabled; the first
        // row text checked below relies on this.
        bindStandInRing {
            metricUnits = true
            temperatureEnabled = false
        }
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        looper.idle()
    }

    /** Taps the row and picks the second choice of its sheet. */
    private fun pickSecond(row: QSettingItem) {
        row.performClick()
        // Finds the sheet's list in the newest dialog and lays it out so its holders exist; the
        // sheet must hold exactly two choices.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_rcv)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is the second choice, and the idle lets the choice's callbacks run.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        looper.idle()
    }

    /** The unit and time format go to the ring from the app's single background thread. */
    private fun waitFor(done: () -> Boolean) {
        // Polls every 10 ms for up to 5 s, idling the main looper each time so replies posted back
        // can run; fails if the condition still does not hold.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            looper.idle()
        }
        assertTrue(done())
    }

    /**
     * Returns the ring's stored setting; the !! fails the test when none is kept.
     */
    private fun stored() = DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!

    @Test
    fun unitTemperatureTimeFormatAndWristSensePickedOnTheDeviceTabReachTheRingAndAreKept() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        looper.idle()
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        val binding = fragment.binding
        assertEquals(fragment.getString(R.string.qc_text_23), binding.itemUnit.rightText.toString())

        pickSecond(binding.itemUnit)
        assertEquals(fragment.getString(R.string.qc_text_24), binding.itemUnit.rightText.toString())
        // The second unit choice turns metricUnits off and stores 1.
        assertFalse(UserConfig.getInstance().metricUnits)
        assertEquals(1, stored().metricUnit)

        pickSecond(binding.itemWeatherFormat)
        assertEquals(fragment.getString(R.string.qc_text_28), binding.itemWeatherFormat.rightText.toString())
        assertTrue(UserConfig.getInstance().temperatureEnabled)
        assertEquals(1, stored().weatherFormat)
        var degree: DegreeSwitchRsp? = null
        // Asks the ring for its degree setting now; the reply is checked only after the final
        // idle.
        CommandHandle.getInstance().executeReqCmd(DegreeSwitchReq.getReadInstance()) { degree = it as DegreeSwitchRsp }

        pickSecond(binding.itemTimeFormat)
        assertEquals(fragment.getString(R.string.qc_text_25), binding.itemTimeFormat.rightText.toString())
        assertEquals(1, stored().timeFormat)
        // Waits until byte 1 of what the ring last received under TimeFormatReq.KEY is 0.
        waitFor { StandInRing.getInstance().getWritten(TimeFormatReq.KEY)?.get(1) == 0.toByte() }
        // The wrist-sense switch goes to the ring's screen setting.
        binding.wristSenseSwitch.toggle.performClick()
        looper.idle()
        assertTrue(stored().wristSense)
        var palm: PalmScreenRsp? = null
        CommandHandle.getInstance().executeReqCmd(PalmScreenReq.getReadInstance()) { palm = it as PalmScreenRsp }
        var time: TimeFormatRsp? = null
        // The three replies are gathered here and asserted after one more idle lets their
        // callbacks run.
        CommandHandle.getInstance().executeReqCmd(TimeFormatReq.getReadInstance()) { time = it as TimeFormatRsp }
        looper.idle()

        assertFalse(degree!!.isCelsius)
        assertFalse(time!!.is24())
        assertTrue(palm!!.isEnable)
    }

    @Test
    fun callPushSwitchedOnTheDeviceTabIsKept() {
        // Granted first, so the permission request the switch makes does not hold up the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        looper.idle()
        val binding = (main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment).binding
        // The first click turns call push on and stores that choice.
        binding.callPushItem.toggle.performClick()
        assertTrue(stored().callSwitch)
        // With togglePush checked, the second click turns call push off and clears both togglePush
        // and the config flag.
        binding.togglePush.isChecked = true
        binding.callPushItem.toggle.performClick()
        assertFalse(stored().callSwitch)
        assertFalse(binding.togglePush.isChecked)
        assertFalse(UserConfig.getInstance().callPushEnabled)
    }
}
