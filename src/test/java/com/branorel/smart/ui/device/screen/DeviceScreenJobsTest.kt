package com.branorel.smart.ui.device.screen

import com.branorel.smart.ui.base.watch.bindStandInRing
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.device.DeviceFragment
import com.branorel.smart.ui.device.disturb.DisturbActivity
import com.contrarywind.view.WheelView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.DndReq
import com.lanriren.ble.base.communication.req.PalmScreenReq
import com.lanriren.ble.base.communication.rsp.DndRsp
import com.lanriren.ble.base.communication.rsp.PalmScreenRsp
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
import java.time.Duration

/**
 * The ring screen's settings: a brightness picked on the screen page reaches the stand-in ring,
 * and the ring gives it back when asked; do-not-disturb set from the Device tab reaches the ring
 * and shows on the tab's row.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreenJobsTest {

    /**
     * A getter, so each use fetches the shadow of the main looper; idle() runs what is queued on
     * it, and idleFor() also moves its clock forward.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun boundRing() {
        bindStandInRing()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        // Idling after the disconnect lets its queued callbacks run before the next test binds the
        // ring again.
        looper.idle()
    }

    /** Drags the wheel up by [rows] rows, slowly, as a finger would, and lets it settle. */
    private fun dragUp(wheel: WheelView, rows: Int) {
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        // The drag is a whole number of rows, so the wheel should stop exactly that many items
        // further on.
        val dy = wheel.itemHeight * rows
        val t = SystemClock.uptimeMillis()
        for ((i, pair) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - dy,
            MotionEvent.ACTION_UP to y - dy).withIndex()) {
            // Down, move and up carry event times 0, 1000 and 2000 ms after t and share the down
            // time t, so the gesture is slow and the wheel is not flung past its target.
            val event = MotionEvent.obtain(t, t + i * 1000L, pair.first, x, pair.second, 0)
            wheel.dispatchTouchEvent(event)
            event.recycle()
        }
        // One second of looper time lets the wheel's settle animation finish before the caller
        // reads it.
        looper.idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun brightnessPickedOnTheScreenPageReachesTheRingAndReadsBack() {
        // The settings as the ring's sync stored them: screen on, brightness 2 of 5.
        val stored = DeviceSetting().apply { screenSetting = true; lightLevel = 2; maxLightLevel = 5 }
        DeviceSettingRepository.getInstance().save(
            DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING, stored.toJson2())
        )

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        looper.idle()
        // The Device tab's fragment is found by the tag tab1.
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        fragment.binding.screenSettingItem.performClick()
        // The click only records the intent it started; the test builds the page from that intent
        // itself.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ScreenSettingActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(ScreenSettingActivity::class.java, intent).setup().get()
        // the page reads the stored settings off the main thread
        repeat(50) { if (screen.binding.qcSettingLight.getRightText().toString() != "2") { looper.idle(); Thread.sleep(20) } }
        assertEquals("2", screen.binding.qcSettingLight.getRightText().toString())

        // Brightness: the wheel opens on 2; two rows up is 4, and confirm saves it.
        screen.binding.qcSettingLight.performClick()
        looper.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.wheel_view)!!
        // The wheel counts from zero: stored level 2 shows as item 1, so dragging two rows up
        // lands on item 3, which is level 4.
        assertEquals(1, wheel.currentItem)
        dragUp(wheel, 2)
        dialog.findViewById<TextView>(R.id.tv_dialog_confirm)!!.performClick()
        looper.idle()

        assertEquals(4, DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!.lightLevel)
        var reply: PalmScreenRsp? = null
        // A read request sent through the command layer; its callback only runs once the looper is
        // idled, so reply stays null until then.
        CommandHandle.getInstance().executeReqCmd(PalmScreenReq.getRingReadInstance()) { reply = it as PalmScreenRsp }
        looper.idle()
        assertEquals(4, reply!!.screenLight)
        assertTrue(reply!!.isEnable)
        assertEquals(StandInRing.MAX_LIGHT, reply!!.maxLight)
    }

    @Test
    fun doNotDisturbSwitchedOnFromTheDeviceTabReachesTheRingAndReadsBack() {
        // Default settings, so the Device tab has a stored entry for the ring.
        DeviceSettingRepository.getInstance().save(
            DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING, DeviceSetting().toJson2())
        )
        // The ring holds do-not-disturb off, 22:00 to 07:30.
        CommandHandle.getInstance().executeReqCmdNoCallback(DndReq.getWriteInstance(false, 22, 0, 7, 30))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        looper.idle()
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        fragment.binding.disturbItem.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DisturbActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(DisturbActivity::class.java, intent).setup().get()
        looper.idle()
        assertFalse(page.binding.qcDisturbSwitch.isChecked())
        // 22 * 60 is 1320 minutes into the day, the start the ring holds, formatted as the row
        // formats it.
        assertEquals(ClockTimeFormatter.formatDayMinute(22 * 60), page.binding.qcDisturbStart.rightText.toString())

        // Clicking the switch's toggle turns it on, and the title bar's right text saves; the page
        // then finishes.
        page.binding.qcDisturbSwitch.toggle.performClick()
        page.binding.titleBar.rightText.performClick()
        looper.idle()
        assertTrue(page.isFinishing)
        // the ring's answer to the write has the Device tab show the range kept
        repeat(20) { looper.idle(); Thread.sleep(20) }
        // Start 1320 and end 7 * 60 + 30 = 450 minutes, joined by ~ as the row shows them.
        assertEquals(ClockTimeFormatter.formatTimeRange(22 * 60, 7 * 60 + 30, "~"), fragment.binding.disturbItem.rightText.toString())

        var reply: DndRsp? = null
        CommandHandle.getInstance().executeReqCmd(DndReq.getReadInstance()) { reply = it as DndRsp }
        looper.idle()
        // The ring now holds the setting on, with the start hour and end minute written earlier,
        // and the repository's disturbSwitch is on as well.
        assertTrue(reply!!.isEnable)
        assertEquals(22, reply!!.startHour)
        assertEquals(30, reply!!.endMinute)
        assertTrue(DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!.disturbSwitch)
    }
}
