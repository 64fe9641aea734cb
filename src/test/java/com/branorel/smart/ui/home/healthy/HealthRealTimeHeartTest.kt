package com.branorel.smart.ui.home.healthy

import android.os.Looper
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.qc_utils.date.DateUtil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A ring with real-time heart rates: the home tab's pull reads today's timed heart rates, stores
 * them (TodayHeartRateCallback) and the heart card shows the last one.
 */
@RunWith(RobolectricTestRunner::class)
class HealthRealTimeHeartTest {

    private val today = DateUtil()
    private val heart = HeartRateDetailRepository.getInstance().heartRateDetailDao

    @After
    fun clearToday() {
        LargeDataHandler.getInstance().holdLarge(0x200, null)
        heart.queryDetail(StandInRing.ADDRESS, today.y_M_D)?.let(heart::delete)
    }

    @Test
    fun aPullStoresTodaysTimedHeartRatesAndTheHeartCardShowsThem() {
        // the stand-in ring reports real-time heart rates (support byte 7, bit 0x08) by default
        bindStandInRing()
        heart.queryDetail(StandInRing.ADDRESS, today.y_M_D)?.let(heart::delete)
        // today's heart rates every 5 minutes from midnight: none, 66 at 00:05, 81 at 00:10
        LargeDataHandler.getInstance().holdLarge(0x200, byteArrayOf(0, 66, 81))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        idleUntil("the cards") { home.healthyAdapter.data.isNotEmpty() }
        pull(home)

        idleUntil("today's heart rates stored") { heart.queryDetail(StandInRing.ADDRESS, today.y_M_D) != null }
        val stored = heart.queryDetail(StandInRing.ADDRESS, today.y_M_D)!!
        assertEquals("0,66,81", stored.value)
        assertEquals(5, stored.intervar)
        idleUntil("the heart card") {
            HomeTab(home.binding).cardHeart.findViewById<TextView>(R.id.home_ecg_value)!!.text.toString() == "81"
        }
        assertEquals("66-81", HomeTab(home.binding).cardHeart.findViewById<TextView>(R.id.home_heart_range)!!.text.toString())
    }
}
