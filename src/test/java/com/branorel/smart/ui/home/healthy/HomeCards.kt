package com.branorel.smart.ui.home.healthy

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.HRVReq
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The home tab's cards (the card list laid out in full): each by the id of its card layout's root,
 * found under [root].
 */
class HomeTab(val binding: FragmentHealthyBinding) {
    init {
        binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        binding.recyclerView.layout(0, 0, 1080, binding.recyclerView.measuredHeight)
    }

    val root: View get() = binding.root

    private fun card(id: Int): View = root.findViewById(id) ?: error("no such card on the home tab")

    val cardStep get() = card(R.id.card_step)
    val cardSleep get() = card(R.id.card_sleep)
    val cardHeart get() = card(R.id.card_heart)
    val cardHrv get() = card(R.id.card_hrv)
    val cardBloodOxygen get() = card(R.id.card_blood_oxygen)
    val cardTemperature get() = card(R.id.card_temperature)
    val cardBloodPressure get() = card(R.id.card_blood_pressure)
    val cardBloodSugar get() = card(R.id.card_blood_sugar)
    val cardSport get() = card(R.id.card_sport)
    val cardPressure get() = card(R.id.card_pressure)
    val cardMenstruation get() = card(R.id.card_menstruation)
    val cardEcg get() = card(R.id.card_ecg)
    val cardBodyBattery get() = card(R.id.card_body_battery)
    val cardMuslim get() = card(R.id.card_muslim)
    val cardBreath get() = card(R.id.card_breath)
}

/**
 * Opens [screen] the way a user does: the main screen starts on the home tab, [idle] lets it settle,
 * the [card] of the home tab is clicked and the screen it starts (checked to be [screen]) is built.
 */
fun <T : Activity> openFromHomeCard(
    screen: Class<T>,
    idle: () -> Unit = { ShadowLooper.idleMainLooper() },
    card: (HomeTab) -> View,
): T {
    // The home tab shows the cards the card editor keeps: all of them (those the ring's functions
    // or the user's profile leave out stay out).
    val cards = listOf(-1, 1, 2, 3, 4, 5, 6, 8, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25)
        .associateWith { ItemEntity("", true, it) }
    DeviceSettingRepository.getInstance().save(
        DeviceSettingEntity(UserConfig.getInstance().deviceAddress, "com.qcwxkjvip.DeviceSupport", cards.toJson())
    )
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
    // the cards are read from the database off the main thread (the default cards may show first)
    for (i in 0 until 200) {
        if (runCatching { card(HomeTab(home.binding)) }.isSuccess) break
        ShadowLooper.idleMainLooper()
        Thread.sleep(25)
    }
    card(HomeTab(home.binding)).performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** A finger's tap on the calendar's cell of [date] (the month shown must hold it), then [idle]. */
fun tapDay(calendar: CalendarView, date: DateUtil, idle: () -> Unit) {
    calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    calendar.layout(0, 0, 700, calendar.measuredHeight)
    val index = calendar.currentMonthCalendars.indexOfFirst {
        it.isCurrentMonth && it.year == date.year && it.month == date.month && it.day == date.day
    }
    assertTrue(index >= 0)
    val density = calendar.resources.displayMetrics.density
    val x = 100f * (index % 7) + 50f
    val y = 36 * density + 48 * density * (index / 7) + 24 * density
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    idle()
}

/**
 * The stand-in ring holds HRV and stress of today and yesterday, in 30-minute slots from midnight:
 * today's HRV 40 then 52 at 01:00, stress 20, 40, 60; yesterday's HRV 61 and stress 80.
 */
internal fun StandInRing.holdTodaysAndYesterdaysHrvAndStress() {
    val midnight = { day: DateUtil -> u32(DateUtil(day.year, day.month, day.day).unixTimestamp.toInt()) }
    val (today, yesterday) = DateUtil() to DateUtil().apply { addDay(-1) }
    addRecord(HRVReq.KEY, byteArrayOf(1) + midnight(today) + byteArrayOf(30, 40, 0, 52))
    addRecord(HRVReq.KEY, byteArrayOf(1) + midnight(yesterday) + byteArrayOf(30, 61))
    addRecord(PressureReq.KEY, byteArrayOf(1) + midnight(today) + byteArrayOf(30, 20, 40, 0, 60))
    addRecord(PressureReq.KEY, byteArrayOf(1) + midnight(yesterday) + byteArrayOf(30, 80))
}

/** Deletes the stand-in ring's stored HRV and stress of today and yesterday. */
internal fun clearHrvAndStress() = listOf(DateUtil(), DateUtil().apply { addDay(-1) }).forEach { day ->
    HRVRepository.getInstance().hrvDetailDao.run { queryByDate(StandInRing.ADDRESS, day.y_M_D)?.let(::delete) }
    PressureRepository.getInstance().pressureDetailDao.run { queryByDate(StandInRing.ADDRESS, day.y_M_D)?.let(::delete) }
}

/** Waits until [home] shows today's HRV and stress of [holdTodaysAndYesterdaysHrvAndStress] on their cards: 52 and 40. */
internal fun awaitTodaysHrvAndStressCards(home: HealthyFragment) = idleUntil("today's HRV and stress on their cards") {
    runCatching {
        HomeTab(home.binding).cardHrv.findViewById<TextView>(R.id.home_ecg_value)!!.text.toString() == "52" &&
            HomeTab(home.binding).cardPressure.findViewById<TextView>(R.id.home_pressure_value)!!.text.toString() == "40"
    }.getOrDefault(false)
}
