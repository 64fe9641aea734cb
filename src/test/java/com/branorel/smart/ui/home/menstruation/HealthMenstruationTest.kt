package com.branorel.smart.ui.home.menstruation

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MenstruationRecord
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.view.QSettingItemWithClick
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.base.repository.healthy.MenstruationRepository
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import com.realsil.sdk.bbpro.menstruation.MenstruationPickerListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The period tracker: its setting saved and sent to the ring; turned off, its settings hidden; a
 * period entered and the next one predicted.
 */
@RunWith(RobolectricTestRunner::class)
class HealthMenstruationTest {

    @Before
    fun setUp() {
        StandInRing.reset()
        // a ring that is no body tag (function byte 8, bit 0x20), which the home tab offers the period
        // card: the connect may read the ring's functions (whether it does depends on earlier tests)
        StandInRing.getInstance().functions[8] = (StandInRing.getInstance().functions[8].toInt() and 0x20.inv()).toByte()
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
    }

    @After
    fun tearDown() {
        UserProfileRepository.getInstance.insertUser(UserEntity(title = UserConfig.getInstance().userId))
        BleOperateManager.getInstance().disconnect()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            // the switch's work is posted 100 ms later on the main thread: let the clock run
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun settingIsSavedAndSentToTheRing() {
        val activity = Robolectric.buildActivity(MenstruationSettingActivity::class.java).setup().get()
        waitFor("the stored setting") { activity.binding.qcMsDuring.rightText?.isNotEmpty() == true }

        // what the pickers hand back: 7-day periods (2..10, index 5), a 30-day cycle (20..90, index 10)
        MenstruationPickerListener(activity, 1).onSelected(5)
        MenstruationPickerListener(activity, 0).onSelected(10)
        // and the last period began ten days ago
        val start = DateUtil().also { it.addDay(-10) }
        MenstruationPickerListener(activity, 5).onSave(start.year, start.month, start.day)
        activity.binding.titleBar.rightText.performClick()

        // its first and last day go as days before today: 10 and 4
        val sent = StandInRing.getInstance().received.last { it[0] == 0x2B.toByte() }
        assertEquals(listOf(1, 7, 30, 10, 4), (1..5).map { sent[it].toInt() })
        val stored = runBlocking { MenstruationRepository.getInstance().queryMenstruation(StandInRing.ADDRESS).first() }!!
        assertEquals(7, stored.duration)
        assertEquals(30, stored.cycle)
    }

    @Test
    fun trackerTurnedOffHidesItsSettings() {
        val activity = Robolectric.buildActivity(MenstruationSettingActivity::class.java).setup().get()
        waitFor("the stored setting") { activity.binding.qcMsDuring.rightText?.isNotEmpty() == true }
        val toggle = activity.binding.qcMsSwitch.toggle
        if (!toggle.isChecked) toggle.performClick()
        assertEquals(View.VISIBLE, activity.binding.menstruationGroup.visibility)

        toggle.performClick()
        assertEquals(View.GONE, activity.binding.menstruationGroup.visibility)
        assertEquals(false, activity.menstruationSettings.enabled)
    }

    @Test
    fun periodEnteredAndTheNextOnePredicted() {
        MenstruationRepository.getInstance().save(MenstruationBean(StandInRing.ADDRESS, duration = 5, cycle = 28))
        // from the home tab's period card, which a woman's profile offers
        UserProfileRepository.getInstance.insertUser(UserEntity(title = UserConfig.getInstance().userId, gender = 2))
        val activity = openFromHomeCard(MenstruationActivity::class.java, idle = {}) { it.cardMenstruation }
        waitFor("the setting") { activity.viewModel.settingLiveData.value != null }

        // today's switch turned on: a period starts today
        activity.findViewById<QSettingItemWithClick>(R.id.qc_menstruation_status)!!.toggle.performClick()
        val today = DateUtil()
        waitFor("the record") { MenstruationRepository.getInstance().dao.getLatestEntity()?.startTime == today.zeroTime }
        val record = MenstruationRepository.getInstance().dao.getLatestEntity()!!
        assertEquals(4, DateUtil(record.endTime, true).daysBetweenMe(today))

        fun scheme(daysFromToday: Int): String? {
            val day = DateUtil(today.zeroTime, true).also { it.addDay(daysFromToday) }
            val key = String.format("%04d%02d%02d", day.year, day.month, day.day)
            return activity.viewModel.showLiveData.value?.map?.get(key)?.scheme
        }
        waitFor("the predicted period") { scheme(28) == "3" }
        assertEquals("3", scheme(0))
        assertEquals("3", scheme(32))
        assertNotEquals("3", scheme(33))
        // fertile days: 19 to 10 days before the next period
        assertEquals("1", scheme(28 - 19))
    }

    @Test
    fun aSettingChangeIsSentAsOftenAfterSeveralTogglesAsBefore() {
        val activity = Robolectric.buildActivity(MenstruationActivity::class.java).setup().get()
        waitFor("the setting") { activity.viewModel.settingLiveData.value != null }
        val ring = StandInRing.getInstance()
        fun sent() = synchronized(ring) { ring.received.count { it[0] == 0x2B.toByte() } }
        fun settle() = repeat(20) { ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); Thread.sleep(25) }
        // a day of a past month, as the calendar's month switch sets it (today's record stays as it is)
        activity.currentDate = DateUtil(2019, 5, 10)
        val toggle = activity.findViewById<QSettingItemWithClick>(R.id.qc_menstruation_status)!!.toggle
        fun toggleDay() {
            settle()
            val before = sent()
            toggle.performClick()
            waitFor("the day sent") { sent() > before }
        }
        fun sentOnSave(cycle: Int): Int {
            settle()
            val before = sent()
            MenstruationRepository.getInstance().save(activity.settingBean.copy(cycle = cycle))
            waitFor("the setting sent") { sent() > before }
            settle()
            return sent() - before
        }

        toggleDay()
        val once = sentOnSave(30)
        repeat(3) { toggleDay() }
        assertEquals(once, sentOnSave(31))
    }

    @Test
    fun aDayCheckedAfterTheLastOfTwoPeriodsOfItsMonthStartsAPeriod() {
        val dao = MenstruationRepository.getInstance().dao
        // March 2020 holds two periods: the 1st to the 3rd and the 12th to the 14th
        dao.insert(MenstruationRecord(0, DateUtil(2020, 3, 1).zeroTime, DateUtil(2020, 3, 3).zeroTime))
        dao.insert(MenstruationRecord(0, DateUtil(2020, 3, 12).zeroTime, DateUtil(2020, 3, 14).zeroTime))
        val activity = Robolectric.buildActivity(MenstruationActivity::class.java).setup().get()

        // the 28th, more than ten days after the second one ends, is checked
        val day = DateUtil(2020, 3, 28)
        MenstruationSwitchListener(activity).record(day, true, MenstruationBean(StandInRing.ADDRESS, duration = 5, cycle = 28))
        waitFor("the new period") { dao.getMonthEntities(2020, 3).any { it.startTime == day.zeroTime } }
    }
}
