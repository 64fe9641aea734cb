package com.branorel.smart.ui.home.healthy

import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import com.branorel.smart.ui.home.bp.BloodPressureActivity
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.temperature.TemperatureActivity
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The heart, blood pressure and blood oxygen screens, each opened from its home card,
 * go to a day of the month before through their calendar (heart: the calendar in place and its back
 * arrow; the others: the date switch's calendar dialog and its month switch) and show that day's
 * readings.
 */
@RunWith(RobolectricTestRunner::class)
class HealthMonthSwitchTest {

    /**
     * Goes to the 1st of this month and steps back one day, which lands in the month before even
     * across a year's end, and day 15 exists in every month. All inserts, deletes and assertions
     * use this value, so they name the same day.
     */
    private val lastMonth = DateUtil().let { DateUtil(it.year, it.month, 1) }.also { it.addDay(-1) }
        .let { DateUtil(it.year, it.month, 15) }
    /**
     * Stamped 3600 s after that day's zeroTime, so one hour in. Its 125 and 82 are what the screen
     * must later show as "125/82", and this same instance is passed to deleteList in clearDay.
     */
    private val bpRow = BloodPressureEntity(StandInRing.ADDRESS, lastMonth.zeroTime + 3600, 125, 82, false, 0)
    /**
     * This is a getter rather than a stored value, so each use asks the database for the dao
     * again.
     */
    private val bpDao get() = QcDatabase.getDatabase(QCApplication.getInstance()).qcBloodPressureDao()
    private val tempDao get() = TemperatureRepository.getInstance().appManualTemperatureDao

    /**
     * Runs the main looper's queued tasks eight times, pausing 40 ms after each run so that work
     * on other threads can post its results back before the next run.
     */
    private fun idle() = repeat(8) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }

    @After
    fun clearDay() {
        // Removes the ring's rows for that day so that later tests over these repositories start
        // without them. Heart rate and blood oxygen rows are deleted only when the lookup finds
        // one.
        bpDao.deleteList(listOf(bpRow))
        val heart = HeartRateDetailRepository.getInstance().heartRateDetailDao
        heart.queryDetail(StandInRing.ADDRESS, lastMonth.y_M_D)?.let { heart.delete(it) }
        val bo = BloodOxygenRepository.getInstance().bloodOxygenDao
        bo.findLatestInRange(StandInRing.ADDRESS, lastMonth.y_M_D)?.let { bo.delete(it) }
        tempDao.deleteList(tempDao.queryByDate(lastMonth.y_M_D, lastMonth.y_M_D))
    }

    /**
     * Clicks the card and takes the intent that its hosting activity was asked to start; the cast
     * fails unless the card's context is that activity. It then checks that the intent targets
     * type, builds the screen from the intent through its full start-up and idles.
     */
    private fun <T> openFromCard(card: View, type: Class<T>): T where T : android.app.Activity {
        card.performClick()
        val intent = shadowOf(card.context as android.app.Activity).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    @Test
    fun heartBloodPressureAndBloodOxygenGoToADayOfTheMonthBefore() {
        connectStandInRing { temperatureEnabled = false }
        // On the 15th of last month the ring took a heart rate of 66 at 01:00, blood pressure
        // 125/82, and blood oxygen 95-97 % in the hour after midnight.
        HeartRateDetailRepository.getInstance().heartRateDetailDao
            .insert(HeartRateDetail(StandInRing.ADDRESS, lastMonth.y_M_D, 5, "12", "66", lastMonth.zeroTime))
        bpDao.insertAll(listOf(bpRow))
        BloodOxygenRepository.getInstance().saveAutoBloodOxygen(lastMonth, listOf(97), listOf(95))

        // the home tab offers the heart, blood pressure and blood oxygen cards
        val saved = java.util.concurrent.CountDownLatch(1)
        // Saves three supported-card entries, keyed 2, 4 and 6, each enabled. The save reports
        // back through a callback, and the latch waits up to five seconds for it so that
        // MainActivity is built after the save.
        DeviceSupportRepository.getInstance().saveDeviceSupport(
            listOf(2, 4, 6).associateWith { ItemEntity("", true, it) }.toMutableMap()) { saved.countDown() }
        saved.await(5, java.util.concurrent.TimeUnit.SECONDS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // HomeTab lays out the card list of the fragment tagged tab0 so that the cards' views
        // exist and can be clicked.
        val home = HomeTab((main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment).binding)

        val heart = openFromCard(home.cardHeart, HeartActivity::class.java).binding
        heart.btnCalendar.performClick()
        assertEquals(View.VISIBLE, heart.calendarLayout.visibility)
        // The left arrow pages the open calendar back one month. tapDay fails unless the shown
        // month holds lastMonth, so this click must come first.
        heart.calendarLeft.performClick()
        tapDay(heart.calendarLayout.getCalendarView(), lastMonth) { idle() }
        assertEquals(lastMonth.y_M_D, heart.dateSwitch.dateUtil.y_M_D)
        // 66 is the heart rate stored above in slot 12, and 12 × 5 minutes puts it at 01:00.
        assertEquals("66", heart.tvHeartValue.text.toString())

        val bp = openFromCard(home.cardBloodPressure, BloodPressureActivity::class.java)
        bp.binding.dateSwitch.calendarView!!.performClick()
        idle()
        var dialog = bp.calendarDialog.contentView
        // After the date switch's calendar view opened the dialog, clicking the first child of the
        // dialog's month switch shows the month before.
        dialog.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!.getChildAt(0).performClick()
        idle()
        // The month before is shown, its day with readings marked.
        assertEquals(1, bp.schemeDates.size)
        tapDay(dialog.findViewById(R.id.calendarView)!!, lastMonth) { idle() }
        assertEquals(lastMonth.y_M_D, bp.binding.dateSwitch.dateUtil.y_M_D)
        assertEquals("125/82", bp.binding.resultText.text.toString())

        val bo = openFromCard(home.cardBloodOxygen, BloodOxygenActivity::class.java)
        bo.binding.dateSwitchView.calendarView!!.performClick()
        idle()
        dialog = bo.calendarDialog.contentView
        dialog.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!.getChildAt(0).performClick()
        idle()
        // As with blood pressure, only the one stored day may be marked in that month.
        assertEquals(1, bo.schemeDateMap.size)
        tapDay(dialog.findViewById(R.id.calendarView)!!, lastMonth) { idle() }
        assertEquals(lastMonth.y_M_D, bo.binding.dateSwitchView.dateUtil.y_M_D)
        assertEquals("95", bo.binding.minValue.text.toString())
        assertEquals("97", bo.binding.maxValue.text.toString())
    }
}
