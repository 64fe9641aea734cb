/*
 * Robolectric tests for `RecordingDeleteActivity` against the ring at `StandInRing.ADDRESS`,
 * reached through the `BleOperateManager` and `RecordHandle` singletons. Setup connects and
 * replaces the ring's files with exactly two. Teardown clears the record callback and disconnects,
 * so no state carries into the next test. `ringFiles` reads the ring's current listing through a
 * callback, and `idle()` runs queued main-looper work after each step; every assertion relies on
 * that work having run.
 */
package com.branorel.smart.ui.mt

import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.mt.activity.RecordingDeleteActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Deleting recordings on the ring from the delete screen: the ticked recording leaves the ring
 * (stand-in) and its imported copy leaves the phone; the others stay.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingRecordingDeleteJobsTest {

    @Before
    fun ringWithTwoRecordings() {
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; save() }
        // Connected first, since the listing and the deletes go over this link.
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        // Wipes whatever the ring held, then adds two files of 64000 and 32000 bytes, so the
        // screen starts with rec_a then rec_b.
        RecordHandle.getInstance().deleteAllRecordFiles()
        RecordHandle.getInstance().putRecordFile("rec_a.pcm", ByteArray(64000))
        RecordHandle.getInstance().putRecordFile("rec_b.pcm", ByteArray(32000))
        idle()
    }

    @After
    fun closeLink() {
        // Removes the callback registered by `ringFiles`, so it does not outlive the test.
        RecordHandle.getInstance().clearCallback()
        BleOperateManager.getInstance().disconnect()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The names the ring lists now. */
    private fun ringFiles(): List<String> {
        // Filled from `onFileNames`; it is cleared on each call so only the latest listing counts.
        // If no listing arrives, the list comes back empty.
        val names = ArrayList<String>()
        RecordHandle.getInstance().registerCallback(object : IRecordCallback {
            override fun onReceiver(data: ByteArray) {}
            override fun onProgress(progress: Float) {}
            override fun onComplete() {}
            override fun onActionResult(code: Int) {}
            override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                names.clear()
                names.addAll(fileNames.map { it.fileName })
            }
        })
        // The result relies on `start(0)` followed by `idle()` having delivered `onFileNames`.
        RecordHandle.getInstance().start(0)
        idle()
        return names
    }

    @Test
    fun deletingTheTickedRecordingRemovesItFromTheRingAndThePhone() {
        // A phone-side copy of rec_a is written at its record path, so the test can show the
        // delete removes it too.
        val imported = File(FileUtils.getRecordFilePath("rec_a.pcm")).apply { writeBytes(ByteArray(10)) }
        val activity = Robolectric.buildActivity(RecordingDeleteActivity::class.java).setup().visible().get()
        idle()
        // The screen lists what the ring holds.
        assertEquals(listOf("rec_a.pcm", "rec_b.pcm"), activity.adapter.data.map { it.record.fileName })

        val list = activity.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Ticks only the first row, rec_a.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(activity.adapter.data[0].selected)
        assertFalse(activity.adapter.data[1].selected)

        activity.binding.delete.performClick()
        idle()

        // `deleting` must be false again once the delete has run through.
        assertFalse(activity.deleting)
        assertEquals(listOf("rec_b.pcm"), ringFiles())
        assertFalse(imported.exists())
    }

    @Test
    fun selectAllTogglesEveryListedRecording() {
        val activity = Robolectric.buildActivity(RecordingDeleteActivity::class.java).setup().visible().get()
        idle()
        activity.binding.selectAll.performClick()
        assertTrue(activity.adapter.data.all { it.selected })
        activity.binding.selectAll.performClick()
        assertTrue(activity.adapter.data.none { it.selected })
    }

    @Test
    fun withTheRingGoneNothingIsDeleted() {
        val activity = Robolectric.buildActivity(RecordingDeleteActivity::class.java).setup().visible().get()
        idle()
        activity.binding.selectAll.performClick()
        // The link drops after everything is ticked but before delete is pressed.
        BleOperateManager.getInstance().disconnect()
        idle()
        activity.binding.delete.performClick()
        idle()
        assertFalse(activity.deleting)
        // Reconnects only so the listing can be read; both files must still be there.
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
        assertEquals(listOf("rec_a.pcm", "rec_b.pcm"), ringFiles())
    }
}
