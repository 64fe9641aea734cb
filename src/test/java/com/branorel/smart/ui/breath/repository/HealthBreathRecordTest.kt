/*
 * Writes breathing records through recordDao the way the training page does, then reads them back
 * through BreathTrainingRepository and through the detail and finish pages. The names, heart-rate
 * text, feeling text and home summary all come from the repository's mapping, not from the stored
 * strings. The pages load their record off the main thread, so each page case polls the main
 * looper before it asserts. Each case picks records by start time or by its own address, so rows
 * left by the other cases do not shift its checks.
 */
package com.branorel.smart.ui.breath.repository

import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.breath.model.BreathConfigs
import android.content.Intent
import android.os.Looper
import com.branorel.smart.ui.breath.BreathRecordDetailActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A finished breathing session stored the way the training page stores it, and read back. */
@RunWith(RobolectricTestRunner::class)
class HealthBreathRecordTest {

    /**
     * An address of this class's own, so queries by device return only this class's rows and not
     * those of the other breathing tests.
     */
    private val ring = "AA:BB:CC:DD:EE:06"

    /**
     * Builds a finished 4-7-8 session: 16 groups of 19 s make the 304 s from start to end. The
     * stored names are placeholder text, so a test can see whether the repository replaces them.
     */
    private fun session(start: Long, heart: Int?, feeling: Int?) = BreathTrainingRecordEntity(
        methodId = "classic_478", methodName = "stored name", categoryId = "classic",
        categoryName = "stored category", deviceAddress = ring, startTime = start,
        endTime = start + 304, durationMinutes = 5, backgroundAudioId = "",
        backgroundAudioName = null, averageHeartRate = heart, subjectiveFeeling = feeling,
        inhaleSeconds = 4, holdAfterInhaleSeconds = 7, exhaleSeconds = 8,
        holdAfterExhaleSeconds = 0, cycleSeconds = 19, groupCount = 16,
    )

    @Test
    fun finishedSessionIsRecordedAndReadBackWithItsTexts() {
        val ctx = QCApplication.getContext()
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repository = BreathTrainingRepository.getInstance()
        repository.recordDao.insert(session(1_765_700_000, 70, 0))
        // A second session 1000 s later with no feeling, so that records[0] below is the newer
        // one.
        repository.recordDao.insert(session(1_765_701_000, 75, null))

        val method = BreathConfigs.findMethod("classic_478")!!
        val records = repository.getRecordsByDevice(ring)
        assertEquals(listOf(1_765_701_000L, 1_765_700_000L), records.map { it.startTime })
        // the names come from the configured method, not the stored text
        assertEquals(method.displayName, records[0].methodName)
        assertEquals(method.categoryName, records[0].categoryName)

        // records[1] is the older session, stored with heart rate 70 and feeling 0.
        val first = repository.getRecordDetail(records[1].id)!!
        // The heart text is the number followed by the unit string.
        assertEquals("70" + ctx.getString(R.string.qc_text_89), first.averageHeartText)
        // Feeling 0 maps to the relaxed text.
        assertEquals(ctx.getString(R.string.breath_feeling_relaxed), first.feelingText)
        // A null feeling is shown as "--".
        assertEquals("--", repository.getRecordDetail(records[0].id)!!.feelingText)
        // An id that matches no row yields null rather than throwing.
        assertNull(repository.getRecordDetail(-1))

        // the home card sums the last training day: two sessions, their average heart rate
        val summary = BreathTrainingRepository.queryHomeSummary(repository)
        assertEquals(ctx.getString(R.string.breath_sessions_value, 2), summary.totalSessionsText)
        assertEquals("73" + ctx.getString(R.string.qc_text_89), summary.averageHeartText)
    }

    @Test
    fun aSessionsBackgroundAudioIsReadBackUnderItsName() {
        // another ring's session, so the other cases' rings hold only their own
        val other = "AA:BB:CC:DD:EE:07"
        val repository = BreathTrainingRepository.getInstance()
        repository.recordDao.insert(session(1_765_750_000, 70, 0).copy(deviceAddress = other,
            backgroundAudioId = "ocean_breath", backgroundAudioName = "stored audio"))
        // single() throws unless exactly one record has this address, which is why the case uses
        // its own address.
        val record = repository.getRecordsByDevice(other).single()
        // The name comes from the string resource for ocean_breath, not from the stored "stored
        // audio".
        assertEquals(QCApplication.getContext().getString(R.string.breath_audio_ocean_breath_name), record.backgroundAudioName)
    }

    @Test
    fun recordedSessionOpensWithItsTexts() {
        val ctx = QCApplication.getContext()
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repository = BreathTrainingRepository.getInstance()
        repository.recordDao.insert(session(1_765_800_000, 64, 1))
        // Chosen by start time because the ring may already hold rows from the other cases.
        val record = repository.getRecordsByDevice(ring).first { it.startTime == 1_765_800_000L }

        val intent = Intent(ctx, BreathRecordDetailActivity::class.java).putExtra("extra_record_id", record.id)
        val activity = Robolectric.buildActivity(BreathRecordDetailActivity::class.java, intent).setup().get()
        val title = activity.findViewById<android.widget.TextView>(R.id.tvTitle)!!
        val heart = activity.findViewById<android.widget.TextView>(R.id.tv_average_value)!!
        // the record is read off the main thread
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (heart.text.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals(BreathConfigs.findMethod("classic_478")!!.displayName, title.text.toString())
        assertEquals("64" + ctx.getString(R.string.qc_text_89), heart.text.toString())
        // Feeling 1 maps to the normal text.
        assertEquals(ctx.getString(R.string.breath_feeling_normal),
            activity.findViewById<android.widget.TextView>(R.id.tv_feeling_value)!!.text.toString())
    }

    @Test
    fun finishScreenStoresTheFeelingAndStartsTheSessionAgain() {
        val ctx = QCApplication.getContext()
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repository = BreathTrainingRepository.getInstance()
        repository.recordDao.insert(session(1_765_900_000, 66, null))
        val record = repository.getRecordsByDevice(ring).first { it.startTime == 1_765_900_000L }

        val intent = Intent(ctx, com.branorel.smart.ui.breath.BreathFinishActivity::class.java)
            .putExtra("extra_record_id", record.id).putExtra("extra_method_id", "classic_478")
        val activity = Robolectric.buildActivity(com.branorel.smart.ui.breath.BreathFinishActivity::class.java, intent).setup().get()
        val heart = activity.findViewById<android.widget.TextView>(R.id.tv_average_value)!!
        // Polls up to 200 times, 10 ms apart. On timeout it returns quietly, so the assertion that
        // follows reports the failure.
        fun waitFor(done: () -> Boolean) {
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) break
                Thread.sleep(10)
            }
        }
        // The heart value starts as "--" and changes once the record has loaded.
        waitFor { heart.text.toString() != "--" }
        assertEquals("66" + ctx.getString(R.string.qc_text_89), heart.text.toString())
        // a record without a feeling gets "normal" stored once it is shown
        waitFor { repository.recordDao.findById(record.id)?.subjectiveFeeling == 1 }
        assertEquals(1, repository.recordDao.findById(record.id)!!.subjectiveFeeling)

        // Tapping the relaxed option stores 0 and checks its radio button.
        activity.findViewById<android.view.View>(R.id.option_relaxed)!!.performClick()
        waitFor { repository.recordDao.findById(record.id)?.subjectiveFeeling == 0 }
        assertEquals(0, repository.recordDao.findById(record.id)!!.subjectiveFeeling)
        assertEquals(true, activity.findViewById<android.widget.RadioButton>(R.id.radio_relaxed)!!.isChecked)

        // again: the same method, length and background, straight into training
        activity.findViewById<android.view.View>(R.id.btn_again)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(com.branorel.smart.ui.breath.BreathTrainingActivity::class.java.name, next.component!!.className)
        assertEquals("classic_478", next.getStringExtra("extra_method_id"))
        // The finish page was given only the record id and the method id, so the 5 minutes come
        // from the record's stored durationMinutes.
        assertEquals(5, next.getIntExtra("extra_duration_minutes", 0))
    }
}
