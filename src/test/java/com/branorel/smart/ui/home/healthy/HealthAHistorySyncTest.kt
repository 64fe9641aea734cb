package com.branorel.smart.ui.home.healthy

import android.os.Looper
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.watch.awaitRingInit
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.base.watch.storeBoundRing
import com.branorel.smart.ui.home.heart.HeartActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.req.ReadDetailSportDataReq
import com.lanriren.qc_utils.date.DateUtil
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ring connecting while the home tab is up starts the history sync: the past days the ring
 * holds are read and stored (steps, the timed heart rates, which the heart screen opened from its
 * home card then shows for that day), and the sync's end keeps when the ring was synced.
 */
@RunWith(RobolectricTestRunner::class)
class HealthAHistorySyncTest {

    private val yesterday = DateUtil().apply { addDay(-1) }
    private val heart = HeartRateDetailRepository.getInstance().heartRateDetailDao

    @After
    fun clear() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        // a later test's connect runs no init sequence for this ring
        forgetBoundRing()
        val steps = StepDetailRepository.getInstance().stepDetailDao
        steps.queryByDate(yesterday.y_M_D, StandInRing.ADDRESS)?.let(steps::delete)
        LargeDataHandler.getInstance().holdLarge(0x201, null)
        heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)?.let(heart::delete)
    }

    @Test
    fun theRingConnectingStoresThePastDaysItHolds() {
        storeBoundRing()
        DeviceSettingRepository.getInstance().notifyDeviceUnbind(0)
        // yesterday 09:00 holds 300 steps
        StandInRing.getInstance().addRecord(ReadDetailSportDataReq.KEY, byteArrayOf(
            (yesterday.year - 2000).toByte(), yesterday.month.toByte(), yesterday.day.toByte(), 36, 20, 0, 44, 1, 90, 0))
        // and yesterday's heart rates every 5 minutes from midnight: 64 at 00:05, 72 at 00:10 (none stored yet)
        heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)?.let(heart::delete)
        LargeDataHandler.getInstance().holdLarge(0x201, byteArrayOf(0, 64, 72))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        awaitRingInit()
        idleUntil("the history sync's end") {
            runBlocking { DeviceSettingRepository.getInstance().getDeviceSettings(StandInRing.ADDRESS).first() }!! > 0
        }
        // the ring was asked for yesterday's steps (day 1)
        assertTrue(StandInRing.getInstance().received.any { it[0] == ReadDetailSportDataReq.KEY && it[1] == 1.toByte() })
        val day = StepDetailRepository.getInstance().stepDetailDao.queryByDate(yesterday.y_M_D, StandInRing.ADDRESS)
        assertNotNull(day)
        assertEquals("300", day!!.counts)
        // and for its heart rates (days 1 to 6, not today): yesterday's are stored
        assertEquals("0,64,72", heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)!!.value)
        // the heart screen from its home card, the day before
        val screen = openFromHomeCard(HeartActivity::class.java, idle = { shadowOf(Looper.getMainLooper()).idle() }) { it.cardHeart }
        screen.binding.dateSwitch.getChildAt(0).performClick()
        idleUntil("yesterday's heart rate shown") { screen.binding.tvHeartValue.text.toString() == "72" }
    }
}
