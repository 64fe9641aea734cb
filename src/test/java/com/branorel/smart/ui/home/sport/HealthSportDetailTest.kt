/*
 * Tests the sport record detail activity and the path to it from the home tab's sport card, using
 * one SportPlusDetail row. The row starts at 08:00 today and is inserted for StandInRing.ADDRESS,
 * then deleted after each test. The first test opens the detail directly with "sport_type" and
 * "start_time" and checks each shown figure in metric units. The second opens the sport screen and
 * checks that its day list holds the row and that the date opens a dialog. It then checks that a
 * row tap starts the detail with the same start time, and that the detail's heart guide entry
 * starts ExerciseHeartGuideActivity.
 */
package com.branorel.smart.ui.home.sport

import android.content.Intent
import android.os.Looper
import android.view.View
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.home.heart.ExerciseHeartGuideActivity
import com.branorel.smart.ui.home.sport.day.DaySportFragment
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A sport record's detail shows the record the ring stored that started at "start_time": its
 * distance and pace (km), calories, steps and heart rate. The sport screen that the home tab's card
 * opens lists the day's records (its date opens the calendar), a record's tap opens its detail and
 * the detail's heart rate guide entry opens the guide.
 */
@RunWith(RobolectricTestRunner::class)
class HealthSportDetailTest {

    /**
     * Today's midnight, built from year, month and day only.
     */
    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    /**
     * 8 × 3600 = 28800 s after midnight, which is 08:00; the detail is looked up by this start
     * time.
     */
    private val start = today.zeroTime + 8 * 3600

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /** Lets the clock run too (the tab switch is an animation). */
    private fun idleFor() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    /**
     * The heart rates 100, 120 and 140 give the maximum of 140 that is checked.
     */
    private val record = SportPlusDetail(StandInRing.ADDRESS, today.y_M_D, start, 4, 1800, 5000f, 250000f, 6000, "100,120,140", 120)

    /**
     * The database outlives a test, so the row is removed after each one.
     */
    @After
    fun clear() = SportPlusRepository.instance.dao.delete(record)

    @Test
    fun distanceDetailShowsTheRecordThatStartedThen() {
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        // Metric units make the distance and pace shown per km.
        UserConfig.getInstance().metricUnits = true
        UserConfig.getInstance().save()
        SportPlusRepository.instance.dao.insert(record)

        val intent = Intent(RuntimeEnvironment.getApplication(), SportDetailDistanceActivity::class.java)
            .putExtra("sport_type", 4).putExtra("start_time", start)
        val binding = Robolectric.buildActivity(SportDetailDistanceActivity::class.java, intent).setup().get().binding
        idle()

        // 5000 is shown as 5.0 km.
        assertEquals("5.0km", binding.tvDistance.text.toString())
        // 1800 s over 5.0 km gives 360 per km, formatted the same way the screen formats it.
        assertEquals(DateUtil.dayMinToStrSymbol(360), binding.tvSpeed.text.toString())
        // 250000 is shown as 250 kcal.
        assertEquals("250kcal", binding.tvCalorie.text.toString())
        assertEquals("6000", binding.tvSteps.text.toString())
        assertEquals("120", binding.tvHeartAvg.text.toString())
        assertEquals("140", binding.tvHeartMax.text.toString())
    }

    @Test
    fun cardOpensTheDaysRecordsWhoseTapOpensTheDetailAndItsGuide() {
        UserConfig.getInstance().apply { deviceAddress = ""; deviceAddressNoClear = StandInRing.ADDRESS; save() }
        SportPlusRepository.instance.dao.insert(record)
        val sport = openFromHomeCard(SportActivity::class.java, idle = { idleFor() }) { it.cardSport }
        idleFor()

        val day = sport.supportFragmentManager.fragments.filterIsInstance<DaySportFragment>().single()
        val list = day.binding.rcvSport
        // The list must be measured and laid out before it binds a view holder for position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        // The date opens the sport calendar.
        day.binding.qcDateChange.getChildAt(1).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The calendar dialog is dismissed before the list row is tapped.
        ShadowDialog.getLatestDialog().dismiss()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailIntent = shadowOf(sport).nextStartedActivity
        assertEquals(SportDetailDistanceActivity::class.java.name, detailIntent.component!!.className)
        // The start time must travel as a Long extra; 0 would mean it is missing.
        assertEquals(start, detailIntent.getLongExtra("start_time", 0L))

        // Robolectric only records the started intent, so the detail is built from that intent
        // here.
        val detail = Robolectric.buildActivity(SportDetailDistanceActivity::class.java, detailIntent).setup().get()
        idleFor()
        detail.binding.tvHeartGuide.performClick()
        assertEquals(ExerciseHeartGuideActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }
}
