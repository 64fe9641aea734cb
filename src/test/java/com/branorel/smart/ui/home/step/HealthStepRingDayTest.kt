package com.branorel.smart.ui.home.step

import android.os.Looper
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.ReadDetailSportDataReq
import com.lanriren.qc_utils.date.DateUtil
import com.realsil.sdk.bbpro.command.StringHelper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The step screen's day page, opened from the home card, reads today's quarter hours from the ring
 * when the app's refresh comes, and shows their sum.
 */
@RunWith(RobolectricTestRunner::class)
class HealthStepRingDayTest {
    private val today = DateUtil()
    private val yesterday = DateUtil().also { it.addDay(-1) }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }

    @After
    fun clear() {
        val repository = StepDetailRepository.getInstance()
        repository.stepDetailDao.queryByDate(today.y_M_D, StandInRing.ADDRESS)?.let { repository.stepDetailDao.delete(it) }
        repository.stepTotalDao.queryTotal(StandInRing.ADDRESS, today.y_M_D)?.let { repository.stepTotalDao.delete(it) }
        repository.stepDetailDao.queryByDate(yesterday.y_M_D, StandInRing.ADDRESS)?.let { repository.stepDetailDao.delete(it) }
        repository.stepTotalDao.queryTotal(StandInRing.ADDRESS, yesterday.y_M_D)?.let { repository.stepTotalDao.delete(it) }
        BleOperateManager.getInstance().disconnect()
    }

    /** One quarter hour as the ring sends it: date, index, then calories, steps and meters. */
    private fun quarter(index: Int, steps: Int) = byteArrayOf(
        (today.year - 2000).toByte(), today.month.toByte(), today.day.toByte(), index.toByte(),
        20, 0, steps.toByte(), (steps shr 8).toByte(), 90, 0
    )

    @Test
    fun theDayPageShowsTheQuarterHoursTheRingHolds() {
        connectStandInRing()
        val activity = openFromHomeCard(StepActivity::class.java, idle = { idle() }) { it.cardStep }
        idle()
        val day = activity.supportFragmentManager.fragments.filterIsInstance<RingDayStepFragment>().single()

        // 09:00 holds 300 steps and 13:00 holds 120.
        StandInRing.getInstance().addRecord(ReadDetailSportDataReq.KEY, quarter(36, 300) + quarter(52, 120))
        // The refresh the app posts when a measurement is saved.
        StringHelper.postManualRefresh(EventBus.getDefault())
        idle()

        assertTrue(StandInRing.getInstance().received.any { it[0] == ReadDetailSportDataReq.KEY })
        assertEquals("420", day.binding.tvDayStep.text.toString())
    }

    @Test
    fun aDayPickedWhileTheRingIsReadKeepsShowingThatDay() {
        connectStandInRing()
        // Yesterday's 390 steps are stored; the ring holds 420 of today.
        StepDetailRepository.getInstance().stepDetailDao.insert(
            StepDetail(StandInRing.ADDRESS, yesterday.y_M_D, 900, 2700, "36,37,52", "100,250,40", "70,180,30", "5,12,2"))
        val activity = openFromHomeCard(StepActivity::class.java, idle = { idle() }) { it.cardStep }
        idle()
        val day = activity.supportFragmentManager.fragments.filterIsInstance<RingDayStepFragment>().single()
        StandInRing.getInstance().addRecord(ReadDetailSportDataReq.KEY, quarter(36, 300) + quarter(52, 120))

        // The refresh starts the read of today; the day before is picked before its answer comes.
        StringHelper.postManualRefresh(EventBus.getDefault())
        day.binding.qcDateChange.getChildAt(0).performClick()
        idle()

        assertEquals("390", day.binding.tvDayStep.text.toString())
    }
}
