package com.branorel.smart.ui.home.ecg

import android.os.Looper
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.base.repository.healthy.EcgRepository
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An ECG measurement, from the home tab's card, run against the ring for its 30 s: stored, shown on the card, and listed. */
@RunWith(RobolectricTestRunner::class)
class HealthEcgMeasureTest {

    @After
    fun disconnect() {
        BleOperateManager.getInstance().disconnect()
    }

    @Test
    fun aMeasurementRunsToItsEndAndIsStoredAndListed() {
        // the ring's start-up stores what it supports (its ECG among them), as the home tab offers its cards
        bindStandInRing()
        // from the home tab's ECG card
        val activity = openFromHomeCard(EcgActivity::class.java, idle = {}) { it.cardEcg }
        val looper = shadowOf(Looper.getMainLooper())

        activity.binding.startButton.performClick()
        // a second at a time: a reply the ring posts from its thread can end a longer idle early,
        // and the countdown's next tick would then run late
        repeat(10) { looper.idleFor(Duration.ofSeconds(1)) }
        assertTrue(activity.isMeasuring)
        assertEquals("00:21", activity.binding.tvCountdown.text.toString())
        repeat(22) { looper.idleFor(Duration.ofSeconds(1)) }
        assertTrue(!activity.isMeasuring)

        // the stand-in ring reports 72 bpm
        var stored = EcgRepository.getInstance().queryLast(StandInRing.ADDRESS)
        var tries = 0
        while (stored?.unixTime != activity.measureStartDate.unixTimestamp && tries++ < 200) {
            Thread.sleep(20)
            stored = EcgRepository.getInstance().queryLast(StandInRing.ADDRESS)
        }
        assertEquals(activity.measureStartDate.unixTimestamp, stored!!.unixTime)
        assertEquals(72, stored!!.avgHeart)
        assertEquals("72", activity.binding.tvHeart.text.toString())

        activity.binding.btnList.performClick()
        assertEquals(EcgListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.lastCard.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(EcgDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(stored!!.unixTime, detail.getLongExtra("data_unix_time", 0))
    }
}
