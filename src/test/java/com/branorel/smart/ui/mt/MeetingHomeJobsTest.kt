/*
 * Robolectric tests that drive the meeting screens the way a user would and then check both the
 * widgets and the rows stored through `MeetingRepository`'s dao. Before each test, the configured
 * ring address is set, every meeting for that address is wiped, and exactly two meetings are
 * seeded, so each test starts from the same two rows. The tests open the list (from the home card
 * or directly), follow started intents into the detail, edit and recording screens, and build each
 * next screen from the recorded intent. Work that finishes later is awaited with `waitFor`, which
 * keeps idling the main looper. List rows are reached through `row`, which forces a layout first.
 */
package com.branorel.smart.ui.mt

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.AiChatDepository
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.activity.MeetingEditActivity
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import com.branorel.smart.ui.mt.activity.MeetingRecordingActivity
import com.branorel.smart.base.utils.FileUtils
import com.lanriren.ble.base.bluetooth.StandInRing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper

/**
 * The meetings home, opened from the home tab's meeting and audio cards: it lists the ring's saved
 * meetings, searches them, renames and deletes one (in the database too), and opens one.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingHomeJobsTest {

    /**
     * A getter rather than a stored value, so each access reads the dao of whatever repository
     * instance `getInstance()` returns at that moment.
     */
    private val dao get() = MeetingRepository.getInstance().meetingDao

    private companion object {
        /**
         * Two finished transcript lines used as every seeded meeting's content; the edit test
         * rewrites the second one, "Budget is late", and expects the first to stay "Hello team".
         */
        const val LINES = "[{\"modelId\":\"1\",\"srcContent\":\"Hello team\",\"isFinish\":true}," +
            "{\"modelId\":\"2\",\"srcContent\":\"Budget is late\",\"isFinish\":true}]"
    }

    @Before
    fun twoSavedMeetings() = runBlocking {
        // The address is saved before any screen opens because meetings are seeded, queried and
        // deleted per device address.
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; save() }
        // The range 0 to `Long.MAX_VALUE` covers every create time, so rows left by earlier tests
        // are removed.
        dao.deleteByTimeRange(StandInRing.ADDRESS, 0, Long.MAX_VALUE)
        // The list is expected as Roadmap then Budget, so the later create time is listed first.
        // The path is built from the time, giving "/rec/meeting_1700000600000.pcm" for Roadmap,
        // which the detail intent is checked against.
        for ((time, name) in listOf(1_700_000_000_000L to "Budget", 1_700_000_600_000L to "Roadmap")) {
            dao.insert(MeetingEntity(StandInRing.ADDRESS, time, "/rec/meeting_$time.pcm", 65_000, "", name, LINES))
        }
    }

    /**
     * Tries up to 200 times, sleeping 25 ms between tries, so it gives up after roughly 5 seconds
     * plus idle time. The failure message names what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Meeting names in adapter order, which is what the ordering assertions compare against.
     */
    private fun names(screen: MeetingMinuteActivity) = screen.mAdapter.data.map { it.meetingName }

    private fun row(screen: MeetingMinuteActivity, id: Int): View {
        val list = screen.binding.recyclerView
        // A RecyclerView creates view holders only during layout; without measuring and laying it
        // out at 1080×1920, `findViewHolderForAdapterPosition` returns null. This helper always
        // takes the top row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id)!!
    }

    /** Types into the dialog's box and confirms. */
    private fun confirm(screen: FragmentActivity, tag: String, text: String? = null) {
        // Idles first so the dialog fragment's transaction is committed; otherwise
        // `findFragmentByTag` finds nothing.
        ShadowLooper.idleMainLooper()
        val view = screen.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        // A null text confirms without typing, as the delete dialog needs.
        if (text != null) view.findViewById<EditText>(R.id.et_content)!!.setText(text)
        view.findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    @Test
    fun meetingCardOpensTheMeetingsWhichAreSearchedRenamedDeletedAndOpened() {
        val screen = openFromHomeCard(MeetingMinuteActivity::class.java) { it.root.findViewById<View>(R.id.card_meeting)!! }
        waitFor("the list") { names(screen) == listOf("Roadmap", "Budget") }
        // The prefix "Roadm" matches only Roadmap, so the top row from here on is Roadmap's.
        screen.binding.etSearch.setText("Roadm")
        waitFor("the search") { names(screen) == listOf("Roadmap") }

        row(screen, R.id.tv_translate_title).performClick()
        confirm(screen, "translate_title", "Roadmap 2027")
        // Checks the stored name, not the list, looking the meeting up by Roadmap's create time.
        waitFor("the new name") { runBlocking { dao.getMeetingsByCreateTime(1_700_000_600_000L, StandInRing.ADDRESS) }!!.meetingName == "Roadmap 2027" }

        row(screen, R.id.cls_item).performClick()
        // `nextStartedActivity` removes the intent it returns, so each later call sees only newer
        // starts.
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(MeetingDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("/rec/meeting_1700000600000.pcm", detail.getStringExtra("meeting_audio_path"))

        // With the search still on "Roadm", deleting Roadmap leaves no row shown. That is why the
        // empty view is expected to be visible even though Budget remains stored.
        row(screen, R.id.iv_delete).performClick()
        confirm(screen, "deleteHistory")
        waitFor("the delete") { runBlocking { dao.getMeetingsByDeviceAddress(StandInRing.ADDRESS) }.map { it.meetingName } == listOf("Budget") }
        assertEquals(View.VISIBLE, screen.binding.chatNoData.visibility)
    }

    @Test
    fun aTranscriptLineEditedFromTheDetailsMoreMenuIsSaved() {
        val screen = Robolectric.buildActivity(MeetingMinuteActivity::class.java).setup().get()
        // Only the count is awaited; the top row is Roadmap, as the lookup by Roadmap's create
        // time below confirms.
        waitFor("the list") { names(screen).size == 2 }
        row(screen, R.id.cls_item).performClick()
        val detail = Robolectric.buildActivity(MeetingDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // `showEdit` is polled as the sign that the detail has loaded its meeting.
        waitFor("the meeting") { detail.showEdit }
        detail.binding.titleBar.rightImage.performClick()
        ShadowLooper.idleMainLooper()
        detail.supportFragmentManager.findFragmentByTag("showMoreMenuDialog")!!.requireView().findViewById<View>(R.id.tv_edit)!!.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(MeetingEditActivity::class.java.name, intent.component!!.className)

        val edit = Robolectric.buildActivity(MeetingEditActivity::class.java, intent).setup().get()
        waitFor("the lines") { edit.mAdapter.data.size == 2 }
        val list = edit.binding.rcyContent
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Position 1 is the "Budget is late" line; the dialog then replaces its text.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        confirm(edit, "EditCenterMultiDialog", "Budget is on time")
        waitFor("the saved line") {
            runBlocking { dao.getMeetingsByCreateTime(1_700_000_600_000L, StandInRing.ADDRESS) }!!.jsonContent.contains("Budget is on time")
        }
        // The other line must come through the edit unchanged.
        assertEquals("Hello team", edit.mAdapter.data[0].srcContent)
    }

    /**
     * `listFiles()` returns null when the directory is missing, so `orEmpty` turns that case into
     * an empty list.
     */
    private fun pcm() = FileUtils.getDcimDir().listFiles().orEmpty().filter { it.name.startsWith("meeting_") }

    /** The record button (microphone allowed) opens the recording screen, which fills its pcm file. */
    private fun startRecording(): ActivityController<MeetingRecordingActivity> {
        // Granted before the record button is clicked, so no permission request stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The fake source reports every requested byte as read and sleeps 5 ms per read, so the
        // recorder keeps writing at a steady pace.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                Thread.sleep(5)
                return size
            }
        })
        val screen = Robolectric.buildActivity(MeetingMinuteActivity::class.java).setup().get()
        screen.binding.ivStartRecord.performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(MeetingRecordingActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MeetingRecordingActivity::class.java, intent).setup()
        // `singleOrNull` is null when there are zero files or more than one, so this waits for
        // exactly one non-empty pcm file.
        waitFor("the microphone's audio") { pcm().singleOrNull()?.let { it.length() > 0 } == true }
        return controller
    }

    @Test
    fun recognizedSpeechIsShownAndTheSavedRecordingIsListed() {
        val recording = startRecording().get()
        // The recognizer's results, as its result handler hands them on: a partial piece, then the final one.
        AiChatDepository.getInstance().handleAsrResult("Hello", 1, "Hallo", "1")
        // Comes after the partial piece with the same last argument "1"; the list below holds only
        // "Hello all", so the final result took the partial piece's place rather than adding a
        // second row.
        AiChatDepository.getInstance().handleAsrResult("Hello all", 2, "Hallo alle", "1")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Hello all"), recording.binding.rcyContent.adapter.let { (it as MeetingTranslateAdapter).data.map { m -> m.srcContent } })
        // The next test shows that this click pauses the recording and reveals the save button.
        recording.binding.ivMeetingStart.performClick()
        recording.binding.ivMeetingSave.performClick()
        val detail = shadowOf(recording).nextStartedActivity
        assertEquals(MeetingDetailActivity::class.java.name, detail.component!!.className)
        val path = pcm().single().absolutePath
        assertEquals(path, detail.getStringExtra("meeting_audio_path"))
        // The saved meeting is found by its file path; its content must carry "Hallo alle", the
        // third argument of the final result.
        waitFor("the saved meeting") { runBlocking { dao.getMeetingByFilePath(StandInRing.ADDRESS, path) }?.jsonContent?.contains("Hallo alle") == true }
        val screen = Robolectric.buildActivity(MeetingMinuteActivity::class.java).setup().get()
        // Three rows: the two seeded meetings plus the one just saved.
        waitFor("the listed meeting") { screen.mAdapter.data.size == 3 }
    }

    @Test
    fun theRecordButtonRecordsTheMicrophoneAndANothingRecognizedRecordingIsNotKept() {
        val controller = startRecording()
        val recording = controller.get()
        recording.binding.ivMeetingStart.performClick()
        // After no recognized speech, this click only pauses recording and shows save.
        assertTrue(recording.binding.viewRecording.isPaused())
        assertEquals(View.VISIBLE, recording.binding.ivMeetingSave.visibility)
        recording.binding.ivMeetingSave.performClick()
        assertTrue(recording.isFinishing)
        // Runs the screen's teardown; the pcm file is expected to vanish only after this, and no
        // meeting row is added.
        controller.pause().stop().destroy()
        waitFor("the unkept recording's removal") { pcm().isEmpty() }
        assertEquals(2, runBlocking { dao.getMeetingsByDeviceAddress(StandInRing.ADDRESS) }.size)
    }
}
