package com.branorel.smart.ui.home.bp

import android.os.Looper
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The blood pressure screen, opened from the home tab's card: the chosen day's readings of the
 * ring (the last one large), the day before by the date switch, and the monitoring switch written
 * to the ring and stored.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBloodPressureTest {

    private val today = DateUtil().let { DateUtil(it.year, it.month, it.day) }
    /**
     * A new DateUtil copied from today and moved back one day, so addDay(-1) leaves today
     * unchanged.
     */
    private val yesterday = DateUtil(today.year, today.month, today.day).also { it.addDay(-1) }
    private val dao get() = QcDatabase.getDatabase(QCApplication.getInstance()).qcBloodPressureDao()
    /**
     * Offsets of 3600 and 7200 s place today's readings one and two hours after the day's zero
     * time, which makes 121/79 the later one the screen must show.
     */
    private val rows = listOf(
        BloodPressureEntity(StandInRing.ADDRESS, today.zeroTime + 3600, 118, 76, false, 0),
        BloodPressureEntity(StandInRing.ADDRESS, today.zeroTime + 7200, 121, 79, false, 0),
        BloodPressureEntity(StandInRing.ADDRESS, yesterday.zeroTime + 3600, 130, 85, false, 0)
    )

    /**
     * Ten passes with 50 ms pauses, so database reads and ring writes done off the main thread
     * have time to post back.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @After
    fun clearDays() = dao.deleteList(rows)

    @Test
    fun cardOpensTheDaysReadingsTheDaySwitchMovesAndTheSwitchReachesTheRing() {
        // The ring is reset and saved as both device addresses before it connects, so the screen
        // treats it as the bound ring.
        StandInRing.reset()
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().save()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        dao.insertAll(rows)
        // Monitoring starts stored as off, so the single tap below has to turn it on.
        DeviceSettingRepository.getInstance().saveDeviceSetting(DeviceSettingEntity(StandInRing.ADDRESS,
            DeviceSettingRepository.WATCH_SETTING, DeviceSetting().apply { bpSwitch = false }.toJson2()))

        val activity = openFromHomeCard(BloodPressureActivity::class.java, idle = { idle() }) { it.cardBloodPressure }
        idle()
        assertEquals("121/79", activity.binding.resultText.text.toString())
        // Two lines, one for each of today's readings; yesterday's reading must not be listed.
        assertEquals(2, activity.binding.dayList.text.lines().size)

        // The date switch's first child steps back a day, and yesterday holds only 130/85.
        activity.binding.dateSwitch.getChildAt(0).performClick()
        idle()
        assertEquals("130/85", activity.binding.resultText.text.toString())

        activity.binding.bloodPressureSwitch.performClick()
        idle()
        // The ring's last write under that key has 1 in its second byte, matching the switch now
        // being on.
        assertEquals(1, StandInRing.getInstance().getWritten(0x0C)!![1].toInt())
        assertEquals(true, DeviceSettingRepository.getInstance().querySetting(StandInRing.ADDRESS)!!.bpSwitch)
    }
}
