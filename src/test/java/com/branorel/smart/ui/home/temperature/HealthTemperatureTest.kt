package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.haibin.calendarview.Calendar
import com.branorel.smart.ui.home.healthy.tapDay
import java.time.Duration

/**
 * The temperature screens show a day's readings as the database holds them: the screen the home
 * tab's card opens shows today's chart and measurements, reads them again when the ring says it
 * took one and moves to the day before (its list's entry opens that day's measurements), and measures on the ring (the reading is shown and stored);
 * its detection switch shows the ring's stored setting and keeps a flip;
 * the detail screen lists every reading of the day it is given, in °C or in °F as the user chose.
 */
@RunWith(RobolectricTestRunner::class)
class HealthTemperatureTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    private val yesterday = DateUtil(today.year, today.month, today.day).also { it.addDay(-1) }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }

    @Before
    fun bindRing() {
        // a ring that takes single temperatures (its one-key support), so the home tab offers the card
        connectStandInRing { temperatureEnabled = false; oneKeySupport = "{\"supportTemp\":true}" }
    }

    /** The repository outlives a test: what it stored goes, so other tests of these days see none of it. */
    @After
    fun clearDays() {
        val dao = TemperatureRepository.getInstance().appManualTemperatureDao
        dao.deleteList(dao.queryByDate(yesterday.y_M_D, today.y_M_D))
    }

    private fun store(day: DateUtil, hour: Int, value: Float) {
        TemperatureRepository.getInstance().appManualTemperatureDao.insert(
            AppTemperatureEntity(StandInRing.ADDRESS, day.y_M_D, (day.zeroTime + hour * 3600).toInt(), value, 0)
        )
    }

    private fun rowValues(activity: TemperatureDataDetailActivity): List<String> {
        val list = activity.binding.rcvTemperatureDetail
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.temperature_value)!!.text.toString() }
    }

    @Test
    fun cardOpensTodaysReadingsWhichAreReadAgainWhenTheRingTookOne() {
        store(today, 8, 36.2f)
        store(today, 10, 36.6f)
        store(yesterday, 9, 35.0f)
        val screen = openFromHomeCard(TemperatureActivity::class.java, idle = { idle() }) { it.cardTemperature }
        idle()
        assertEquals(View.GONE, screen.binding.tvNoData.visibility)
        assertEquals(2, screen.binding.rcvBloodOxygenDetail.adapter!!.itemCount)
        assertEquals(listOf(480, 600), screen.binding.temperatureChatView.dataList.map { it.minute })
        // The chart marks the day's last reading and its value is shown.
        assertEquals("36.6", screen.binding.tvSelectedValue.text.toString())
        // The month's days with readings are loaded for the calendar's marks.
        assertTrue(screen.resultMap.values.any { it.month == today.month && it.day == today.day })

        // The ring took another one (it is in the database) and says so: the day is read again.
        store(today, 11, 36.9f)
        BleOperateManager.getInstance().notifyFromRing(5, byteArrayOf())
        idle()
        assertEquals(3, screen.binding.rcvBloodOxygenDetail.adapter!!.itemCount)
        assertEquals(listOf(480, 600, 660), screen.binding.temperatureChatView.dataList.map { it.minute })

        // The day switch moves to the day before, with its one reading.
        screen.binding.qcDateChange.getChildAt(0).performClick()
        idle()
        assertEquals(1, screen.binding.rcvBloodOxygenDetail.adapter!!.itemCount)
        assertEquals(listOf(540), screen.binding.temperatureChatView.dataList.map { it.minute })
        // The list's entry opens that day's measurements.
        screen.binding.tvListDetail.performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(AppTemperatureDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(AppTemperatureDetailActivity::class.java, intent).setup().get()
        idle()
        val rows = detail.window.decorView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_heart_rate_detail)!!
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun aPastDayWithoutReadingsShowsNoRowsNorTheDetectionSwitch() {
        store(today, 8, 36.2f)
        store(today, 10, 36.6f)
        val screen = openFromHomeCard(TemperatureActivity::class.java, idle = { idle() }) { it.cardTemperature }
        idle()
        val list = screen.binding.rcvBloodOxygenDetail
        assertEquals(2, list.childCount)

        // The day before holds no reading.
        screen.binding.qcDateChange.getChildAt(0).performClick()
        idle()
        assertEquals(View.VISIBLE, screen.binding.tvNoData.visibility)
        assertEquals(0, list.childCount)
        // The detection switch is offered for today only.
        assertEquals(View.GONE, screen.binding.qcSettingTemp.visibility)
    }

    @Test
    fun aDayOpeningWithAReadingUnderTheChartsRangeIsCharted() {
        // 08:00 the ring read 19.0 °C (under the chart's 20-45 range), ten minutes later 36.4 °C.
        store(today, 8, 19.0f)
        TemperatureRepository.getInstance().appManualTemperatureDao.insert(
            AppTemperatureEntity(StandInRing.ADDRESS, today.y_M_D, (today.zeroTime + 8 * 3600 + 600).toInt(), 36.4f, 0))
        val screen = openFromHomeCard(TemperatureActivity::class.java, idle = { idle() }) { it.cardTemperature }
        idle()
        assertEquals(listOf(480, 490), screen.binding.temperatureChatView.dataList.map { it.minute })
        assertEquals("36.4", screen.binding.tvSelectedValue.text.toString())
    }

    @Test
    fun detectionSwitchShowsTheRingsStoredSettingAndAFlipIsStored() {
        val repo = DeviceSettingRepository.getInstance()
        repo.saveDeviceSetting(DeviceSettingEntity(StandInRing.ADDRESS, DeviceSettingRepository.WATCH_SETTING,
            DeviceSetting().apply { tempDetection = true }.toJson2()))
        val screen = openFromHomeCard(TemperatureActivity::class.java, idle = { idle() }) { it.cardTemperature }
        idle()
        assertTrue(screen.binding.qcSettingTemp.isChecked)

        screen.binding.qcSettingTemp.toggle.performClick()
        idle()
        assertEquals(false, repo.querySetting(StandInRing.ADDRESS)!!.tempDetection)
    }

    @Test
    fun detailScreenListsTheDaysReadingsInTheChosenUnit() {
        store(yesterday, 9, 36.5f)
        store(yesterday, 15, 37.0f)
        store(today, 8, 36.1f)
        val intent = Intent().setClassName("com.branorel.smart", TemperatureDataDetailActivity::class.java.name)
            .putExtra("timestamp", yesterday.unixTimestamp.toInt())
            .putExtra("extra_temperature_mode", TemperatureDisplayMode.SKIN.value)
        val detail = Robolectric.buildActivity(TemperatureDataDetailActivity::class.java, intent).setup().get()
        idle()
        val celsius = detail.getString(R.string.qc_text_27)
        assertEquals(listOf("36.5$celsius", "37.0$celsius"), rowValues(detail))
        assertEquals(View.GONE, detail.binding.noDataView.visibility)
        // A past day offers no refresh from the ring.
        assertEquals(View.GONE, detail.binding.titleBar.rightText.visibility)

        // In Fahrenheit: 36.5 °C is 97.7 °F.
        UserConfig.getInstance().temperatureEnabled = true
        val fahrenheit = Robolectric.buildActivity(TemperatureDataDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals("97.7" + detail.getString(R.string.qc_text_28), rowValues(fahrenheit).first())
    }

    @Test
    fun detailScreenOfADayWithoutReadingsSaysSo() {
        val intent = Intent().setClassName("com.branorel.smart", TemperatureDataDetailActivity::class.java.name)
            .putExtra("timestamp", today.unixTimestamp.toInt())
        val detail = Robolectric.buildActivity(TemperatureDataDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals(View.VISIBLE, detail.binding.noDataView.visibility)
        assertEquals(View.VISIBLE, detail.binding.titleBar.rightText.visibility)
    }

    @Test
    fun aMeasurementRunsOnTheRingShowsItsReadingAndIsStored() {
        val screen = Robolectric.buildActivity(TemperatureActivity::class.java).setup().get()
        idle()
        screen.binding.btnMeasure.performClick()
        idle()
        // The ring was asked to measure the temperature (type 11) and its reading was taken.
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x69.toByte() && it[1] == 11.toByte() })
        assertEquals(36.5f, screen.lastTemperature, 0f)

        // After the 30 s the ring is told to stop; the reading is shown and stored as today's
        // measurement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        idle()
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x6A.toByte() })
        assertEquals("36.5", screen.binding.tvCurrHeart.text.toString())
        val stored = TemperatureRepository.getInstance().getManualTemperatures(0, today)
        assertEquals(listOf(36.5f), stored.map { it.temperature })
        assertEquals(1, screen.binding.rcvBloodOxygenDetail.adapter!!.itemCount)
    }

    @Test
    fun theBodyScreensCalendarOpensAndATappedDayClosesIt() {
        store(today, 8, 36.2f)
        val screen = Robolectric.buildActivity(TemperatureBodyActivity::class.java).setup().get()
        idle()
        screen.binding.qcDateChange.calendarView!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        tapDay(dialog.findViewById(R.id.calendarView)!!, today) { idle() }
        assertFalse(dialog.isShowing)
        assertEquals(1, screen.binding.rcvBloodOxygenDetail.adapter!!.itemCount)
    }

    @Test
    fun theBodyScreensDayArrowsAndCalendarShowTheirDay() {
        store(today, 8, 36.2f)
        store(today, 10, 36.6f)
        store(yesterday, 9, 35.0f)
        val screen = Robolectric.buildActivity(TemperatureBodyActivity::class.java).setup().get()
        idle()
        val rows = { screen.binding.rcvBloodOxygenDetail.adapter!!.itemCount }
        val minutes = { screen.binding.temperatureChatView.dataList.map { it.minute } }
        // The back arrow shows the day before, the forward arrow today again.
        screen.binding.qcDateChange.getChildAt(0).performClick()
        idle()
        assertEquals(1, rows())
        assertEquals(listOf(540), minutes())
        screen.binding.qcDateChange.getChildAt(2).performClick()
        idle()
        assertEquals(2, rows())
        // The day picked in the calendar is the one the switch and the chart show.
        screen.binding.qcDateChange.calendarView!!.performClick()
        screen.CalendarSelectListener().onCalendarSelect(Calendar().apply { year = yesterday.year; month = yesterday.month; day = yesterday.day }, true)
        idle()
        assertEquals(yesterday.y_M_D, screen.binding.qcDateChange.dateUtil.y_M_D)
        assertEquals(listOf(540), minutes())
    }

    @Test
    fun theBodyScreensMeasurementShowsTheRingsReadingAndEnds() {
        val screen = Robolectric.buildActivity(TemperatureBodyActivity::class.java).setup().get()
        idle()
        screen.binding.btnMeasure.performClick()
        idle()
        // The ring read 36.5 °C: it is shown and the ring is told to stop.
        assertEquals("36.5", screen.binding.tvCurrHeart.text.toString())
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x6A.toByte() })
        assertFalse(screen.measuring)
    }

    @Test
    fun theBodyAndBothScreensMeasureOnTheRing() {
        val starts = { StandInRing.getInstance().received.count { it[0] == 0x69.toByte() && it[1] == 11.toByte() } }
        Robolectric.buildActivity(TemperatureBothActivity::class.java).setup().get().binding.btnMeasure.performClick()
        idle()
        assertEquals(1, starts())
        Robolectric.buildActivity(TemperatureBodyActivity::class.java).setup().get().binding.btnMeasure.performClick()
        idle()
        assertEquals(2, starts())
    }
}
