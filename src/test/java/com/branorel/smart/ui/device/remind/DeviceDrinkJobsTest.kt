/*
 * Opens the drink reminder the way a user does: from the main screen to the Device tab, then the
 * reminders row, the reminders page and its drink row. At each step the started intent is taken
 * from Robolectric and the next activity is built from it. The page is used only after its setting
 * has loaded from the database. Saving with the switch on and one day picked stores the setting
 * and sends one SetDrinkAlarmReq per drink slot; saving with no day shows a toast and sends
 * nothing.
 */
package com.branorel.smart.ui.device.remind

import com.branorel.smart.ui.base.watch.bindStandInRing
import android.os.Looper
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.device.DeviceFragment
import com.branorel.smart.ui.device.remind.drink.DrinkActivity
import com.branorel.smart.ui.home.healthy.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.SetDrinkAlarmReq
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
import org.robolectric.shadows.ShadowToast

/**
 * The drink-water reminder, reached from the Device tab's reminders row: switched on for a day
 * and saved, its eight slots reach the ring and the setting is stored; with no day it is refused.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceDrinkJobsTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun boundRing() {
        // Every test starts with StandInRing bound and connected, and the @After hook disconnects
        // it again.
        bindStandInRing()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        looper.idle()
    }

    /** Device tab, reminders row, drink row: the drink page as the app opens it. */
    private fun drinkPage(): DrinkActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the tab through the bottom navigation makes the main screen attach the Device
        // fragment, which is then found under the tag "tab1".
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        looper.idle()
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment
        fragment.binding.remindItem.performClick()
        // Each hop builds the next activity from the intent the previous one started, so the test
        // follows the app's real navigation and extras.
        val reminders = Robolectric.buildActivity(AiReminderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        looper.idle()
        reminders.binding.qcDrink1.performClick()
        val intent = shadowOf(reminders).nextStartedActivity
        // Checking the class before building the page means a wrong row fails here with a clear
        // message.
        assertEquals(DrinkActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(DrinkActivity::class.java, intent).setup().get()
        // the page's setting comes from the database: the switch acts on it once it has come
        idleUntil("the drink setting loaded") { page.viewModel.drinkSetting.value != null }
        return page
    }

    private fun drinksSent() = StandInRing.getInstance().received.count { it[0] == SetDrinkAlarmReq.KEY }

    @Test
    fun drinkReminderSwitchedOnForADayReachesTheRingAndIsStored() {
        val page = drinkPage()
        // A fresh database has no stored setting, so the switch starts off; the week picker always
        // offers seven days.
        assertFalse(page.binding.drinkSwitch.isChecked())
        assertEquals(7, page.binding.weekDayRecycler.adapter!!.itemCount)

        page.binding.drinkSwitch.toggle.performClick()
        assertEquals(View.VISIBLE, page.binding.llSmartSetting.visibility)
        // Measuring and laying out the week picker creates its view holders; without this, the
        // position lookup returns null.
        page.binding.weekDayRecycler.measure(0, 0)
        page.binding.weekDayRecycler.layout(0, 0, 1080, 1920)
        // Position 1 is the second day; in the week mask it is bit 1, which is why the stored
        // value is 0x02.
        page.binding.weekDayRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        page.binding.titleBar.rightText.performClick()
        looper.idle()

        assertTrue(page.isFinishing)
        val stored = DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!
        assertTrue(stored.drinkSwitch)
        assertEquals(0x02, stored.drinkWeek)
        // The count of SetDrinkAlarmReq frames has to equal DeviceSetting.DRINK_SLOTS, one frame
        // per slot.
        assertEquals(DeviceSetting.DRINK_SLOTS, drinksSent())
    }

    @Test
    fun drinkReminderOnWithNoDayIsRefused() {
        val page = drinkPage()
        page.binding.drinkSwitch.toggle.performClick()
        page.binding.titleBar.rightText.performClick()
        looper.idle()

        assertFalse(page.isFinishing)
        // qc_text_282 is the same message the sitting reminder page shows when no day is picked.
        assertEquals(page.getString(R.string.qc_text_282), ShadowToast.getTextOfLatestToast())
        assertEquals(0, drinksSent())
    }
}
