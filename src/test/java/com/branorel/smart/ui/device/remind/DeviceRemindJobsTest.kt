/*
 * Tests the sitting reminder page against settings written straight into DeviceSettingRepository
 * for StandInRing's address. The page reads the stored setting off the main thread, so each test
 * polls until the view model has it. A save with a day picked writes the setting back and sends it
 * to the ring, which is then read back with a 0x26 request. A save with no day, or with an end
 * that is not after the start, shows a toast and writes nothing. A drag on the start wheel changes
 * the stored start minute and the row's text.
 */
package com.branorel.smart.ui.device.remind

import com.branorel.smart.ui.base.watch.bindStandInRing
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.device.remind.longsit.LongSitActivity
import com.contrarywind.view.WheelView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.ReadSitLongRsp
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
import org.robolectric.shadows.ShadowToast

/**
 * The reminders: the sitting reminder set on its page reaches the stand-in ring and the ring gives
 * it back; a reminder with no day picked is refused; a start time picked shows on its row.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceRemindJobsTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun boundRing() {
        bindStandInRing()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        looper.idle()
    }

    /**
     * Stores the setting as JSON under WATCH_SETTING for StandInRing's address; this is the row
     * the page reads when it starts.
     */
    private fun storeSetting(setting: DeviceSetting) = DeviceSettingRepository.getInstance().save(
        DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING, setting.toJson2())
    )

    @Test
    fun sittingReminderSetOnItsPageReachesTheRingAndReadsBack() {
        // Stored: off, 09:00 to 18:00, every 30 minutes, no day.
        storeSetting(DeviceSetting().apply { longSitStart = 540; longSitEnd = 1080; longSitDuring = 30 })
        val page = Robolectric.buildActivity(LongSitActivity::class.java).setup().get()
        // the stored setting is read off the main thread: the page shows it once it has it
        val end = System.currentTimeMillis() + 10_000
        // The loop polls for up to 10 seconds, idling and sleeping 10 ms each round, until the
        // LiveData holds the stored setting.
        do { looper.idle(); Thread.sleep(10) } while (page.viewModel.deviceSettingLiveData.value == null && System.currentTimeMillis() < end)
        assertFalse(page.binding.qcLongSwitch.isChecked())
        assertEquals(View.GONE, page.binding.longSitGroup.visibility)
        // The interval buttons follow the stored minutes: 30 checks rbText1, and the other tests
        // show 60 for rbText2 and 90 for rbText3.
        assertTrue(page.binding.rbText1.isChecked)
        assertEquals(7, page.binding.weekDayRecycler.adapter!!.itemCount)

        // On, every 60 minutes, on the first and third day.
        page.binding.qcLongSwitch.toggle.performClick()
        assertEquals(View.VISIBLE, page.binding.longSitGroup.visibility)
        // Choosing rbText2 unchecks rbText1 and sets a 60 minute interval, which the ring later
        // reports back as its cycle.
        page.binding.rbText2.performClick()
        assertFalse(page.binding.rbText1.isChecked)
        page.binding.weekDayRecycler.measure(0, 0)
        page.binding.weekDayRecycler.layout(0, 0, 1080, 1920)
        page.binding.weekDayRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Positions 0 and 2 are bits 0 and 2, so the mask becomes 0b101, which is 5.
        page.binding.weekDayRecycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        page.binding.titleBar.rightText.performClick()
        looper.idle()
        assertTrue(page.isFinishing)

        val stored = DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!
        assertTrue(stored.longSitSwitch)
        // The week mask is stored exactly as the page built it.
        assertEquals(0b101, stored.longSitWeek)
        var reply: ReadSitLongRsp? = null
        // The reply is cast to ReadSitLongRsp, so the 0x26 request reads back what the page just
        // wrote to the ring.
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(0x26)) { reply = it as ReadSitLongRsp }
        looper.idle()
        assertTrue(reply!!.isEnable)
        // 540 and 1080 minutes are 9 × 60 and 18 × 60, so the ring holds hours 9 and 18.
        assertEquals(9, reply!!.startHour)
        assertEquals(18, reply!!.endHour)
        assertEquals(60, reply!!.cycle)
        assertEquals(0b101, reply!!.weekMask)
    }

    @Test
    fun sittingReminderWithNoDayOrAnEmptyRangeIsNotSent() {
        storeSetting(DeviceSetting().apply { longSitSwitch = true; longSitStart = 540; longSitEnd = 1080; longSitDuring = 90 })
        val page = Robolectric.buildActivity(LongSitActivity::class.java).setup().get()
        looper.idle()
        // The stored setting is switched on with no day picked and a 90 minute interval, so saving
        // must be refused.
        assertTrue(page.binding.rbText3.isChecked)
        page.binding.titleBar.rightText.performClick()
        looper.idle()
        assertFalse(page.isFinishing)
        assertEquals(page.getString(com.branorel.smart.R.string.qc_text_282), ShadowToast.getTextOfLatestToast())

        // Switched off, the days no longer matter, but the hours must still run forward.
        page.binding.qcLongSwitch.toggle.performClick()
        // Setting the end equal to the 540 minute start makes the range empty, which is refused
        // even with the switch off.
        page.deviceSetting.longSitEnd = 540
        page.binding.titleBar.rightText.performClick()
        looper.idle()
        assertFalse(page.isFinishing)
        assertEquals(page.getString(com.branorel.smart.R.string.qc_text_293), ShadowToast.getTextOfLatestToast())
        // getWritten returns null because nothing was ever written under 0x26 on this ring.
        assertEquals(null, StandInRing.getInstance().getWritten(0x26))
    }

    @Test
    fun sittingReminderStartPickedOnItsPageShowsOnItsRow() {
        storeSetting(DeviceSetting().apply { longSitSwitch = true; longSitStart = 540; longSitEnd = 1080 })
        val page = Robolectric.buildActivity(LongSitActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        do { looper.idle(); Thread.sleep(10) } while (page.viewModel.deviceSettingLiveData.value == null && System.currentTimeMillis() < end)
        // 540 minutes is 09:00, formatted the same way the page formats it.
        assertEquals(ClockTimeFormatter.formatDayMinute(540), page.binding.qcLongSitStart.rightText.toString())

        // The start row's wheel opens on 09:00; a finger moves the hour one row up to 10:00.
        page.binding.qcLongSitStart.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(com.branorel.smart.R.id.wheel_view_hour)!!
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // The down event is at the wheel's centre; the move and the up are one item height
            // above it, which drags the wheel by one row.
            val y = wheel.height / 2f - if (i == 0) 0f else wheel.itemHeight
            // The events are spaced 1000 ms apart in event time, so the drag is slow and moves the
            // wheel by one row.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000L, action, wheel.width / 2f, y, 0))
        }
        // Advancing the main looper one second lets the wheel finish settling on its new row
        // before confirm reads it.
        looper.idleFor(java.time.Duration.ofSeconds(1))
        dialog.findViewById<TextView>(com.branorel.smart.R.id.tv_dialog_confirm)!!.performClick()
        // One row up from 09:00 is 10:00, which is 600 minutes; the row then shows that value
        // formatted.
        assertEquals(600, page.deviceSetting.longSitStart)
        assertEquals(ClockTimeFormatter.formatDayMinute(600), page.binding.qcLongSitStart.rightText.toString())
    }
}
