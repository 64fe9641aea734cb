package com.branorel.smart.ui.home.healthy

import android.os.Looper
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.watch.awaitRingInit
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home tab (tab 0 of the main screen) reads today's data from the ring it is bound to and
 * shows it: steps (kept in the database), the last heart rate and the night's sleep.
 */
@RunWith(RobolectricTestRunner::class)
class HealthAHomeTest {

    private val today = DateUtil()

    @Before
    fun bindRing() {
        StandInRing.reset()
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().save()
        // The ring's init sequence runs on connect: let it end before the test's records are held.
        DeviceSettingRepository.getInstance().save(
            DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING, DeviceSetting().toJson2())
        )
        BleOperateManager.getInstance().disconnect()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        awaitRingInit()
    }

    @After
    fun clearToday() {
        // today's steps and heart rates the ring handed on stay out of later tests' home tabs
        val steps = StepDetailRepository.getInstance().stepTotalDao
        steps.queryTotal(StandInRing.ADDRESS, today.y_M_D)?.let(steps::delete)
        val heart = HeartRateDetailRepository.getInstance().heartRateDetailDao
        heart.queryDetail(StandInRing.ADDRESS, today.y_M_D)?.let(heart::delete)
    }

    private fun u32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    @Test
    fun homeTabShowsTodaysStepsHeartRateAndSleepFromTheRing() {
        val ring = StandInRing.getInstance()
        val day = byteArrayOf((today.year - 2000).toByte(), today.month.toByte(), today.day.toByte())
        // Today's totals: 4321 steps, 150000 cal, 2900 m.
        ring.addRecord(0x48, day + u32(4321) + u32(150_000) + u32(2900))
        // Heart rates every 5 minutes from midnight: the last one held is 70 at 00:15.
        val midnight = DateUtil(today.year, today.month, today.day).unixTimestamp.toInt()
        ring.addRecord(0x15, byteArrayOf(1) + u32(midnight) + byteArrayOf(5, 0, 64, 0, 70, 0))
        // Two stretches of sleep: 200 and 180 minutes.
        ring.addRecord(0x44, day + byteArrayOf(0, 4, 0, 1, 200.toByte(), 0) + day + byteArrayOf(1, 4, 0, 2, 180.toByte(), 0))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        val home = activity.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        assertEquals("4321", home.binding.tvTodaySteps.text.toString())
        assertEquals("2900", home.binding.tvDistance.text.toString())
        assertEquals("70", home.binding.homeHeartValue.text.toString())
        assertEquals("00:15", home.binding.homeHeartDate.text.toString())
        assertEquals("6", home.binding.homeSleepValue.text.toString())
        assertEquals("20", home.binding.homeSleepValueMin.text.toString())
        val stored = QcDatabase.getDatabase(QCApplication.getInstance()).qcStepTotalDao()
            .queryStepTotal(today.getY_M_D(), StandInRing.ADDRESS)
        assertEquals(4321, stored!!.step)
    }

    @Test
    fun withoutABoundRingTheHomeTabAsksTheRingNothing() {
        UserConfig.getInstance().deviceAddress = ""
        UserConfig.getInstance().save()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

        val home = activity.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        assertEquals("--", home.binding.tvTodaySteps.text.toString())
        assertEquals("--", home.binding.homeHeartValue.text.toString())
        assertEquals(0, StandInRing.getInstance().received.count { it[0] == 0x48.toByte() })
    }

    @Test
    fun theCardsOfTheOtherHealthScreensOpenThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        val cards = mapOf(
            home.binding.cardPressure to "com.branorel.smart.ui.home.pressure.RingPressureActivity",
            home.binding.cardMenstruation to "com.branorel.smart.ui.home.menstruation.MenstruationActivity",
            home.binding.cardEcg to "com.branorel.smart.ui.home.ecg.EcgActivity",
            home.binding.cardBodyBattery to "com.branorel.smart.ui.home.bodybattery.BodyBatteryActivity",
            home.binding.cardMuslim to "com.branorel.smart.ui.home.muslim.MuslimActivity",
            home.binding.cardBreath to "com.branorel.smart.ui.breath.BreathHomeActivity",
        )
        for ((card, screen) in cards) {
            card.performClick()
            assertEquals(screen, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
