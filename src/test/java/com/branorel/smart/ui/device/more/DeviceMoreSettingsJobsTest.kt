package com.branorel.smart.ui.device.more

import com.branorel.smart.ui.base.watch.bindStandInRing
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.watch.DeviceCmdInit
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.RestoreKeyReq
import com.lanriren.ble.base.communication.req.TimeFormatReq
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
import org.robolectric.shadows.ShadowDialog

/**
 * The device's system settings page (held out with the dispatcher group until it lands): a
 * confirmed factory reset reaches the ring once and closes the page with the cached settings back
 * to the factory ones; a cancelled one sends nothing. The health check page shows the check state
 * the ring holds.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceMoreSettingsJobsTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun boundRing() {
        bindStandInRing { use24HourFormat = true }
        DeviceCmdInit.instance.deviceSetting = DeviceSetting().apply {
            disturbSwitch = true
            metricUnit = 1
        }
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        looper.idle()
    }

    private fun resetsSent() = StandInRing.getInstance().received.count { it[0] == RestoreKeyReq.KEY }

    @Test
    fun confirmedResetReachesTheRingOnceAndClosesThePage() {
        val activity = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
        activity.binding.qcMoreFactory.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val confirm = dialog.findViewById<TextView>(R.id.tv_dialog_confirm)!!
        confirm.performClick()
        // A second tap while the dialog closes is ignored.
        confirm.performClick()
        looper.idle()

        assertEquals(1, resetsSent())
        assertEquals(FactoryResetFlow.State.SUBMITTED, activity.factoryResetFlow.state)
        assertTrue(activity.isFinishing)
        val setting = DeviceCmdInit.instance.deviceSetting
        assertFalse(setting.disturbSwitch)
        assertEquals(0, setting.metricUnit)
        assertFalse(UserConfig.getInstance().use24HourFormat)
    }

    @Test
    fun cancelledResetSendsNothing() {
        val activity = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
        activity.binding.qcMoreFactory.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_cancel)!!.performClick()
        looper.idle()

        assertEquals(0, resetsSent())
        assertEquals(FactoryResetFlow.State.IDLE, activity.factoryResetFlow.state)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theHealthCheckPageShowsTheCheckStateTheRingHolds() {
        // the ring's health check is on (the last value of its time format)
        CommandHandle.getInstance().executeReqCmdNoCallback(TimeFormatReq.getWriteInstance(true, 0, 0, 20, 170, 60, 120, 90, false, 1))
        val page = Robolectric.buildActivity(HealthyCheckActivity::class.java).setup().get()
        repeat(20) { looper.idle(); Thread.sleep(20) }
        assertTrue(page.binding.cbHr.isChecked)
        assertEquals(View.VISIBLE, page.binding.vListBg.visibility)
    }
}
