/*
 * Runs recordings through the local audio list into transcription, using a
 * FastTranscriptionService created per test and reached through system properties. UserConfig
 * points at the StandInRing with de-DE as the source language. Recordings are either files written
 * into the record dir and registered through audioFileDao, or imported from the ring's recording
 * list. Lists are measured and laid out by hand before rows are clicked. The last three tests
 * check the list's guards: an already transcribed recording, a selection gone after resume, and no
 * network, where no language sheet opens and the service gets no request.
 */
package com.branorel.smart.ui.mt

import android.view.View
import android.widget.EditText
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.mt.activity.FileTranscriptionActivity
import com.branorel.smart.ui.mt.activity.LocalAudioActivity
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.activity.MeetingEditActivity
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import com.branorel.smart.ui.mt.activity.MeetingTranscriptionDetailActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.lanriren.ble.base.bluetooth.StandInRing
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import speechservice.FastTranscriptionService

/**
 * A recording imported from the ring, transcribed from the meetings home: picked on the local
 * audio list, its language confirmed, uploaded to the speech service (its stand-in), its text
 * shown and saved as a meeting whose line is then edited.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAudioTranscribeJobsTest {

    private lateinit var service: FastTranscriptionService
    /**
     * A getter, so each use calls MeetingRepository.getInstance() again instead of holding one
     * instance.
     */
    private val repo get() = MeetingRepository.getInstance()

    @Before
    fun setUp() {
        service = FastTranscriptionService()
        // The speech endpoint and key go in as system properties so that transcription reaches
        // this test's service; tearDown clears both.
        System.setProperty("speech.endpoint", service.endpoint())
        System.setProperty("aiKeys.key", "key")
        UserConfig.getInstance().apply {
            deviceAddress = StandInRing.ADDRESS
            deviceAddressNoClear = StandInRing.ADDRESS
            // de-DE is the language that the transcript lines and service.lastLocale are checked
            // against later.
            translateFromFastFile = "de-DE"
            meetingIsCloseTranslate = true
            save()
        }
        // Removes every meeting of the ring, with times from 0 to Long.MAX_VALUE, so meetings left
        // from earlier runs cannot match a recording.
        runBlocking { repo.meetingDao.deleteByTimeRange(StandInRing.ADDRESS, 0, Long.MAX_VALUE) }
    }

    @After
    fun tearDown() {
        // ring_a.pcm is the name the import writes into the record dir; its audio row, the ring's
        // meetings and the file itself are removed.
        val imported = File(FileUtils.getRecordDir(), "ring_a.pcm")
        runBlocking {
            repo.audioFileDao.deleteByDeviceAndPaths(StandInRing.ADDRESS, listOf(imported.absolutePath))
            repo.meetingDao.deleteByTimeRange(StandInRing.ADDRESS, 0, Long.MAX_VALUE)
        }
        imported.delete()
        System.clearProperty("speech.endpoint")
        System.clearProperty("aiKeys.key")
        service.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // 400 rounds of idle, check and a 25 ms sleep, about ten seconds in all, before it throws
        // with the awaited thing named.
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** 7 seconds of 16 kHz mono 16-bit audio, kept as a local recording of the ring. */
    private fun localRecording(): AudioFileEntity {
        val pcm = File(FileUtils.getRecordDir(), "local_1700000000000.pcm")
        // 16000 samples × 2 bytes × 1 channel = 32000 bytes a second, and × 7 = 224000 zero bytes,
        // matching the 7000 ms given to the entity.
        pcm.writeBytes(ByteArray(7 * 32000))
        return AudioFileEntity(1_700_000_000_000L, StandInRing.ADDRESS, pcm.name, pcm.absolutePath, 7000)
            .also { repo.audioFileDao.insert(it) }
    }

    /** 7 seconds of the ring's voice, imported from its recording list (a ring with audio coding). */
    private fun recordingFromTheRing(): AudioFileEntity {
        // Masking with 0x7F clears the highest bit of byte 9 and keeps the rest; 0xC3, for
        // example, becomes 0x43. toInt comes first so that the mask works on an Int.
        bindStandInRing(ring = { functions[9] = (functions[9].toInt() and 0x7F).toByte() }) // no Wi-Fi import
        // The ring gets a 7000 ms recording named ring_a.pcm, the same file name the import writes
        // into the record dir.
        StandInRing.getInstance().recordVoice("ring_a.pcm", 7000)
        val list = openFromHomeCard(RecordingListV2Activity::class.java) { it.root.findViewById(R.id.card_audio)!! }
        waitFor("the ring's recordings") { list.mAdapter.data.isNotEmpty() }
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create view holders;
        // without it, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_import)!!.performClick()
        val path = File(FileUtils.getRecordDir(), "ring_a.pcm").absolutePath
        // The import finishes in the background; it is done once a row appears in audioFileDao
        // under the record dir path.
        waitFor("the imported recording") { runBlocking { repo.audioFileDao.getAudioFileByPath(path) } != null }
        return runBlocking { repo.audioFileDao.getAudioFileByPath(path) }!!
    }

    @Test
    fun aRecordingImportedFromTheRingIsTranscribedInItsLanguageAndSavedAsAMeeting() {
        val recording = recordingFromTheRing()
        val meetings = openFromHomeCard(MeetingMinuteActivity::class.java) { it.root.findViewById<View>(R.id.card_meeting)!! }
        // The title bar's right image opens LocalAudioActivity, which is checked by class name
        // before it is built from that intent.
        meetings.binding.title.rightImage.performClick()
        val localIntent = shadowOf(meetings).nextStartedActivity
        assertEquals(LocalAudioActivity::class.java.name, localIntent.component!!.className)

        val local = Robolectric.buildActivity(LocalAudioActivity::class.java, localIntent).setup().get()
        waitFor("the local list") { local.adapter.data.any { it.filePath == recording.filePath } }
        val row = local.adapter.data.indexOfFirst { it.filePath == recording.filePath }
        val rightText = local.findViewById<View>(R.id.tvRightText)!!
        // tvRightText is the action that sends the selected row on to transcription.
        assertEquals(View.VISIBLE, rightText.visibility)
        val list = local.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // A row click selects it, so selectedPosition equals the adapter index found above.
        assertEquals(row, local.selectedPosition)
        rightText.performClick()
        ShadowLooper.idleMainLooper()
        // Confirming the language sheet starts FileTranscriptionActivity with the recording's path
        // in pcm_audio_path.
        local.supportFragmentManager.findFragmentByTag("fileHomeLanguageDialog")!!.requireView()
            .findViewById<View>(R.id.tv_confirm)!!.performClick()
        val transcribe = shadowOf(local).nextStartedActivity
        assertEquals(FileTranscriptionActivity::class.java.name, transcribe.component!!.className)
        assertEquals(recording.filePath, transcribe.getStringExtra("pcm_audio_path"))

        val screen = Robolectric.buildActivity(FileTranscriptionActivity::class.java, transcribe).setup().get()
        waitFor("the transcript") { screen.binding.tvTop.text.isNotEmpty() }
        // Two lines tagged de-DE that cover 0:00-0:05 and 0:05-0:07, together the 7000 ms of the
        // recording; lastLocale confirms which language was sent.
        assertEquals("de-DE 0:00-0:05\nde-DE 0:05-0:07", screen.binding.tvTop.text.toString())
        assertEquals("de-DE", service.lastLocale)
        // The save button is visible once a transcript is shown.
        assertEquals(View.VISIBLE, screen.binding.ivMeetingSave.visibility)

        screen.binding.ivMeetingSave.performClick()
        val saving = shadowOf(screen).nextStartedActivity
        assertEquals(MeetingTranscriptionDetailActivity::class.java.name, saving.component!!.className)
        // The built activity is not kept: only the meeting it saves to meetingDao is awaited, and
        // the next intent on the transcription screen's shadow is then the detail screen.
        Robolectric.buildActivity(MeetingTranscriptionDetailActivity::class.java, saving).setup()
        waitFor("the saved meeting") { meetingOf(recording) != null }
        val detailIntent = shadowOf(screen).nextStartedActivity
        assertEquals(MeetingDetailActivity::class.java.name, detailIntent.component!!.className)
        assertEquals(recording.filePath, detailIntent.getStringExtra("meeting_audio_path"))

        val detail = Robolectric.buildActivity(MeetingDetailActivity::class.java, detailIntent).setup().get()
        // Waits on showEdit before opening the more menu, whose edit entry is used next.
        waitFor("the meeting") { detail.showEdit }
        detail.binding.titleBar.rightImage.performClick()
        ShadowLooper.idleMainLooper()
        detail.supportFragmentManager.findFragmentByTag("showMoreMenuDialog")!!.requireView().findViewById<View>(R.id.tv_edit)!!.performClick()
        val edit = Robolectric.buildActivity(MeetingEditActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // A single line whose source text is the whole transcript, with both segments joined by a
        // newline.
        waitFor("the lines") { edit.mAdapter.data.singleOrNull()?.srcContent == "de-DE 0:00-0:05\nde-DE 0:05-0:07" }
        val lines = edit.binding.rcyContent
        lines.measure(0, 0)
        lines.layout(0, 0, 1080, 1920)
        lines.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = edit.supportFragmentManager.findFragmentByTag("EditCenterMultiDialog")!!.requireView()
        sheet.findViewById<EditText>(R.id.et_content)!!.setText("Budget agreed")
        sheet.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The edited text must reach the meeting's jsonContent in the database, so meetingOf is
        // polled.
        waitFor("the edited line in the database") { meetingOf(recording)!!.jsonContent.contains("Budget agreed") }
    }

    /**
     * The first meeting of the ring whose audio path is the recording's; null while none has been
     * saved.
     */
    private fun meetingOf(recording: AudioFileEntity) =
        runBlocking { repo.meetingDao.getMeetingsByDeviceAddress(StandInRing.ADDRESS) }.firstOrNull { it.audioFilePath == recording.filePath }

    @Test
    fun aRecordingAMeetingAlreadyHoldsIsNotTranscribedAgain() {
        val recording = localRecording()
        // A meeting already points at the recording's path, so its row is marked with
        // audioIsHandle, which is awaited below.
        repo.meetingDao.insert(MeetingEntity(StandInRing.ADDRESS, 1_700_000_100_000L, recording.filePath, 7000, "", "Done", "[]"))
        val local = Robolectric.buildActivity(LocalAudioActivity::class.java).setup().get()
        waitFor("the local list") { local.adapter.data.any { it.filePath == recording.filePath && it.audioIsHandle } }
        val row = local.adapter.data.indexOfFirst { it.filePath == recording.filePath }
        val list = local.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        local.findViewById<View>(R.id.tvRightText)!!.performClick()
        ShadowLooper.idleMainLooper()
        // No language sheet and no request to the service: the recording is refused before either
        // happens.
        assertEquals(null, local.supportFragmentManager.findFragmentByTag("fileHomeLanguageDialog"))
        assertEquals(0, service.requests)
    }

    @Test
    fun aSelectedRowGoneWhenTheScreenComesBackIsNoLongerSelected() {
        val kept = localRecording()
        // A second recording of one second: 32000 bytes, registered with 1000 ms.
        val other = File(FileUtils.getRecordDir(), "local_1700000200000.pcm").apply { writeBytes(ByteArray(32000)) }
        repo.audioFileDao.insert(AudioFileEntity(1_700_000_200_000L, StandInRing.ADDRESS, other.name, other.absolutePath, 1000))
        val controller = Robolectric.buildActivity(LocalAudioActivity::class.java).setup()
        val local = controller.get()
        waitFor("the local list") { local.adapter.data.map { it.filePath }.containsAll(listOf(kept.filePath, other.absolutePath)) }
        // Index of the last row; once one row is deleted, the list must shrink to exactly this
        // size.
        val last = local.adapter.data.size - 1
        val list = local.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        assertEquals(last, local.selectedPosition)
        // The other recording is removed elsewhere; coming back reloads the shorter list.
        runBlocking { repo.audioFileDao.deleteByDeviceAndPaths(StandInRing.ADDRESS, listOf(other.absolutePath)) }
        other.delete()
        // Pausing and then resuming makes the screen reload its list from the database.
        controller.pause().resume()
        waitFor("the shorter list") { local.adapter.data.size == last }
        // -1 means no row is selected, so the click below opens no sheet.
        assertEquals(-1, local.selectedPosition)
        local.findViewById<View>(R.id.tvRightText)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, local.supportFragmentManager.findFragmentByTag("fileHomeLanguageDialog"))
    }

    @Test
    fun offlineTheSelectedRowStaysMarkedAndNoLanguageSheetOpens() {
        val recording = localRecording()
        val local = Robolectric.buildActivity(LocalAudioActivity::class.java).setup().get()
        waitFor("the local list") { local.adapter.data.any { it.filePath == recording.filePath } }
        val row = local.adapter.data.indexOfFirst { it.filePath == recording.filePath }
        val list = local.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val connectivity = local.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // With no active network, no request reaches the service.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        local.findViewById<View>(R.id.tvRightText)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, local.supportFragmentManager.findFragmentByTag("fileHomeLanguageDialog"))
        // editSelect is still true: refusing the request while offline keeps the row marked.
        assertEquals(true, local.adapter.data[row].editSelect)
        assertEquals(0, service.requests)
    }
}
