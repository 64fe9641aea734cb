package com.branorel.smart.ui.home

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.UUID

/** The Muslim home page shows today's stored prayer times and names the next one. */
@RunWith(RobolectricTestRunner::class)
class HealthBMuslimHomeTest {

    @Test
    fun showsTodaysTimesAndTheNextPrayer() {
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val day = DateUtil().y_M_D
        // two prayers passed, the third in 30 minutes (its offset of +5 included)
        val minutes = listOf(now - 120, now - 60, now + 25, now + 90, now + 150, now + 200)
        val rows = minutes.mapIndexed { i, m ->
            WorshipTimeEntity(UUID.randomUUID().toString(), day, m, "", offsetTime = if (i == 2) 105 else 100)
        }
        val dao = MuslimV2Repository.getInstance().worshipTimeDao
        runBlocking { dao.deleteAll(); dao.insertAll(rows) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MuslimHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var waited = 0
        while (fragment.mAdapter.data.size < 6 && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }

        assertEquals(6, fragment.mAdapter.data.size)
        assertEquals("qc_muslim_worship_3", fragment.binding.tvNextWorshipName.text.toString())
        val next = now + 30
        assertEquals(String.format("%02d:%02d", next / 60, next % 60), fragment.binding.tvNextWorshipTime.text.toString())
        assertTrue(fragment.mAdapter.data[2].isSelected)
        assertEquals(6, fragment.binding.contentView.adapter!!.itemCount)
    }
}
