package com.branorel.smart.ui.home.pressure

import android.os.Looper
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The stress page of a day: the ring's readings summed up and banded; a measurement taken from it;
 * its detection switch turned with the ring away.
 */
@RunWith(RobolectricTestRunner::class)
class HealthStressPageTest {

    @Before
    fun ring() {
        StandInRing.reset()
        UserConfig.getInstance().apply {
            deviceAddress = StandInRing.ADDRESS
            deviceAddressNoClear = StandInRing.ADDRESS
        }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun disconnect() {
        BleOperateManager.getInstance().disconnect()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("never reached: $what")
    }

    private fun u32(v: Long) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    /** The stress screen's day page, opened from the home tab's stress card. */
    private fun dayPage(): DayPressureFragment {
        val activity = openFromHomeCard(RingPressureActivity::class.java, idle = {}) { it.cardPressure }
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<DayPressureFragment>().single()
    }

    @Test
    fun todaysReadingsAreSummedUpAndBanded() {
        val midnight = DateUtil().let { DateUtil(it.year, it.month, it.day) }
        // 30-minute slots: 20 at 00:00, none at 00:30, 75 at 01:00; the ring answers each read of
        // today with them (this one and the page's own when it opens)
        StandInRing.getInstance().addRecord(PressureReq.KEY, byteArrayOf(1) + u32(midnight.zeroTime) + byteArrayOf(30, 20, 0, 75))
        PressureRepository.getInstance().syncPressure(object : BaseDeviceResult<PressureRsp> {
            override fun onResult(code: Int, value: PressureRsp) {}
        })
        waitFor("the synced day") { PressureRepository.getInstance().queryPressureDetail(DateUtil()).size == 2 }

        val page = dayPage()
        waitFor("the summary") { page.binding.tvAverage.text.toString() == "48" }
        assertEquals("20", page.binding.tvMin.text.toString())
        assertEquals("75", page.binding.tvMax.text.toString())
        // one relaxed reading (under 30), one medium (60 to 79)
        assertEquals("50%", page.binding.tvRelaxedPercent.text.toString())
        assertEquals("50%", page.binding.tvMediumPercent.text.toString())
        assertEquals("0%", page.binding.tvHighPercent.text.toString())
    }

    @Test
    fun aDayWithReadingsAfterAnEmptyDayKeepsNoDashesInItsTitles() {
        // a ring of its own: the database outlives a test, and yesterday must hold no readings
        UserConfig.getInstance().deviceAddressNoClear = "AA:BB:CC:DD:EE:57"
        val midnight = DateUtil().let { DateUtil(it.year, it.month, it.day) }
        StandInRing.getInstance().addRecord(PressureReq.KEY, byteArrayOf(1) + u32(midnight.zeroTime) + byteArrayOf(30, 20, 0, 75))
        PressureRepository.getInstance().syncPressure(object : BaseDeviceResult<PressureRsp> {
            override fun onResult(code: Int, value: PressureRsp) {}
        })
        waitFor("the synced day") { PressureRepository.getInstance().queryPressureDetail(DateUtil()).size == 2 }

        val page = dayPage()
        waitFor("today") { page.binding.tvAverage.text.toString() == "48" }
        page.binding.dateSwitchView.getChildAt(0).performClick()
        waitFor("yesterday, empty") { page.binding.summaryTitleView.valueView.text.toString() == "--" }
        page.binding.dateSwitchView.getChildAt(2).performClick()
        waitFor("today again") { page.binding.tvAverage.text.toString() == "48" }
        assertEquals("", page.binding.summaryTitleView.valueView.text.toString())
        assertEquals("", page.binding.detailTitleView.valueView.text.toString())
    }

    @Test
    fun aMeasurementFromThePageIsShownAndStored() {
        val page = dayPage()
        page.binding.btnMeasure.performClick()
        // the ring is asked for a stress reading (type 8)
        assertTrue(StandInRing.getInstance().received.any { (it[0] == 0x69.toByte() || it[0] == 0x1E.toByte()) && it[1].toInt() == 8 })
        waitFor("the ring's value") { page.secondsLeft > 0 }
        val value = page.secondsLeft

        // the measurement ends after 30 s, the result a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        waitFor("the result") { page.binding.tvPressureValue.text.toString() == value.toString() }
        assertTrue(page.binding.tvMeasureTime.text.isNotEmpty())
        val stored = PressureRepository.getInstance().queryByDate(StandInRing.ADDRESS, DateUtil().getY_M_D())
        assertTrue(stored.any { it.pressure == value })
    }

    @Test
    fun theDetectionSwitchTurnedWithTheRingAwayTellsSoBeforeASettingIsKept() {
        // the ring is away and the page holds no setting of it yet: the switch only tells so
        BleOperateManager.getInstance().disconnect()
        val page = dayPage()
        assertNull(page.deviceSetting)
        page.binding.pressureDetectionSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(R.string.qc_text_75), ShadowToast.getTextOfLatestToast())
    }
}
