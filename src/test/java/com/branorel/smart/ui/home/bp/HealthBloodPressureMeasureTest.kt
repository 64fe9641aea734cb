package com.branorel.smart.ui.home.bp

import android.os.Looper
import android.view.View
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The blood pressure screen from the home tab's card: a measurement on the ring is shown, stored
 * when its 30 s are over, and listed on the manual detail screen.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBloodPressureMeasureTest {

    /**
     * A getter, not a stored value, so every test and the After step look the DAO up again through
     * the repository on each use.
     */
    private val dao get() = BloodPressureRepository.getInstance.manualBloodPressureDao

    /**
     * Drains the main looper five times with a 40 ms pause between passes. Replies and writes
     * posted back from other threads can then land; idle() by itself runs only what is already due
     * and does not move the clock.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }

    @Before
    fun bindRing() {
        // Every test starts with the ring connected; withoutTheRingNoMeasurementStarts disconnects
        // it on purpose.
        connectStandInRing()
    }

    @After
    fun clearDay() = dao.deleteList(dao.queryByUserAndDate(StandInRing.ADDRESS, DateUtil().y_M_D))

    @Test
    fun aMeasurementOnTheRingIsShownStoredAndListed() {
        // The screen is reached by clicking the home tab's blood pressure card, and the local idle
        // settles each step on the way.
        val activity = openFromHomeCard(BloodPressureActivity::class.java, idle = { idle() }) { it.cardBloodPressure }
        idle()
        activity.binding.measureButton.performClick()
        idle()
        // The ring was asked to measure blood pressure (type 2); it reads 118/76.
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x69.toByte() && it[1] == 2.toByte() })
        // 118/76 is the reading the ring gives, per the comment above; the screen shows it while
        // the measurement is still running.
        assertEquals("118/76", activity.binding.resultText.text.toString())

        // Moves the looper clock 32 s ahead, past the 30 s measurement, so the delayed end of the
        // measurement fires; plain idling would never reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        idle()
        assertEquals(false, activity.measuring)
        // The ring is told to stop with the reading it gave.
        val stop = StandInRing.getInstance().received.last { it[0] == 0x6A.toByte() }
        // Bytes 1 to 3 of the stop command must read 2, 118 and 76. Byte.toInt() sign-extends, so
        // this match relies on all three being below 128.
        assertEquals(listOf(2, 118, 76), listOf(stop[1].toInt(), stop[2].toInt(), stop[3].toInt()))
        val stored = dao.queryByUserAndDate(StandInRing.ADDRESS, DateUtil().y_M_D)
        // Compared as systolic/diastolic pairs in a list, so a duplicate row fails the test as
        // surely as a missing one.
        assertEquals(listOf(118 to 76), stored.map { it.sbp to it.dbp })

        // The detail link lists the day's manual readings.
        activity.binding.tvDetail.performClick()
        // Robolectric records the started intent instead of launching it, and the detail screen is
        // then built from that intent by hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ManualBloodPressureDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(ManualBloodPressureDetailActivity::class.java, intent).setup().get()
        idle()
        val list = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(com.branorel.smart.R.id.rcv_blood_pressure_detail)!!
        // One list row with the error text gone means the detail screen found the single reading
        // stored above.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, detail.findViewById<View>(com.branorel.smart.R.id.tv_error_text)!!.visibility)
    }

    @Test
    fun aSecondTapStopsTheMeasurementAndNothingIsStored() {
        val activity = openFromHomeCard(BloodPressureActivity::class.java, idle = { idle() }) { it.cardBloodPressure }
        idle()
        activity.binding.measureButton.performClick()
        idle()
        // A second tap while measuring stops the measurement and puts the result back to "--".
        activity.binding.measureButton.performClick()
        idle()
        assertEquals(false, activity.measuring)
        assertEquals("--", activity.binding.resultText.text.toString())
        // The full window still runs out, to prove that no late end of the measurement stores a
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        idle()
        assertEquals(emptyList<Any>(), dao.queryByUserAndDate(StandInRing.ADDRESS, DateUtil().y_M_D))
    }

    @Test
    fun aMeasurementThatGetsNoReadingFromTheConnectedRingShowsNoneAndStoresNothing() {
        val activity = openFromHomeCard(BloodPressureActivity::class.java, idle = { idle() }) { it.cardBloodPressure }
        idle()
        activity.binding.measureButton.performClick()
        idle()
        // The ring stays connected but this time gives no reading.
        activity.systolic = 0
        activity.diastolic = 0

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        idle()
        assertEquals("--/--", activity.binding.resultText.text.toString())
        assertEquals(emptyList<Any>(), dao.queryByUserAndDate(StandInRing.ADDRESS, DateUtil().y_M_D))
    }

    @Test
    fun withoutTheRingNoMeasurementStarts() {
        val activity = openFromHomeCard(BloodPressureActivity::class.java, idle = { idle() }) { it.cardBloodPressure }
        idle()
        // The disconnect comes after the screen has opened, so only the check made on the tap can
        // keep the measurement from starting.
        BleOperateManager.getInstance().disconnect()
        idle()
        // The number of commands before the tap; the same number afterwards means nothing was sent
        // to the ring.
        val sent = StandInRing.getInstance().received.size
        activity.binding.measureButton.performClick()
        idle()
        assertEquals(false, activity.measuring)
        assertEquals(sent, StandInRing.getInstance().received.size)
    }
}
