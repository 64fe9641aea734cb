package com.branorel.smart.ui.home.muslim

import android.os.Looper
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.TimeZone

/**
 * Prayer times for a place: the view model reads the six reminder slots from the ring, computes
 * the day's times at the place, stores them for today and sends each slot's time to the ring.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBPrayerTimesTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun ring() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"))
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
    }

    @After
    fun restore() {
        BleOperateManager.getInstance().disconnect()
        TimeZone.setDefault(zone)
    }

    @Test
    fun prayerTimesAtMeccaAreStoredForTodayAndSentToTheRing() {
        val repository = MuslimV2Repository.getInstance()
        runBlocking { repository.worshipTimeDao.deleteAll() }
        val viewModel = MuslimViewModel(DeviceSettingRepository.getInstance(), repository)

        viewModel.calculateWorshipTime(21.4225, 39.8262, true)
        var waited = 0
        while (viewModel.todayWorshipTime.value != true && waited < 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            waited++
        }
        assertEquals(true, viewModel.todayWorshipTime.value)

        val today = runBlocking { repository.worshipTimeDao.queryByDay(DateUtil().y_M_D) }
        assertEquals(6, today.size)
        val minutes = today.map { it.worshipTime }
        // Fajr, sunrise, Dhuhr, Asr, Maghrib, Isha follow each other through the day
        assertEquals(minutes.sorted(), minutes)
        // Mecca's noon prayer falls between 12:00 and 12:35 local time all year round
        assertTrue("dhuhr ${today[2].timeFormat}", minutes[2] in 12 * 60..12 * 60 + 35)
        assertTrue("fajr ${today[0].timeFormat}", minutes[0] in 4 * 60..6 * 60)
        assertTrue("maghrib ${today[4].timeFormat}", minutes[4] in 17 * 60 + 30..19 * 60 + 15)
        assertEquals("%02d:%02d".format(minutes[3] / 60, minutes[3] % 60), today[3].timeFormat)

        // the six slots went to the ring: slot, reminder on/off, hour, minute, offset, advance
        val sent = StandInRing.getInstance().received.filter { it[0] == MuslimRemindReq.KEY && it.size == 7 }
        assertEquals(6, sent.size)
        sent.forEachIndexed { slot, packet ->
            assertEquals(slot, packet[1].toInt())
            assertEquals(today[slot].worshipTime / 60, packet[3].toInt())
            assertEquals(today[slot].worshipTime % 60, packet[4].toInt())
        }
    }

    @Test
    fun dailyPrayerReminderIsSavedForTheRingAndSentToIt() {
        val repository = DeviceSettingRepository.getInstance()
        val viewModel = MuslimViewModel(repository, MuslimV2Repository.getInstance())
        val setting = DeviceSetting().apply {
            setPrayRemindSwitch(true)
            setPrayStart(5 * 60 + 30)
            setPrayEnd(21 * 60)
            setPrayDuring(60)
            setPrayWeek(0x7F)
        }

        viewModel.saveMuslimRemind(StandInRing.ADDRESS, setting)
        shadowOf(Looper.getMainLooper()).idle()

        val stored = repository.querySetting(StandInRing.ADDRESS)!!
        assertEquals(330, stored.prayStart)
        assertEquals(21 * 60, stored.prayEnd)
        assertEquals(true, stored.prayRemindSwitch)
        assertEquals(setting, viewModel.remindSettingResult.value)
        // switch on, every day of the week, every 60 minutes
        val sent = StandInRing.getInstance().received.last { it[0] == MuslimRemindReq.KEY }
        assertEquals(listOf(1, 0x7F, 60), sent.drop(1).map { it.toInt() })
    }
}
