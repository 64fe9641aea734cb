/*
 * Checks that the blood sugar detail screen lists a day's measured hours from Room and shows the
 * no-data view for a day without a row. A row for the day is inserted first, and the screen is
 * opened with the day's timestamp. Because the list fills after loading, the test idles until it
 * has items, then lays it out by hand so its rows exist to read.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.BloodSugarEntity
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The blood sugar detail of a day lists the hours the ring measured (tenths of mmol/L shown as
 * mmol/L), and a day without data says so.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsMineSugarDetailTest {

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /**
     * The day travels as its unix timestamp in seconds, narrowed to Int, under the "timestamp"
     * extra.
     */
    private fun open(day: DateUtil): BloodSugarDataDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BloodSugarDataDetailActivity::class.java)
            .putExtra("timestamp", day.unixTimestamp.toInt())
        return Robolectric.buildActivity(BloodSugarDataDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun theDaysMeasuredHoursAreListedAndAnEmptyDaySaysSo() {
        UserConfig.getInstance().deviceAddressNoClear = "AA:BB"
        val day = DateUtil(2026, 3, 4)
        // Hours left at 0 hold no reading and are not listed; hour 8 spans 52 to 55, which is
        // shown as "5.2-5.5 mmol/L".
        val min = MutableList(24) { 0 }.also { it[8] = 52; it[13] = 61 }
        // Hour 13 has the same min and max, 61, so it is shown as the single value "6.1 mmol/L".
        val max = MutableList(24) { 0 }.also { it[8] = 55; it[13] = 61 }
        BloodSugarRepository.getInstance().bloodSugarDao.insert(
            BloodSugarEntity("AA:BB", day.y_M_D, min.toJson2(), max.toJson2(), day.zeroTime, false, 0L)
        )

        val screen = open(day)
        var tries = 0
        // Gives the load up to 50 rounds of idle, each of 10 looper passes.
        while (screen.binding.rcvDetail.adapter!!.itemCount == 0 && tries++ < 50) idle()
        val rv = screen.binding.rcvDetail
        // The list is measured and laid out here, because getChildAt only returns rows after a
        // layout pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals("5.2-5.5 mmol/L", rv.getChildAt(0).findViewById<TextView>(R.id.blood_oxygen_value)!!.text.toString())
        assertEquals("6.1 mmol/L", rv.getChildAt(1).findViewById<TextView>(R.id.blood_oxygen_value)!!.text.toString())
        assertEquals(View.GONE, screen.binding.tvNoData.visibility)

        // No row is stored for the next day, so its list stays empty.
        val empty = open(DateUtil(2026, 3, 5))
        idle()
        assertEquals(0, empty.binding.rcvDetail.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.binding.tvNoData.visibility)
    }
}
