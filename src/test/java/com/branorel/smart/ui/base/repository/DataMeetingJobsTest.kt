/*
 * Tests, under Robolectric, the meeting and local-recording screens against one meeting and two
 * recording rows. The @Before method clears every meeting and audio row for StandInRing.ADDRESS,
 * writes a 3200-byte file for one recording and deletes the other's file, then inserts both audio
 * rows and a meeting tied to the kept file by create time and path. The first test goes from the
 * meetings card to LocalAudioActivity and checks what its adapter lists. The second test drives
 * AiMeetingVM through a search, a rename and a delete by path. Both tests read the
 * MeetingRepository singleton's DAOs and poll with waitFor, because the screens and the view model
 * finish their work asynchronously.
 */
package com.branorel.smart.ui.base.repository

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.repository.dao.MeetingDao_Impl
import com.branorel.smart.ui.base.repository.dao.QcAudioFileDao_Impl
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.mt.activity.LocalAudioActivity
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.lanriren.ble.base.bluetooth.StandInRing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Meetings and recordings kept through the project's own DAO implementations (MeetingDao_Impl,
 * QcAudioFileDao_Impl, which QcDatabase hands out), read and changed as the meeting screens do.
 */
@RunWith(RobolectricTestRunner::class)
class DataMeetingJobsTest {

    /**
     * A getter rather than a stored value, so each use calls MeetingRepository.getInstance()
     * again.
     */
    private val repository get() = MeetingRepository.getInstance()

    /**
     * Both paths come from FileUtils.getRecordFilePath; the setup writes this file so it exists on
     * disk.
     */
    private val kept = File(FileUtils.getRecordFilePath("data_kept.pcm"))
    /**
     * The setup deletes this file, so its audio row points at nothing.
     */
    private val gone = File(FileUtils.getRecordFilePath("data_gone.pcm"))

    @Before
    fun aMeetingAndTwoRecordings() = runBlocking {
        // The rows below are stored under this address, and the cleanup and the assertions use the
        // same address.
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; save() }
        // The range 0 to Long.MAX_VALUE removes every meeting for the address, so rows left by an
        // earlier test stay out of the lists.
        repository.meetingDao.deleteByTimeRange(StandInRing.ADDRESS, 0, Long.MAX_VALUE)
        repository.audioFileDao.deleteBefore(StandInRing.ADDRESS, 0, Long.MAX_VALUE)
        // The record directory may not exist yet in a fresh Robolectric run, and writeBytes needs
        // it.
        kept.parentFile!!.mkdirs()
        // 3200 zero bytes give the kept recording a real, non-empty file.
        kept.writeBytes(ByteArray(3200))
        gone.delete()
        repository.audioFileDao.insert(AudioFileEntity(1_700_000_000_000L, StandInRing.ADDRESS, kept.name, kept.absolutePath, 100))
        // 100 s after the kept recording, with a smaller final value (50 against 100).
        repository.audioFileDao.insert(AudioFileEntity(1_700_000_100_000L, StandInRing.ADDRESS, gone.name, gone.absolutePath, 50))
        // The create time and the file path equal the kept recording's, which is what links the
        // two; the transcript JSON holds the word "late" that the second test searches for.
        repository.meetingDao.insert(
            MeetingEntity(StandInRing.ADDRESS, 1_700_000_000_000L, kept.absolutePath, 100_000, "Plan", "Weekly", "[{\"srcContent\":\"Budget is late\"}]")
        )
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all, before
     * failing; idling runs callbacks posted back to the main thread.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theLocalRecordingsScreenListsTheKeptRecordingAsTranscribedAndForgetsOneWhoseFileIsGone() {
        // Checks that the repository hands out the project's own Room implementations.
        assertTrue(repository.meetingDao is MeetingDao_Impl && repository.audioFileDao is QcAudioFileDao_Impl)
        val meetings = openFromHomeCard(MeetingMinuteActivity::class.java) { it.root.findViewById<View>(R.id.card_meeting)!! }
        // The title's right image starts the next screen; Robolectric records the intent instead
        // of launching it.
        meetings.binding.title.rightImage.performClick()
        val intent = shadowOf(meetings).nextStartedActivity
        assertEquals(LocalAudioActivity::class.java.name, intent.component!!.className)

        // The recorded intent is reused, so LocalAudioActivity gets the same extras it would get
        // from a real tap.
        val screen = Robolectric.buildActivity(LocalAudioActivity::class.java, intent).setup().get()
        waitFor("the list") { screen.adapter.data.isNotEmpty() }
        // Only the kept recording is listed; the row whose file was deleted is left out.
        assertEquals(listOf(kept.absolutePath), screen.adapter.data.map { it.filePath })
        // The recording a meeting was made from counts as handled
        assertTrue(screen.adapter.data.single().audioIsHandle)
        // The row for the missing file is removed after the list loads, so it is polled rather
        // than read once.
        waitFor("the missing file's record to go") {
            runBlocking { repository.audioFileDao.getAudioFileByPath(gone.absolutePath) } == null
        }
    }

    @Test
    fun aMeetingFoundByItsTranscriptIsRenamedAndGoesWithItsRecordingWhenDeletedByPath() {
        val vm = AiMeetingVM(repository)
        // "late" appears only in the transcript JSON, not in the name "Weekly" or the title
        // "Plan".
        vm.searchAllFields("late")
        waitFor("the search") { vm.searchResult.value?.map { it.meetingName } == listOf("Weekly") }

        // The meeting is found by its create time, 1_700_000_000_000L.
        vm.updateMeetingName(1_700_000_000_000L, "Weekly budget")
        waitFor("the new name") {
            runBlocking { repository.meetingDao.getMeetingsByCreateTime(1_700_000_000_000L, StandInRing.ADDRESS) }?.meetingName == "Weekly budget"
        }

        vm.deleteAudioFilesByPaths(listOf(kept.absolutePath))
        // meetingNameState turning true is the signal the test waits on for the delete to finish.
        waitFor("the delete") { vm.meetingNameState.value == true }
        runBlocking {
            // The meeting and the audio row for the deleted path are both gone.
            assertNull(repository.meetingDao.getMeetingByFilePath(StandInRing.ADDRESS, kept.absolutePath))
            assertNull(repository.audioFileDao.getAudioFileByPath(kept.absolutePath))
            // The other recording stays
            assertEquals(listOf(gone.absolutePath), repository.audioFileDao.getAudioFilesByMac(StandInRing.ADDRESS).map { it.filePath })
        }
    }
}
