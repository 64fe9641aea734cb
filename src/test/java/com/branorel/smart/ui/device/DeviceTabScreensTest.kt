/*
 * Binds and connects StandInRing with contacts supported, then opens the Device tab. For each of
 * six rows, it clicks the row, checks the started activity, builds that activity from the same
 * intent and checks that it did not finish at once. closeLink() drops the link after the test, so
 * the next test starts disconnected.
 */
package com.branorel.smart.ui.device

import android.app.Activity
import android.os.Looper
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.contact.ContactActivity
import com.branorel.smart.ui.device.disturb.DisturbActivity
import com.branorel.smart.ui.device.more.MoreSettingActivity
import com.branorel.smart.ui.device.record.RecordListActivity
import com.branorel.smart.ui.device.remind.AiReminderActivity
import com.branorel.smart.ui.device.screen.ScreenSettingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each screen the Device tab's rows open, opened by its row and shown. */
@RunWith(RobolectricTestRunner::class)
class DeviceTabScreensTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        idle()
    }

    @Test
    fun eachRowOfTheDeviceTabOpensItsScreen() {
        // Disconnects and resets first, so the ring and link start fresh whatever ran earlier.
        BleOperateManager.getInstance().disconnect()
        StandInRing.reset()
        UserConfig.getInstance().apply {
            deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS
            // supportContact is set true before the tab is built.
            deviceName = StandInRing.NAME; supportContact = true; save()
        }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        idle()
        val tab = (main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment).binding
        val rows: List<Pair<QSettingItem, Class<out Activity>>> = listOf(
            tab.screenSettingItem to ScreenSettingActivity::class.java,
            tab.disturbItem to DisturbActivity::class.java,
            tab.contactItem to ContactActivity::class.java,
            tab.remindItem to AiReminderActivity::class.java,
            tab.recordItem to RecordListActivity::class.java,
            tab.moreSettingItem to MoreSettingActivity::class.java,
        )
        for ((row, screen) in rows) {
            row.performClick()
            // nextStartedActivity takes the intent off the queue, so each row's check sees only
            // its own start.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // The screen is launched with the row's own intent, so any extras the row added reach
            // it.
            val page = Robolectric.buildActivity(screen, intent).setup().get()
            idle()
            // The class's simple name is the failure message, naming which screen closed itself.
            assertFalse(screen.simpleName, page.isFinishing)
        }
    }
}
