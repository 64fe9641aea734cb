package com.branorel.smart.ui.home.bloodoxgen

import android.os.Looper
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A manual blood oxygen measurement, started from the screen that the home tab's card opens:
 * the ring is told to measure, its value is shown, and when the 30 s are over it is stored as
 * today's manual measurement; the day's chart tells its selected hour's range and time.
 */
@RunWith(RobolectricTestRunner::class)
class HealthMeasureTest {

    private fun idle() = repeat(4) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    @Before
    fun bindRing() {
        connectStandInRing()
    }

    @Test
    fun cardOpensTheScreenWhereAMeasurementRunsOnTheRingIsShownAndStored() {
        val activity = openFromHomeCard(BloodOxygenActivity::class.java, idle = { idle() }) { it.cardBloodOxygen }
        idle()

        activity.binding.measureButton.performClick()
        idle()
        // The ring was asked to measure blood oxygen (type 3) and its reading was taken.
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x69.toByte() && it[1] == 3.toByte() })
        assertEquals(98, activity.oxygenValue)

        // After the 30 s the ring is told to stop, and the reading is shown and stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        idle()
        assertEquals(false, activity.measuring)
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x6A.toByte() })
        assertEquals("98", activity.binding.valueText.text.toString())
        val stored = BloodOxygenRepository.getInstance()
            .queryManualMeasurements(StandInRing.ADDRESS, DateUtil().y_M_D)
        assertEquals(listOf(98), stored.map { it.bloodOxygen })
    }

    @Test
    fun aMeasurementThatGetsNoReadingFromTheConnectedRingShowsNoneAndStoresNothing() {
        val stored = { BloodOxygenRepository.getInstance().queryManualMeasurements(StandInRing.ADDRESS, DateUtil().y_M_D).size }
        val before = stored()
        val activity = openFromHomeCard(BloodOxygenActivity::class.java, idle = { idle() }) { it.cardBloodOxygen }
        idle()
        activity.binding.measureButton.performClick()
        idle()
        // The ring stays connected but this time gives no reading.
        activity.oxygenValue = 0

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        idle()
        assertEquals("--", activity.binding.valueText.text.toString())
        assertEquals(before, stored())
    }

    @Test
    fun theDaysChartShowsTheRangeAndTimeOfItsSelectedHour() {
        val yesterday = DateUtil().also { it.addDay(-1) }
        val repo = BloodOxygenRepository.getInstance()
        // Of the day's first 13 hours only noon holds a reading; another day's chart selects noon.
        repo.saveAutoBloodOxygen(yesterday, List(13) { if (it == 12) 98 else 0 }, List(13) { if (it == 12) 95 else 0 })
        try {
            val activity = openFromHomeCard(BloodOxygenActivity::class.java, idle = { idle() }) { it.cardBloodOxygen }
            idle()
            activity.binding.dateSwitchView.getChildAt(0).performClick()
            idle()
            assertEquals("95-98", activity.binding.tvRange.text.toString())
            assertEquals(ClockTimeFormatter.formatDayMinute(720), activity.binding.tvTime.text.toString())
        } finally {
            repo.bloodOxygenDao.findLatestInRange(StandInRing.ADDRESS, yesterday.y_M_D)?.let { repo.bloodOxygenDao.delete(it) }
        }
    }
}
