package com.branorel.smart.ui.home.healthy

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.base.watch.bindThroughTheBindScreen
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.base.watch.storedCards
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.HRVReq
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new user's ring start-up: both of its replies edit the stored card list (the time reply adds
 * the blood oxygen card, the functions reply the prayer and breath cards), and the home tab shows
 * the cards of both. A ring bound from the bind screen on a phone with no card list stored (its
 * defaults are stored before the replies edit them) shows today's HRV and stress on their cards.
 */
@RunWith(RobolectricTestRunner::class)
class HealthAHomeStartUpCardsTest {

    private val today = DateUtil()
    private val yesterday = DateUtil().apply { addDay(-1) }

    @After
    fun forgetCards() {
        QcDatabase.getDatabase(QCApplication.getContext()).openHelper.writableDatabase.execSQL(
            "DELETE FROM device_setting WHERE mac = ? AND setting_action = ?",
            arrayOf(StandInRing.ADDRESS, "com.qcwxkjvip.DeviceSupport")
        )
    }

    @After
    fun forgetRingAndItsDays() {
        BleOperateManager.getInstance().disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        forgetBoundRing()
        listOf(today, yesterday).forEach { day ->
            HRVRepository.getInstance().hrvDetailDao.run { queryByDate(StandInRing.ADDRESS, day.y_M_D)?.let(::delete) }
            PressureRepository.getInstance().pressureDetailDao.run { queryByDate(StandInRing.ADDRESS, day.y_M_D)?.let(::delete) }
        }
    }

    @Test
    fun theRingsStartUpKeepsTheCardsOfBothItsRepliesAndTheHomeTabShowsThem() {
        forgetCards()
        bindStandInRing()
        idleUntil("the cards of both replies stored") { storedCards().containsAll(listOf("4", "14", "22")) }

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        idleUntil("the cards of both on the home tab") {
            runCatching { HomeTab(home.binding).run { cardBloodOxygen; cardMuslim; cardBreath } }.isSuccess
        }
    }

    @Test
    fun aRingBoundFromTheBindScreenWithNoCardsStoredShowsTodaysHrvAndStressOnTheHomeTab() {
        forgetCards()
        forgetBoundRing()
        UserConfig.getInstance().apply { deviceAddress = ""; deviceName = ""; save() }
        val midnight = { day: DateUtil -> u32(DateUtil(day.year, day.month, day.day).unixTimestamp.toInt()) }
        StandInRing.getInstance().apply {
            // 30-minute slots from midnight: today's HRV 40 then 57, stress 40 and 60; yesterday's 61 and 80
            addRecord(HRVReq.KEY, byteArrayOf(1) + midnight(today) + byteArrayOf(30, 40, 57))
            addRecord(HRVReq.KEY, byteArrayOf(1) + midnight(yesterday) + byteArrayOf(30, 61))
            addRecord(PressureReq.KEY, byteArrayOf(1) + midnight(today) + byteArrayOf(30, 40, 60))
            addRecord(PressureReq.KEY, byteArrayOf(1) + midnight(yesterday) + byteArrayOf(30, 80))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

        bindThroughTheBindScreen(main)
        idleUntil("today's HRV and stress on their cards") {
            runCatching {
                HomeTab(home.binding).root.findViewById<View>(R.id.card_hrv)!!.findViewById<TextView>(R.id.home_ecg_value)!!.text.toString() == "57" &&
                    HomeTab(home.binding).cardPressure.findViewById<TextView>(R.id.home_pressure_value)!!.text.toString() == "50"
            }.getOrDefault(false)
        }
    }
}
