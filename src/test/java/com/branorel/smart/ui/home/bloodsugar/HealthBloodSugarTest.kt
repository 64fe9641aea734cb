package com.branorel.smart.ui.home.bloodsugar

import android.os.Looper
import android.view.View
import com.branorel.smart.ui.base.repository.entity.BloodSugarEntity
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.ClockTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The blood sugar screen from the home tab's card: today's hours from the ring are summed up, and
 * a measurement on the ring is shown, stored and listed when its 30 s are over.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBloodSugarTest {

    /**
     * Each call runs four looper passes with short real sleeps, so work finished off the main
     * thread gets its callbacks delivered.
     */
    private fun idle() = repeat(4) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    @Before
    fun bindRing() {
        connectStandInRing()
    }

    @Test
    fun cardOpensTheScreenWhereTheDayIsShownAndAMeasurementIsStoredAndListed() {
        val today = DateUtil()
        BloodSugarRepository.getInstance().bloodSugarDao.insert(
            BloodSugarEntity(StandInRing.ADDRESS, today.y_M_D, "[50,0,60]", "[70,0,80]", today.unixTimestamp, true, 0)
        )
        val activity = openFromHomeCard(BloodSugarActivity::class.java, idle = { idle() }) { it.cardBloodSugar }
        idle()
        assertEquals("5.0", activity.binding.minText.text.toString())
        assertEquals("8.0", activity.binding.maxText.text.toString())
        // (50 + 60 + 70 + 80) / 4 = 65, shown in tenths as 6.5.
        assertEquals("6.5", activity.binding.averageText.text.toString())
        // The title tells the time of the day's last measured hour.
        assertEquals(ClockTimeFormatter.formatDayMinute(120), activity.binding.titleBar.rightText.text.toString())

        activity.binding.tvImport.performClick()
        idle()
        // The ring was asked to measure blood sugar (type 9); it reads 5.5 mmol/L.
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x69.toByte() && it[1] == 9.toByte() })
        assertEquals(55, activity.sugarValue)

        // Moves the looper 32 s ahead, past the 30 s window, so the screen's timer ends the
        // measurement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        idle()
        assertEquals(false, activity.measuring)
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x6A.toByte() })
        assertEquals("5.5", activity.binding.valueText.text.toString())
        val stored = BloodSugarRepository.getInstance().manualSugarDao.getByUserAndDate(StandInRing.ADDRESS, today.y_M_D)
        assertEquals(listOf(55), stored.map { it.bloodSugar })

        // Opened again, the screen lists the stored reading.
        val again = openFromHomeCard(BloodSugarActivity::class.java, idle = { idle() }) { it.cardBloodSugar }
        idle()
        assertEquals(View.VISIBLE, again.binding.manualContent.visibility)
        // The one manual reading stored above.
        assertEquals(1, again.adapter.itemCount)
    }

    @Test
    fun withoutTheRingNoMeasurementStarts() {
        val activity = openFromHomeCard(BloodSugarActivity::class.java, idle = { idle() }) { it.cardBloodSugar }
        idle()
        BleOperateManager.getInstance().disconnect()
        idle()
        // Counts the commands sent so far, so the check below proves the click sent none.
        val sent = StandInRing.getInstance().received.size
        activity.binding.tvImport.performClick()
        idle()
        assertEquals(false, activity.measuring)
        assertEquals(sent, StandInRing.getInstance().received.size)
    }
}
