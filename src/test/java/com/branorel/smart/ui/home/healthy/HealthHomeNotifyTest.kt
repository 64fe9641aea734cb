package com.branorel.smart.ui.home.healthy

import android.os.Looper
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.TargetSettingReq
import com.lanriren.qc_utils.date.DateUtil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ring's own report reaches the home tab: its cards are read again and the ring's targets stored. */
@RunWith(RobolectricTestRunner::class)
class HealthHomeNotifyTest {

    private val today = DateUtil()

    @After
    fun clearToday() {
        val steps = StepDetailRepository.getInstance().stepTotalDao
        // Deletes the row only when one exists for the ring on today's date.
        steps.queryTotal(StandInRing.ADDRESS, today.y_M_D)?.let(steps::delete)
    }

    @Test
    fun aReportOfTheRingRefreshesTheCardsAndStoresTheTargetsSetOnIt() {
        bindStandInRing()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment
        idleUntil("the cards") { home.healthyAdapter.data.isNotEmpty() }
        // Steps stored meanwhile, and a goal of 12000 steps, 300 kcal, 8 km set on the ring itself.
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal(StandInRing.ADDRESS, today.y_M_D, 5678, 4000, 200_000, 0))
        // Targets as little-endian u32 values: 12000 steps, 300000 calories and 8000 metres. The
        // assertion below expects a calorie goal of 300, a thousandth of the sent value.
        StandInRing.getInstance().handle(TargetSettingReq.KEY, byteArrayOf(2) + u32(12_000) + u32(300_000) + u32(8_000) + byteArrayOf(30, 8))

        // A notification with key 18 and ten zero bytes; nothing is pulled, so the card refresh
        // and stored targets follow from this call alone.
        BleOperateManager.getInstance().notifyFromRing(18, ByteArray(10))
        idleUntil("the step card") {
            HomeTab(home.binding).cardStep.findViewById<TextView>(R.id.tv_today_steps)!!.text.toString() == "5678"
        }
        // Waits on the step goal first, then reads the calorie goal from the same stored target.
        idleUntil("the targets stored") { UserProfileRepository.getInstance.queryTarget()?.goalSteps == 12_000 }
        assertEquals(300f, UserProfileRepository.getInstance.queryTarget()!!.goalCalorie)
    }
}
