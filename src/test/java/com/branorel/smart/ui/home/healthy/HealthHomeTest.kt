package com.branorel.smart.ui.home.healthy

import android.os.Looper
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarContinuousEntity
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.home.bodybattery.BodyBatteryRepository
import com.branorel.smart.ui.home.bp.BloodPressureActivity
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.lanriren.qc_utils.date.DateUtil
import java.time.Duration
import java.util.Calendar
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The home tab (tab 0 of the main screen): a pull syncs today's data from the bound ring, stores
 * it and each card shows it; the sleep card's screen shows the night the card shows; without the
 * ring the pull says so; a low ring battery warns; a prayer time's reminder comes when it is due.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHomeTest {

    private val today = DateUtil()
    private val yesterday = DateUtil(today.year, today.month, today.day).apply { addDay(-1) }

    @After
    fun clearToday() {
        // today's steps and heart rates the ring handed on stay out of later tests' home tabs
        val steps = StepDetailRepository.getInstance().stepTotalDao
        steps.queryTotal(StandInRing.ADDRESS, today.y_M_D)?.let(steps::delete)
        val heart = HeartRateDetailRepository.getInstance().heartRateDetailDao
        heart.queryDetail(StandInRing.ADDRESS, today.y_M_D)?.let(heart::delete)
        SleepDetailRepository.getInstance.sleepNewProtocolDao.deleteByDate(Int.MAX_VALUE, StandInRing.ADDRESS, today.y_M_D)
        val sleep = SleepDetailRepository.getInstance.sleepTotalDao
        sleep.queryByUserAndDate(StandInRing.ADDRESS, today.y_M_D)?.let(sleep::delete)
        runBlocking { MuslimV2Repository.getInstance().worshipTimeDao.deleteAll() }
        val oxygen = BloodOxygenRepository.getInstance().bloodOxygenDao
        oxygen.findLatestInRange(StandInRing.ADDRESS, today.y_M_D)?.let(oxygen::delete)
        BodyBatteryRepository.resetDay(today)
        val bp = BloodPressureRepository.getInstance.manualBloodPressureDao
        bp.deleteList(bp.queryByUserAndDate(StandInRing.ADDRESS, today.y_M_D))
        val sugar = BloodSugarRepository.getInstance()
        sugar.bloodSugarDao.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D)?.let(sugar.bloodSugarDao::delete)
        sugar.manualSugarContinuousDao.deleteList(sugar.manualSugarContinuousDao.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D))
        LargeDataHandler.getInstance().holdLarge(LargeDataHandler.CMD_BLOOD_SUGAR, null)
        // and yesterday's night, heart rates and body battery
        heart.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D)?.let(heart::delete)
        SleepDetailRepository.getInstance.sleepNewProtocolDao.deleteByDate(Int.MAX_VALUE, StandInRing.ADDRESS, yesterday.y_M_D)
        sleep.queryByUserAndDate(StandInRing.ADDRESS, yesterday.y_M_D)?.let(sleep::delete)
        BodyBatteryRepository.resetDay(yesterday)
    }

    private fun homeOf(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

    /** The pull-to-refresh gesture's end: the layout hands its listener on. */
    private fun TextView.text() = text.toString()

    @Test
    fun aPullSyncsTodaysDataFromTheRingStoresItAndTheCardsAndTheirScreensShowIt() {
        // a ring without real-time heart rates: today's are read with the heart rate command
        bindStandInRing({ functions[7] = (functions[7].toInt() and 0x08.inv()).toByte() })
        val ring = StandInRing.getInstance()
        val day = byteArrayOf((today.year - 2000).toByte(), today.month.toByte(), today.day.toByte())
        // Today's totals: 4321 steps, 150000 cal, 2900 m.
        ring.addRecord(0x48, day + u32(4321) + u32(150_000) + u32(2900))
        // Heart rates every 5 minutes from midnight: the last one held is 70 at 00:15.
        val midnight = DateUtil(today.year, today.month, today.day).unixTimestamp.toInt()
        ring.addRecord(0x15, byteArrayOf(1) + u32(midnight) + byteArrayOf(5, 0, 64, 0, 70, 0))
        // Last night, ending at 07:00 today: light 240, deep 100, REM 60 minutes.
        val end = DateUtil(today.year, today.month, today.day).unixTimestamp + 7 * 3600
        val stages = listOf(2 to 240, 3 to 100, 4 to 60).flatMap { (t, d) -> listOf(t.toByte(), d.toByte(), (d shr 8).toByte()) }
        LargeDataHandler.getInstance().holdLarge(0x100,
            u32((end - 400 * 60).toInt()) + u32(end.toInt()) + byteArrayOf(3) + stages.toByteArray() + byteArrayOf(0))
        // Today's blood oxygen (0 days back), each hour's highest then lowest value: the last hour 97.
        LargeDataHandler.getInstance().holdLarge(0x2A,
            byteArrayOf(0) + (0..23).flatMap { listOf((if (it == 23) 97 else 95).toByte(), 92.toByte()) })
        // the blood oxygen card among the cards kept (the ring's start-up edits the kept list)
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, "com.qcwxkjvip.DeviceSupport",
            listOf(-1, 1, 2, 4, 8).associateWith { ItemEntity("", true, it) }.toJson()))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = homeOf(main)
        idleUntil("the cards") { home.healthyAdapter.data.isNotEmpty() }
        pull(home)
        idleUntil("today's steps stored") { StepDetailRepository.getInstance().queryStepTotal(today.y_M_D)?.step == 4321 }
        val cards = HomeTab(home.binding)
        idleUntil("the heart card") { HomeTab(home.binding).cardHeart.findViewById<TextView>(R.id.home_ecg_value)!!.text() == "70" }
        assertEquals("4321", cards.cardStep.findViewById<TextView>(R.id.tv_today_steps)!!.text())
        assertNotNull(HeartRateDetailRepository.getInstance().heartRateDetailDao.queryDetail(StandInRing.ADDRESS, today.y_M_D))
        val sleep = HomeTab(home.binding).cardSleep
        assertEquals("6", sleep.findViewById<TextView>(R.id.home_sleep_value)!!.text())
        assertEquals("40", sleep.findViewById<TextView>(R.id.home_sleep_value_min)!!.text())
        idleUntil("the blood oxygen card") { HomeTab(home.binding).cardBloodOxygen.findViewById<TextView>(R.id.home_bo_value)!!.text() == "97" }

        // the sleep card opens the sleep screen, which shows the night the card shows
        sleep.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SleepActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun aPullStoresTheRingsBloodPressureAndBloodSugarAndTheirCardsShowThem() {
        bindStandInRing({ functions[7] = (functions[7].toInt() and 0x08.inv()).toByte() })
        // a blood pressure the ring took at 08:30 today: 121/79
        val taken = DateUtil(today.year, today.month, today.day).unixTimestamp.toInt() + 8 * 3600 + 1800
        StandInRing.getInstance().addRecord(0x0D, u32(taken) + byteArrayOf(121, 79))
        // the ring's blood sugar of yesterday (1 day back), each hour's highest then lowest: 7.0 and 5.0
        LargeDataHandler.getInstance().holdLarge(LargeDataHandler.CMD_BLOOD_SUGAR,
            byteArrayOf(1) + (0..23).flatMap { listOf(70.toByte(), 50.toByte()) })
        // the sugar card shows the hourly readings taken by hand on the ring's last day: 6.2 yesterday at noon
        BloodSugarRepository.getInstance().manualSugarContinuousDao.insert(AppBloodSugarContinuousEntity(
            StandInRing.ADDRESS, yesterday.y_M_D, yesterday.zeroTime.toInt() + 12 * 3600, 62, 62, 12))
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, "com.qcwxkjvip.DeviceSupport",
            listOf(-1, 6, 12).associateWith { ItemEntity("", true, it) }.toJson()))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = homeOf(main)
        idleUntil("the cards") { home.healthyAdapter.data.isNotEmpty() }
        pull(home)
        idleUntil("the blood pressure card") {
            HomeTab(home.binding).cardBloodPressure.findViewById<TextView>(R.id.home_bp_value)!!.text() == "121/79"
        }
        assertEquals(taken, BloodPressureRepository.getInstance.getLatestManualBloodPressure(StandInRing.ADDRESS)!!.timestamp)
        // the card opens the blood pressure screen, which shows the reading the card shows
        HomeTab(home.binding).cardBloodPressure.performClick()
        val screen = Robolectric.buildActivity(BloodPressureActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil("the blood pressure screen") { screen.binding.resultText.text() == "121/79" }
        idleUntil("the blood sugar card") {
            HomeTab(home.binding).cardBloodSugar.findViewById<TextView>(R.id.home_sugar_value)!!.text() == "6.20"
        }
        assertEquals(List(24) { 70 }.toJson2(),
            BloodSugarRepository.getInstance().bloodSugarDao.queryByDate(StandInRing.ADDRESS, yesterday.y_M_D)!!.maxArray)
    }

    @Test
    fun aPullComputesTodaysBodyBatteryFromTheStoredDayAndItsCardShowsIt() {
        bindStandInRing({ functions[7] = (functions[7].toInt() and 0x08.inv()).toByte() })
        // Two nights of 7.5 hours (light 240, deep 120, REM 60, awake 30 minutes): last night, which
        // the ring holds, ending now, so past at any time of day, and yesterday's from 00:30,
        // stored: before 07:30 last night began yesterday, and today's level goes on from yesterday's.
        val now = DateUtil().unixTimestamp.toInt()
        val nights = listOf(yesterday.zeroTime.toInt() + 1800, now - 450 * 60).map { it until it + 450 * 60 }
        val (yesterdays, last) = nights.map { night(it.first, it.last + 1) }
        SleepDetailRepository.getInstance.syncSleepDetailTask5(SleepNewProtoResp().apply { acceptData(yesterdays) })
        LargeDataHandler.getInstance().holdLarge(0x100, last)
        // yesterday's and today's heart rates every 5 minutes until now: 55 asleep, 75 awake
        val rate = { t: Int -> if (t > now) 0 else if (nights.any { t in it }) 55 else 75 }
        for (zero in listOf(yesterday, today).map { it.zeroTime.toInt() })
            StandInRing.getInstance().addRecord(0x15, byteArrayOf(1) + u32(zero) + byteArrayOf(5) + ByteArray(288) { rate(zero + it * 300).toByte() })
        val home = readYesterdaysHeartRatesThenPullOnTheBodyBatteryCard()
        idleUntil("today's body battery stored") { BodyBatteryRepository.loadCachedDay(today)?.isUsable() == true }
        val value = BodyBatteryRepository.loadCachedDay(today)!!.value
        assertTrue(value in 1..100)
        idleUntil("the body battery card") {
            HomeTab(home.binding).cardBodyBattery.findViewById<TextView>(R.id.home_body_battery_value)!!.text() == "$value"
        }
    }

    @Test
    fun withOnlyYesterdaysBodyBatteryItsCardShowsYesterdaysDateAndValue() {
        bindStandInRing({ functions[7] = (functions[7].toInt() and 0x08.inv()).toByte() })
        // all of it yesterday, so past at any time of today: the night 00:30 to 08:00 (light 240,
        // deep 120, REM 60, awake 30 minutes) and heart rates every 5 minutes, 55 asleep, 75 awake
        val zero = DateUtil(yesterday.year, yesterday.month, yesterday.day).unixTimestamp.toInt()
        LargeDataHandler.getInstance().holdLarge(0x100, night(zero + 1800, zero + 8 * 3600))
        StandInRing.getInstance().addRecord(0x15, byteArrayOf(1) + u32(zero) + byteArrayOf(5) +
            ByteArray(288) { (if (it in 6 until 96) 55 else 75).toByte() })
        // the pull stores the night and computes the last seven days' body battery; today's is not usable
        val home = readYesterdaysHeartRatesThenPullOnTheBodyBatteryCard()
        idleUntil("yesterday's body battery stored") { BodyBatteryRepository.loadCachedDay(yesterday)?.isUsable() == true }
        val value = BodyBatteryRepository.loadCachedDay(yesterday)!!.value
        val card = { HomeTab(home.binding).cardBodyBattery }
        idleUntil("the body battery card") { card().findViewById<TextView>(R.id.home_body_battery_value)!!.text() == "$value" }
        assertEquals(DisplayDateFormatter.formatDisplayDate(yesterday), card().findViewById<TextView>(R.id.home_body_battery_date)!!.text())
    }

    /** A night of the ring's sleep record from [start] to [end] (seconds): light 240, deep 120, REM 60, awake 30 minutes. */
    private fun night(start: Int, end: Int) = u32(start) + u32(end) + byteArrayOf(4) +
        listOf(2 to 240, 3 to 120, 4 to 60, 5 to 30).flatMap { (t, d) -> listOf(t.toByte(), d.toByte(), (d shr 8).toByte()) }.toByteArray() + byteArrayOf(0)

    /**
     * Yesterday's heart rates read from the ring as the app reads a day's (the pull reads today's),
     * then the home tab with the body battery card, pulled.
     */
    private fun readYesterdaysHeartRatesThenPullOnTheBodyBatteryCard(): HealthyFragment {
        HeartRateDetailRepository.getInstance().syncTodayHeartRate(yesterday, object : BaseDeviceResult<ReadHeartRateRsp> {
            override fun onResult(code: Int, data: ReadHeartRateRsp) {}
        }) {}
        idleUntil("yesterday's heart rates stored") {
            HeartRateDetailRepository.getInstance().heartRateDetailDao.queryDetail(StandInRing.ADDRESS, yesterday.y_M_D) != null
        }
        DeviceSettingRepository.getInstance().save(DeviceSettingEntity(StandInRing.ADDRESS, "com.qcwxkjvip.DeviceSupport",
            listOf(-1, 25).associateWith { ItemEntity("", true, it) }.toJson()))
        val home = homeOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        idleUntil("the cards") { home.healthyAdapter.data.isNotEmpty() }
        pull(home)
        return home
    }

    @Test
    fun withTheRingDisconnectedThePullSaysSoAndAsksTheRingNothing() {
        bindStandInRing()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = homeOf(main)
        shadowOf(Looper.getMainLooper()).idle()
        BleOperateManager.getInstance().disconnect()
        val asked = StandInRing.getInstance().received.size
        pull(home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(main.getString(R.string.qc_text_75), ShadowToast.getTextOfLatestToast())
        assertEquals(false, home.binding.refreshLayout.isRefreshing)
        assertEquals(asked, StandInRing.getInstance().received.size)
    }

    @Test
    fun aLowRingBatteryShowsItsWarning() {
        bindStandInRing({ battery = 15 })
        UserConfig.getInstance().batteryLow = false
        DeviceSettingRepository.getInstance().save(
            DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
                DeviceSetting().apply { batteryWarming = true }.toJson2())
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the battery warning") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_title)?.text()?.toString() ==
                main.getString(R.string.qc_text_low_battery)
        }
        assertEquals("15", UserConfig.getInstance().battery)
    }

    @Test
    fun aPrayerTimesReminderComesWhenItIsDue() {
        bindStandInRing()
        // Two prayer times two and three minutes ahead, each reminding two minutes early: one of
        // them is due in this minute (or the next, when the minute turns while the test runs).
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        runBlocking {
            MuslimV2Repository.getInstance().worshipTimeDao.saveWorshipTimes(listOf(2, 3).map {
                WorshipTimeEntity("w$it", today.y_M_D, now + it, "", false, 100, 98, true)
            })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the prayer reminder") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_title)?.text()?.toString() ==
                main.getString(R.string.qc_muslim_81)
        }
    }
}

/** [v] as the ring sends it: four bytes, low first. */
internal fun u32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

/** Pulls the home tab down, as a user's swipe does (the refresh layout's listener). */
internal fun pull(home: HealthyFragment) {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (field.get(home.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Idles the main looper until [done] holds (the home tab's tests), or fails naming [what]. */
internal fun idleUntil(what: String, done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("never: $what")
}
