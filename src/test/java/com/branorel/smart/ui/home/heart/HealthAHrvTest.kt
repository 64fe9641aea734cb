package com.branorel.smart.ui.home.heart

import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.HRVDetail
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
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
 * The HRV screen shows the day's HRV as the ring stored it: the day's average, minimum and
 * maximum of the readings above 0, and the last reading with its time.
 */
@RunWith(RobolectricTestRunner::class)
class HealthAHrvTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @After
    fun clearDay() {
        val dao = HRVRepository.getInstance().hrvDetailDao
        dao.queryByDate(StandInRing.ADDRESS, today.y_M_D)?.let { dao.delete(it) }
    }

    @Test
    fun showsTheDaysHrvWithoutTheEmptySlots() {
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().use24HourFormat = true
        UserConfig.getInstance().save()
        // Slots of 30 minutes: 45 at 00:00, none at 00:30, 60 at 01:00.
        HRVRepository.getInstance().hrvDetailDao.insert(
            HRVDetail(StandInRing.ADDRESS, today.y_M_D, 30, "0,1,2", "45,0,60", today.zeroTime, false, 0)
        )

        val binding = Robolectric.buildActivity(HrvActivity::class.java).setup().get().binding
        idle()

        assertEquals("52", binding.avgText.text.toString())
        assertEquals("45", binding.minText.text.toString())
        assertEquals("60", binding.maxText.text.toString())
        assertEquals("60", binding.tvValue.text.toString())
        assertEquals("01:00", binding.tvTime.text.toString())
    }
}
