/*
 * Drives whole breathing sessions with StandInRing connected and checks what
 * BreathTrainingRepository holds afterwards. Time is advanced on the main looper one second at a
 * time, so the session's per-second work runs in order. Writes made off the main thread are waited
 * for by polling loops that alternate idle() and short sleeps. One case follows the full path from
 * the home card through category, method and settings, and checks the stored record, the
 * heart-rate commands the ring received and the finish dialog. The other ends a session early
 * through the exit dialog and checks that the record count stays the same.
 */
package com.branorel.smart.ui.breath

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.breath.model.BreathPreferences
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A breathing session, from the home tab's card through its category, method and settings: run
 * to its end it is stored with the ring's heart rate and the finish dialog shows; ended early and
 * confirmed, nothing is stored.
 */
@RunWith(RobolectricTestRunner::class)
class HealthBreathTrainingTest {

    /**
     * A getter rather than a stored field, so each use asks getInstance() afresh.
     */
    private val repository get() = BreathTrainingRepository.getInstance()

    @Before
    fun ring() {
        // reset() comes before connectDirectly, so the ring's received commands and state start
        // empty for every case.
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        UserConfig.getInstance().deviceAddressNoClear = StandInRing.ADDRESS
        UserConfig.getInstance().deviceAddress = StandInRing.ADDRESS // the home tab's ring, whose cards it shows
    }

    @After
    fun disconnect() {
        // Closes the link after each case so the next case's connect starts from a disconnected
        // manager.
        BleOperateManager.getInstance().disconnect()
    }

    /**
     * setup() runs create, start and resume. The caller gets the controller and can reach the
     * activity through get().
     */
    private fun start(minutes: Int) = Robolectric.buildActivity(
        BreathTrainingActivity::class.java,
        Intent(QCApplication.getContext(), BreathTrainingActivity::class.java)
            .putExtra(BreathTrainingActivity.EXTRA_METHOD_ID, "classic_478")
            .putExtra(BreathTrainingActivity.EXTRA_DURATION_MINUTES, minutes)
            .putExtra(BreathTrainingActivity.EXTRA_AUDIO_ID, "none"),
    ).setup()

    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * Each step moves the looper clock by one second and runs the tasks due by then. runFor(20)
     * therefore takes 20 steps rather than one 20 s jump.
     */
    private fun runFor(seconds: Long) {
        repeat(seconds.toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }

    @Test
    fun sessionRunToItsEndIsRecordedWithTheRingsHeartRate() {
        // Records of this address may already exist, so the case compares against this count
        // instead of an absolute number.
        val before = repository.getRecordsByDevice(StandInRing.ADDRESS).size
        // the shortest the settings offer for 4-7-8 breathing, chosen last time
        BreathPreferences.preferences.edit().putInt("last_duration", 4).commit()
        // from the home tab's breathing card: the first category, its first method, start
        val home = openFromHomeCard(BreathHomeActivity::class.java, idle = {}) { it.cardBreath }
        home.binding.recyclerCategories.laidOut().getChildAt(0)!!.performClick()
        val category = Robolectric.buildActivity(BreathCategoryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        category.findViewById<RecyclerView>(R.id.recycler_methods)!!.laidOut().getChildAt(0)!!.performClick()
        val setting = Robolectric.buildActivity(BreathSettingActivity::class.java, shadowOf(category).nextStartedActivity).setup().get()
        setting.binding.btnStart.performClick()
        val activity = Robolectric.buildActivity(BreathTrainingActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        // 4-7-8 breathing: a 19 s cycle, so four minutes take 13 cycles (247 s)
        runFor(20)
        val phase = activity.findViewById<TextView>(R.id.tv_breath_phase)!!.text.toString()
        assertTrue(phase, phase.startsWith("breath_phase_"))
        // The session has now run 20 + 230 = 250 s, past the 247 s that 13 cycles of 19 s take, so
        // it has ended.
        runFor(230)

        var records = repository.getRecordsByDevice(StandInRing.ADDRESS)
        // return@repeat ends only the current pass. Once the record appears, the remaining passes
        // return at once without sleeping.
        repeat(100) {
            if (records.size > before) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            records = repository.getRecordsByDevice(StandInRing.ADDRESS)
        }
        assertEquals(before + 1, records.size)
        // Records come back newest first, so index 0 is this session.
        val record = records[0]
        assertEquals("classic_478", record.methodId)
        // Four minutes of 240 s hold 12.6 cycles of 19 s, and the stored count is 13.
        assertEquals(13, record.groupCount)
        assertEquals(19, record.cycleSeconds)
        assertEquals(4, record.durationMinutes)
        // the ring measured once during the session and was told to stop
        assertEquals(72, record.averageHeartRate)
        // Each command the ring received is identified here by its first byte.
        val sent = StandInRing.getInstance().received.map { it[0] }
        assertTrue(sent.contains(StartHeartRateReq.KEY))
        assertTrue(sent.contains(StopHeartRateReq.KEY))

        repeat(50) {
            if (activity.supportFragmentManager.findFragmentByTag(BreathFinishDialog.TAG) != null) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(BreathFinishDialog.TAG))
    }

    @Test
    fun sessionEndedEarlyIsNotRecorded() {
        val before = repository.getRecordsByDevice(StandInRing.ADDRESS).size
        // A 5-minute session, 300 s long.
        val controller = start(5)
        val activity = controller.get()
        runFor(10)
        activity.findViewById<TextView>(R.id.btn_breath_end)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the exit dialog asks first; confirming leaves the page
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // 400 s is longer than the 300 s session, so any timer the session left behind would have
        // fired and stored a record by now.
        runFor(400)
        // Gives a background write, if one was started, time to finish before the count is read.
        Thread.sleep(100)
        assertEquals(before, repository.getRecordsByDevice(StandInRing.ADDRESS).size)
    }
}
