/*
 * Checks the Mine tab's setting rows with StandInRing bound, through the views a user touches:
 * list sheets picked with pickSecond and switches flipped with flip. Each change is checked in the
 * row's text, in the DeviceSetting stored for the ring's address (read by stored), in the
 * UserConfig singleton and, where the ring is reached, in the last packet written for a command
 * key. The @After disconnects the ring and resets the stored setting and the config fields these
 * tests change, since both outlive a single test.
 */
package com.branorel.smart.ui.mine

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.device.touch.RingGestureActivity
import com.branorel.smart.ui.device.touch.TouchActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.lanriren.ble.base.communication.req.TouchControlReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Mine tab's settings rows with the stand-in ring: the unit and time format sheets, the low
 * battery warning and call reminder switches, and the touch and gesture switches, which reach the
 * ring and open its touch and gesture pages.
 */
@RunWith(RobolectricTestRunner::class)
class MineSettingRowsTest {

    /**
     * A getter, so each use fetches the shadow of the main looper again.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * About 300 ms of main-looper runs and sleeps, so work the ring link posts back gets handled.
     */
    private fun idle() = repeat(10) { looper.idle(); Thread.sleep(30) }

    /**
     * Set by mineTab. The tests read the activities it started through this field.
     */
    private lateinit var main: MainActivity

    private fun mineTab(): MineFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(4)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /**
     * The setting stored for the ring's address. The !! fails the test if none is stored.
     */
    private fun stored() = DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!

    /** A flip by the user's finger (the switch is pressed while it flips). */
    private fun flip(toggle: CompoundButton) {
        toggle.isPressed = true
        toggle.performClick()
        toggle.isPressed = false
        // Idles after the flip, so ring writes and stored changes are done before the checks.
        idle()
    }

    /**
     * Opens the row's choice sheet and taps its second entry.
     */
    private fun pickSecond(row: QSettingItem) {
        row.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_rcv)!!
        // An exact width and an at-most height give the list real bounds. Without measure and
        // layout it has no view holders, and the lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
    }

    @Test
    fun unitAndTimeFormatPickedOnTheMineTabReachTheRingAndAreKept() {
        bindStandInRing()
        val mine = mineTab()
        val binding = mine.binding
        // Before any pick, the unit row shows qc_text_23.
        assertEquals(mine.getString(R.string.qc_text_23), binding.settingItem20.rightText.toString())

        // The second unit entry is imperial: metricUnits turns false and the stored metricUnit
        // becomes 1.
        pickSecond(binding.settingItem20)
        assertEquals(mine.getString(R.string.qc_text_24), binding.settingItem20.rightText.toString())
        assertFalse(UserConfig.getInstance().metricUnits)
        assertEquals(1, stored().metricUnit)

        pickSecond(binding.settingItem19)
        assertEquals(mine.getString(R.string.qc_text_25), binding.settingItem19.rightText.toString())
        assertEquals(1, stored().timeFormat)
        // the ring is written from the app's background thread: 12-hour clock, imperial unit
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 seconds. Until the first TimeFormatReq write exists, getWritten gives
        // null, which also keeps the loop going.
        while (StandInRing.getInstance().getWritten(TimeFormatReq.KEY)?.get(1) != 0.toByte() && System.currentTimeMillis() < end) idle()
        // Only bytes 1 and 2 of the written packet are compared, and byte 0 is left out.
        assertEquals(listOf<Byte>(0, 1), StandInRing.getInstance().getWritten(TimeFormatReq.KEY)!!.slice(1..2))
    }

    @Test
    fun batteryWarningAndCallReminderSwitchesAreKeptAndNeedABoundRing() {
        bindStandInRing()
        // Granted up front, so turning on the call reminder finds the permissions it asks for
        // already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS)
        val mine = mineTab()
        val binding = mine.binding

        // turned on, the warning's note shows; its confirm closes it
        flip(binding.clickItem1.toggle)
        assertTrue(stored().batteryWarming)
        // batteryDialog must be set once the note has been shown, and the !! fails the test if it
        // was not.
        val note = mine.batteryDialog!!
        assertTrue(note.dialog.isShowing)
        note.contentView.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertFalse(note.dialog.isShowing)

        // the call reminder asks the phone permissions (granted) and is kept on, then off
        flip(binding.clickItem2.toggle)
        // The call switch is kept in two places, the ring's stored setting and UserConfig, and
        // both follow each flip.
        assertTrue(stored().callSwitch)
        assertTrue(UserConfig.getInstance().callPushEnabled)
        flip(binding.clickItem2.toggle)
        assertFalse(stored().callSwitch)
        assertFalse(UserConfig.getInstance().callPushEnabled)

        // with no ring bound the switch goes back and says so
        UserConfig.getInstance().apply { deviceAddress = ""; save() }
        // With the device address blanked, the switch must end where it started.
        val before = binding.clickItem1.isChecked
        flip(binding.clickItem1.toggle)
        assertEquals(before, binding.clickItem1.isChecked)
        assertEquals(mine.getString(R.string.qc_text_6666040), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun touchAndGestureSwitchesReachTheRingAndOpenTheirPages() {
        bindStandInRing()
        val mine = mineTab()
        val binding = mine.binding

        // The touch switch in titleSubtitleItem2 writes a TouchControlReq and opens the touch
        // page.
        flip(binding.titleSubtitleItem2.toggle)
        // touch (0), the app type of a ring that sleeps its touch itself (3), the app's smoothing
        assertTrue(UserConfig.getInstance().tpSleep)
        assertEquals(listOf<Byte>(0, 3, 0), StandInRing.getInstance().getWritten(TouchControlReq.KEY)!!.slice(1..3))
        assertEquals(3, UserConfig.getInstance().touchAppType)
        // The page is started from MainActivity, so it is read from main's started intents.
        assertEquals(TouchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        flip(binding.titleSubtitleItem1.toggle)
        // gesture (1), the app 1, strength 1
        assertEquals(listOf<Byte>(1, 1, 1), StandInRing.getInstance().getWritten(TouchControlReq.KEY)!!.slice(1..3))
        assertEquals(1, UserConfig.getInstance().gestureAppType)
        assertEquals(RingGestureActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // without the ring's link the switch goes back to the stored state (off) and nothing is sent
        BleOperateManager.getInstance().disconnect()
        // onResume redraws the switch from the stored state, which the next check finds off.
        mine.onResume()
        idle()
        assertFalse(binding.titleSubtitleItem1.isChecked)
        // Counting every packet the ring received lets the check below show that the refused flip
        // sent nothing at all.
        val sent = StandInRing.getInstance().received.size
        flip(binding.titleSubtitleItem1.toggle)
        assertFalse(binding.titleSubtitleItem1.isChecked)
        assertEquals(sent, StandInRing.getInstance().received.size)
    }

    @Test
    fun theRingsStoredSettingShowsOnItsRows() {
        bindStandInRing()
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
            DeviceSetting().apply { disturbSwitch = true; disturbStart = 22 * 60; disturbEnd = 7 * 60; weatherFormat = 1 }.toJson2()))
        val mine = mineTab()
        val binding = mine.binding
        // 22 * 60 and 7 * 60 are minutes after midnight, 1320 and 420, so the range runs overnight
        // from 22:00 to 07:00.
        assertEquals(ClockTimeFormatter.formatTimeRange(22 * 60, 7 * 60, "~"), binding.settingItem11.rightText.toString())
        // weatherFormat 1 shows as qc_text_28 on its row.
        assertEquals(mine.getString(R.string.qc_text_28), binding.settingItem18.rightText.toString())
        // the ring keeps its light's do-not-disturb (it says so at connect)
        assertEquals(View.VISIBLE, binding.layoutBottom.visibility)
        // pushes are on in the app, but the phone has not given the notification access
        assertEquals(mine.getString(R.string.qc_text_21), binding.settingItem15.rightText.toString())
        assertEquals(View.VISIBLE, binding.settingItem15.errorIcon.visibility)

        val app = RuntimeEnvironment.getApplication()
        // The secure setting lists the components that have notification access. An entry under
        // the app's package name counts once onResume reads it again.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.Listener")
        mine.onResume()
        idle()
        assertEquals(mine.getString(R.string.qc_text_22), binding.settingItem15.rightText.toString())
        assertEquals(View.GONE, binding.settingItem15.errorIcon.visibility)
    }

    @After
    fun plainSetting() {
        // Disconnects and idles before the stored setting is rewritten, so the next test starts
        // without a link.
        BleOperateManager.getInstance().disconnect()
        looper.idle()
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
            DeviceSetting().toJson2()))
        // Puts back the starting values: metric units, call push off and both app types at 0.
        UserConfig.getInstance().apply {
            metricUnits = true
            callPushEnabled = false
            touchAppType = 0
            gestureAppType = 0
            save()
        }
    }
}
