package com.branorel.smart.ui.mt

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingLocalDeleteActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity
import com.lanriren.ble.base.bluetooth.StandInRing
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The home tab's audio card opens the list of the recordings the ring holds, the list its
 * functions name; one imported from it (the ring's Opus voice, decoded) is kept on the phone as
 * PCM; the Wi-Fi list deletes a kept one.
 */
@RunWith(RobolectricTestRunner::class)
class RingRecordingListJobsTest {

    /**
     * Getters rather than stored values, so each access reads the repository's DAO and the record
     * directory as they are at that moment.
     */
    private val dao get() = MeetingRepository.getInstance().audioFileDao
    /**
     * The import is expected under this name even when the ring's file is ring_a.opus, as the last
     * test checks.
     */
    private val imported get() = File(FileUtils.getRecordDir(), "ring_a.pcm")

    @After
    fun removeTheImport() {
        runBlocking { dao.deleteByDeviceAndPaths(StandInRing.ADDRESS, listOf(imported.absolutePath)) }
        imported.delete()
    }

    /**
     * Polls up to 400 times, idling the main looper before each check so posted UI work runs, and
     * sleeping 25 ms between tries so background work can finish. That is about 10 s of sleep
     * before the AssertionError names what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A ring without the function bits [off] (byte, bits) holding two voice recordings, [first] of 2 s. */
    private fun ringWithTwoRecordings(vararg off: Pair<Int, Int>, first: String = "ring_a.pcm") {
        // For each (i, bits) pair, clears those bits in the ring's function byte i and keeps the
        // others; for example, 0x80 applied to a byte of 0xFF leaves 0x7F.
        bindStandInRing(ring = { off.forEach { (i, bits) -> functions[i] = (functions[i].toInt() and bits.inv()).toByte() } })
        // The 2000 ms given here is the duration the import tests later read back from the stored
        // row.
        StandInRing.getInstance().recordVoice(first, 2000)
        StandInRing.getInstance().recordVoice("ring_b.pcm", 1000)
    }

    /** 2 s of 16 kHz 16-bit PCM holding the ring's 440 Hz tone: about 880 sign changes a second. */
    private fun assertToneOf2s(pcm: ByteArray) {
        // 2 s × 16000 samples a second × 2 bytes a sample = 64000 bytes.
        assertEquals(64000, pcm.size)
        // Takes samples 16000 until 32000, the second second. Each is rebuilt little-endian: the
        // high byte is shifted left 8 and the low byte is masked with 0xFF so its sign does not
        // spread, and toShort restores the sample's sign.
        val lastSecond = (16000 until 32000).map { ((pcm[2 * it + 1].toInt() shl 8) or (pcm[2 * it].toInt() and 0xFF)).toShort() }
        // A sine changes sign twice a cycle, so 440 Hz gives 880 a second. The window allows 20
        // either way.
        val crossings = lastSecond.zipWithNext().count { (a, b) -> (a < 0) != (b < 0) }
        assertTrue("$crossings sign changes", crossings in 860..900)
        // A peak above 4000 rules out a near-silent signal that still crosses zero.
        assertTrue(lastSecond.maxOf { it } > 4000)
    }

    /**
     * The list has no parent to lay it out here, so it is measured and laid out at 1080 × 1920 by
     * hand. Without this, no view holder exists and the !! fails.
     */
    private fun firstRow(list: RecyclerView): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun row(list: RecyclerView, id: Int): View = firstRow(list).findViewById(id)!!

    @Test
    fun aRingWithAudioCodingListsItsRecordingsAndOneImportedIsKept() {
        ringWithTwoRecordings(9 to 0x80) // no Wi-Fi import
        val list = openFromHomeCard(RecordingListV2Activity::class.java) { it.root.findViewById(R.id.card_audio)!! }
        // The comparison is on the whole ordered list, so the ring's two recordings must appear in
        // their recorded order.
        waitFor("the ring's recordings") { list.mAdapter.data.map { it.record.fileName } == listOf("ring_a.pcm", "ring_b.pcm") }

        // Clicks the import button of the first row, ring_a.pcm.
        row(list.findViewById(R.id.recyclerView)!!, R.id.tv_import).performClick()
        // Waits for the table row first; the file's bytes and the stored duration are checked only
        // after it exists.
        waitFor("the stored recording") { runBlocking { dao.getAudioFileByPath(imported.absolutePath) } != null }
        assertToneOf2s(imported.readBytes())
        assertEquals(2000, runBlocking { dao.getAudioFileByPath(imported.absolutePath) }!!.duration)
        // The adapter's first item turns imported only after the store, which the list picks up
        // asynchronously.
        waitFor("the row marked imported") { list.mAdapter.data.first().imported }
    }

    @Test
    fun aRingWithWifiImportOpensTheWifiListWhoseKeptRecordingIsDeleted() {
        ringWithTwoRecordings()
        // 32000 zero bytes: one second of the same 16 kHz 16-bit format.
        imported.writeBytes(ByteArray(32000))
        dao.insert(AudioFileEntity(1_700_000_000_000L, StandInRing.ADDRESS, imported.name, imported.absolutePath, 1000))
        val list = openFromHomeCard(RecordingListWifiActivity::class.java) { it.root.findViewById(R.id.card_audio)!! }
        // The count text is qc_mt_5 formatted with "2", the ring's two recordings.
        waitFor("the ring's count") { list.binding.count.text.toString() == String.format(list.getString(R.string.qc_mt_5), "2") }
        // This list shows only recordings kept on the phone, here the one file and row seeded
        // above.
        waitFor("the kept recording") { list.mAdapter.data.map { it.fileName } == listOf(imported.name) }

        // The title bar's share image starts the delete screen. That screen is built from the
        // intent the shadow records.
        list.binding.titleBar.imageShare.performClick()
        val screen = Robolectric.buildActivity(RecordingLocalDeleteActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("the delete list") { screen.mAdapter.data.isNotEmpty() }
        // Lays out the delete list so its first row exists to be clicked.
        firstRow(screen.binding.recyclerView).performClick() // ticked
        screen.binding.delete.performClick()
        // Idles so the confirm dialog fragment is committed before it is looked up by its tag.
        ShadowLooper.idleMainLooper()
        screen.supportFragmentManager.findFragmentByTag("showDeleteRecordingConfirm")!!.requireView().findViewById<View>(R.id.tv_confirm)!!.performClick()
        waitFor("the recording's row to go") { runBlocking { dao.getAudioFileByPath(imported.absolutePath) } == null }
        // Confirming removes the file as well as its row.
        assertFalse(imported.exists())
    }

    @Test
    fun aRingWithoutAudioCodingListsItsRecordingsOnTheFirstListWhoseImportIsDecoded() {
        // Clearing a second function bit and naming the first recording .opus leads the card to
        // RecordingListActivity. The import must still land as ring_a.pcm.
        ringWithTwoRecordings(9 to 0x80, 10 to 0x01, first = "ring_a.opus") // its recordings are Opus
        val list = openFromHomeCard(RecordingListActivity::class.java) { it.root.findViewById(R.id.card_audio)!! }
        // This screen's adapter is named adapter rather than mAdapter.
        waitFor("the ring's recordings") { list.adapter.data.map { it.record.fileName } == listOf("ring_a.opus", "ring_b.pcm") }

        row(list.findViewById(R.id.recyclerView)!!, R.id.tv_import).performClick()
        waitFor("the stored recording") { runBlocking { dao.getAudioFileByPath(imported.absolutePath) } != null }
        // The decoded import must carry the same tone, length and duration as the PCM import.
        assertToneOf2s(imported.readBytes())
        assertEquals(2000, runBlocking { dao.getAudioFileByPath(imported.absolutePath) }!!.duration)
    }
}
