package com.branorel.smart.ui.home.sport

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A sport record's detail shows the record the ring stored that started at "start_time": its
 * distance and pace (km), calories, steps and heart rate.
 */
@RunWith(RobolectricTestRunner::class)
class HealthASportDetailTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    private val start = today.zeroTime + 8 * 3600

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private val record = SportPlusDetail(StandInRing.ADDRESS, today.y_M_D, start, 4, 1800, 5000f, 250000f, 6000, "100,120,140", 120)

    @After
    fun clear() = SportPlusRepository.instance.dao.delete(record)

    @Test
    fun distanceDetailShowsTheRecordThatStartedThen() {
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().metricUnits = true
        UserConfig.getInstance().save()
        SportPlusRepository.instance.dao.insert(record)

        val intent = Intent(RuntimeEnvironment.getApplication(), SportDetailDistanceActivity::class.java)
            .putExtra("sport_type", 4).putExtra("start_time", start)
        val binding = Robolectric.buildActivity(SportDetailDistanceActivity::class.java, intent).setup().get().binding
        idle()

        assertEquals("5.0km", binding.tvDistance.text.toString())
        assertEquals(DateUtil.dayMinToStrSymbol(360), binding.tvSpeed.text.toString())
        assertEquals("250kcal", binding.tvCalorie.text.toString())
        assertEquals("6000", binding.tvSteps.text.toString())
        assertEquals("120", binding.tvHeartAvg.text.toString())
        assertEquals("140", binding.tvHeartMax.text.toString())
    }
}
