package com.branorel.smart.ui.home.heart

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.HRVDetail
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.home.healthy.tapDay
import com.haibin.calendarview.CalendarView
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
import java.time.Duration

/**
 * The HRV screen shows the day's HRV as the ring stored it (average, minimum, maximum of the
 * readings above 0, the time of the last, the range shares), measures HRV on the ring, moves to a
 * day picked in its calendar and opens its guide and the list of the day's measurements.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHrvTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    private val yesterday = DateUtil(today.year, today.month, today.day).also { it.addDay(-1) }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Before
    fun bindRing() {
        StandInRing.reset()
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().use24HourFormat = true
        UserConfig.getInstance().save()
    }

    @After
    fun clearDays() {
        val repo = HRVRepository.getInstance()
        repo.hrvDetailDao.queryByDate(StandInRing.ADDRESS, today.y_M_D)?.let { repo.hrvDetailDao.delete(it) }
        repo.manualHrvDao.queryByDate(yesterday.y_M_D, today.y_M_D).forEach { repo.manualHrvDao.delete(it) }
    }

    @Test
    fun showsTheDaysHrvWithoutTheEmptySlots() {
        // Slots of 30 minutes: 45 at 00:00, none at 00:30, 60 at 01:00.
        HRVRepository.getInstance().hrvDetailDao.insert(
            HRVDetail(StandInRing.ADDRESS, today.y_M_D, 30, "0,1,2", "45,0,60", today.zeroTime, false, 0)
        )

        val binding = Robolectric.buildActivity(HrvActivity::class.java).setup().get().binding
        idle()

        assertEquals("52", binding.avgText.text.toString())
        assertEquals("45", binding.minText.text.toString())
        assertEquals("60", binding.maxText.text.toString())
        assertEquals("01:00", binding.titleItem.rightText.toString())
        // Both readings lie in 31..60: that range takes all.
        assertEquals(listOf("0%", "100%", "0%", "0%"),
            listOf(binding.percent1, binding.percent2, binding.percent3, binding.percent4).map { it.text.toString() })
    }

    @Test
    fun touchOnTheChartShowsTheReadingDrawnUnderTheFinger() {
        HRVRepository.getInstance().hrvDetailDao.insert(
            HRVDetail(StandInRing.ADDRESS, today.y_M_D, 30, "0,1,2", "45,0,60", today.zeroTime, false, 0)
        )
        val binding = Robolectric.buildActivity(HrvActivity::class.java).setup().get().binding
        idle()
        // The finger on the dot of 45 at 00:00, at the left edge of the plotted line.
        val dot = binding.heartChart.dataList.first { it.minute == 0 }
        val t = SystemClock.uptimeMillis()
        binding.heartChart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dot.x.toFloat(), 100f, 0))
        assertEquals("45", binding.tvValue.text.toString())
    }

    @Test
    fun measuresHrvOnTheRingShowsAndStoresIt() {
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
        val activity = Robolectric.buildActivity(HrvActivity::class.java).setup().get()
        idle()
        activity.binding.btnMeasure.performClick()
        idle()
        // The ring measures 45 ms (type 10); after the 80 s and the second that follows it is
        // shown with its time and stored as today's.
        assertEquals("45", activity.binding.tvScore.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(82))
        idle()
        assertEquals("45", activity.binding.tvScore.text.toString())
        assertEquals(activity.getString(R.string.qc_text_76660010), activity.binding.btnMeasure.text.toString())
        assertEquals(listOf(45), HRVRepository.getInstance()
            .queryManualByDate(StandInRing.ADDRESS, today.y_M_D).map { it.hrv })
    }

    @Test
    fun calendarMovesToThePickedDayAndTheListsOpen() {
        HRVRepository.getInstance().manualHrvDao.insert(
            com.branorel.smart.ui.base.repository.entity.HRVManualEntity(
                StandInRing.ADDRESS, yesterday.y_M_D, 50, (yesterday.zeroTime + 3600).toInt())
        )
        val activity = Robolectric.buildActivity(HrvActivity::class.java).setup().get()
        idle()
        val binding = activity.binding

        // The date opens the calendar; the day before is picked: no measuring, its list shows.
        binding.dateSwitch.getChildAt(1).performClick()
        idle()
        val calendar = activity.calendarDialog.contentView.findViewById<CalendarView>(R.id.calendarView)!!
        if (yesterday.month != today.month) {
            activity.calendarDialog.contentView.findViewById<View>(R.id.qc_dialog_date_change)
                .let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
            idle()
        }
        tapDay(calendar, yesterday) { idle() }
        assertEquals(yesterday.y_M_D, binding.dateSwitch.dateUtil.y_M_D)
        assertEquals(View.GONE, binding.btnMeasure.visibility)
        assertEquals(1, binding.manualList.adapter!!.itemCount)

        // The guide and the day's measurements open from their entries.
        binding.titleBar.rightText.performClick()
        assertEquals(HrvGuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        binding.manualTitle.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HrvAPPDataDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(HrvAPPDataDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals(listOf(50), detail.viewModel.heartRateList.map { it.value })
        assertEquals(View.GONE, detail.binding.noDataView.visibility)
    }
}
