package com.branorel.smart.ui.base.watch

import com.lanriren.ble.base.communication.LargeDataHandler
import com.branorel.smart.ui.home.healthy.HomeTab
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import android.os.Looper
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the main screen is up while the bound ring is away; the ring connects, its init
 * sequence runs and the home tab syncs today's records from it: the steps are kept in Room and the
 * home cards show steps, heart rate and sleep.
 */
@RunWith(RobolectricTestRunner::class)
class DataRingConnectSyncJobsTest {

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun u32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    @Test
    fun ringConnectingSyncsTodayIntoRoomAndTheHomeCards() {
        storeBoundRing()
        val today = DateUtil()
        val day = byteArrayOf((today.year - 2000).toByte(), today.month.toByte(), today.day.toByte())
        val ring = StandInRing.getInstance()
        // no real-time heart rates: today's are read with the heart rate command
        ring.functions[7] = (ring.functions[7].toInt() and 0x08.inv()).toByte()
        ring.addRecord(0x48, day + u32(5210) + u32(180_000) + u32(3400))
        val midnight = DateUtil(today.year, today.month, today.day).unixTimestamp.toInt()
        ring.addRecord(0x15, byteArrayOf(1) + u32(midnight) + byteArrayOf(5, 0, 64, 0, 0, 81, 0))
        // last night, ending at 07:00 today: 150 minutes of light sleep
        val end = (DateUtil(today.year, today.month, today.day).unixTimestamp + 7 * 3600).toInt()
        LargeDataHandler.getInstance().holdLarge(0x100, u32(end - 150 * 60) + u32(end) + byteArrayOf(1, 2, 150.toByte(), 0, 0))

        // no card list stored (storeBoundRing): the home tab stores and shows a new ring's cards (steps, sleep, heart rate, sport)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        awaitRingInit()
        val deadline = System.currentTimeMillis() + 10_000
        fun card(id: Int, view: Int) = HomeTab(home.binding).root.findViewById<View>(id)?.findViewById<TextView>(view)?.text.toString()
        while (card(R.id.card_sleep, R.id.home_sleep_value_min) != "30" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(25)
        }

        assertEquals("5210", card(R.id.card_step, R.id.tv_today_steps))
        assertEquals("81", card(R.id.card_heart, R.id.home_ecg_value))
        assertEquals("2", card(R.id.card_sleep, R.id.home_sleep_value))
        assertEquals("30", card(R.id.card_sleep, R.id.home_sleep_value_min))
        val steps = QcDatabase.getDatabase(QCApplication.getInstance()).qcStepTotalDao()
        assertEquals(5210, steps.queryStepTotal(today.getY_M_D(), StandInRing.ADDRESS)!!.step)
    }

    @Test
    fun theConnectedRingsWifiNameAndPasswordOutliveARestart() {
        connectStandInRing { deviceName = StandInRing.NAME }
        // the Wi-Fi import reads them from the settings a new start loads
        val restarted = UserConfig(QCApplication.getInstance())
        assertEquals("R02_0001", restarted.wifiName)
        assertEquals("12345678", restarted.wifiPassword)
    }
}
