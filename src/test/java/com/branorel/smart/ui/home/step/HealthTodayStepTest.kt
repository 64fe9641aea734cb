/*
 * Stores one step record for today under a fixed address, opens the activity, drains the main
 * looper, then checks the total, the empty-state view and the first hourly row; the record is
 * deleted after the test.
 */
package com.branorel.smart.ui.home.step

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.home.step.day.TodayStepActivity
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Today's activity lists the hours in which the ring counted steps today, with their counts, and
 * the day's total.
 */
@RunWith(RobolectricTestRunner::class)
class HealthTodayStepTest {
    private val ring = "AA:BB:CC:DD:EE:02"
    private val today = DateUtil().y_M_D

    @After
    fun clear() {
        val dao = StepDetailRepository.getInstance().stepDetailDao
        // When no record is stored for that day the query gives null and nothing is deleted.
        dao.queryByDate(today, ring)?.let { dao.delete(it) }
    }

    @Test
    fun theHoursWithStepsAreListed() {
        UserConfig.getInstance().apply { deviceAddressNoClear = ring; use24HourFormat = true; save() }
        // Quarter hours 36 and 37 fall in 09:00, 52 in 13:00.
        StepDetailRepository.getInstance().stepDetailDao.insert(StepDetail(ring, today, 900, 2700, "36,37,52", "100,250,40", "70,180,30", "5,12,2"))

        val activity = Robolectric.buildActivity(TodayStepActivity::class.java).setup().get()
        // Rounds of looper draining with short sleeps give loading done off the main thread time
        // to post its results.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        // The sum of the three quarter counts: 100 + 250 + 40 = 390.
        assertEquals("390", activity.binding.tvTotalSteps.text.toString())
        assertEquals(View.GONE, activity.binding.tvNoData.visibility)
        val list = activity.binding.rcvTodayStep
        // The list gets a size and a layout so that its view holders exist to be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // One row for each hour with steps: 09:00 and 13:00.
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("09:00", first.findViewById<TextView>(R.id.tv_hour)!!.text.toString())
        // Quarters 36 and 37 together: 100 + 250 = 350.
        assertEquals("350", first.findViewById<TextView>(R.id.tv_step)!!.text.toString())
    }
}
