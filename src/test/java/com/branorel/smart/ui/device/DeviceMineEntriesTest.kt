/*
 * Binds and connects a ring with notification access granted, opens the Mine tab of MainActivity,
 * then clicks its games, message push and do-not-disturb rows in turn. After each click it checks
 * which activity was started. The link is closed at the end so later tests do not inherit it.
 */
package com.branorel.smart.ui.device

import android.os.Looper
import android.provider.Settings
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.device.disturb.DisturbActivity
import com.branorel.smart.ui.device.game.GameListActivity
import com.branorel.smart.ui.device.push.msg.MessagePushActivity
import com.branorel.smart.ui.mine.MineFragment
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ring's screens the Mine tab opens: with the ring bound and connected (and notification
 * access granted), the games, message push and do-not-disturb rows open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceMineEntriesTest {

    @Test
    fun theMineTabsRingRowsOpenTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        // Lists the app's own package as an enabled notification listener in secure settings,
        // which is how notification access reads as granted here.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.Listener")
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; deviceName = StandInRing.NAME; save() }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 4 holds the MineFragment looked up below, and the idle lets the fragment
        // transaction finish before its binding is read.
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if there is no MineFragment, or more than one.
        val binding = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding

        listOf(
            binding.gameItem to GameListActivity::class.java,
            binding.messagePushItem to MessagePushActivity::class.java,
            binding.disturbItem to DisturbActivity::class.java,
        ).forEach { (row, screen) ->
            row.performClick()
            // nextStartedActivity removes the intent it returns, so each pass sees only the start
            // caused by its own click.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
