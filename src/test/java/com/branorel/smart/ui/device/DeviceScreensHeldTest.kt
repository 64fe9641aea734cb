/*
 * Tests four device screens against StandInRing over a live link. Contacts are reordered, written
 * to the ring and saved in the database. A recording is listed and played, an e-book is deleted in
 * edit mode, and a card is written and read back. Each test starts from a reset, bound and
 * connected ring in ring(), and closeLink() drops the link afterwards, so no link state carries
 * between tests. RecyclerViews are laid out by hand because their view holders exist only after a
 * layout pass.
 */
package com.branorel.smart.ui.device

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.device.contact.ContactActivity
import com.branorel.smart.ui.device.ebook.EbookManagerActivity
import com.branorel.smart.ui.device.more.ecard.CardActivity
import com.branorel.smart.ui.device.record.PlayFileActivity
import com.branorel.smart.ui.device.record.RecordListActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.file.EbookHandle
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Held-out device screens (they come in with the dispatcher group): contacts written to
 * the ring, its recordings listed and played, its e-books deleted, a card written and shown.
 * Goes to src/test/java/com/branorel/smart/ui/device/ once the group is in the build.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensHeldTest {

    /**
     * Runs every task queued on the main looper, so callbacks posted back from the ring reach the
     * screens before anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun ring() {
        // Disconnects first, so the reset and the new connection start from no link whatever ran
        // earlier.
        BleOperateManager.getInstance().disconnect()
        StandInRing.reset()
        UserConfig.getInstance().apply {
            // Both address fields get the ring's address before connecting, and save() stores
            // them.
            deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS; save()
        }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        idle()
    }

    @After
    fun closeLink() {
        BleOperateManager.getInstance().disconnect()
        idle()
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920, so findViewHolderForAdapterPosition
     * returns bound holders instead of null.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun contactsAreWrittenToTheRingInTheirOrderAndSaved() {
        val dao = QcDatabase.getDatabase(RuntimeEnvironment.getApplication()).qcContactDao()
        dao.insertAll(listOf(
            ContactsEntity(StandInRing.ADDRESS, "100", "Ann", 0, "A"),
            ContactsEntity(StandInRing.ADDRESS, "200", "Bob", 0, "B"),
        ))
        val activity = Robolectric.buildActivity(ContactActivity::class.java, Intent().putExtra("type", 1)).setup().get()
        idle()
        // Both inserted rows are loaded for the ring's address.
        assertEquals(2, activity.viewModel.contacts.size)

        // A move enables the button; the ring then takes the list in its new order.
        activity.adapter.onItemMove(0, 1)
        assertTrue(activity.binding.actionButton.isEnabled)
        activity.binding.actionButton.performClick()
        idle()
        // The last file the ring received is the contact list. Its bytes decode as UTF-8, and
        // after row 0 moved to row 1, Bob comes before Ann.
        val file = StandInRing.getInstance().files.last()
        assertEquals(ContactActivity.FILE_TYPE_CONTACTS, file.type)
        val text = String(file.data, Charsets.UTF_8)
        assertTrue(text.indexOf("Bob") < text.indexOf("Ann"))
        // The button turns off again once the write is done.
        assertFalse(activity.binding.actionButton.isEnabled)
        // the list is saved off the main thread (the old rows removed, then the new order stored)
        val saved = { dao.queryByMac(StandInRing.ADDRESS).map { it.phoneNumber } }
        // Polls every 50 ms for up to 10 s because the save runs on another thread; if time runs
        // out, the final assert reports the order it found.
        val deadline = System.currentTimeMillis() + 10_000
        while (saved() != listOf("200", "100") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("200", "100"), saved())
    }

    @Test
    fun aRecordingOfTheRingIsListedAndPlays() {
        // Puts one 64000-byte recording on the ring; the list size, the size extra and the
        // duration checked below all come from this file.
        RecordHandle.getInstance().putRecordFile("rec1.wav", ByteArray(64000))
        val list = Robolectric.buildActivity(RecordListActivity::class.java).setup().get()
        idle()
        layout(list.binding.recyclerView)
        assertEquals(1, list.mList.size)
        // A click on the first row starts PlayFileActivity, with the file's byte count as the size
        // extra.
        list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val play = shadowOf(list).nextStartedActivity
        assertEquals(PlayFileActivity::class.java.name, play.component!!.className)
        assertEquals(64000, play.getIntExtra("size", 0))

        val player = Robolectric.buildActivity(PlayFileActivity::class.java, play).setup().get()
        player.binding.ivPlay.performClick()
        idle()
        assertTrue(player.isPlaying)
        // The 64000-byte file is expected to show as 2 seconds long.
        assertEquals(2, player.durationSeconds)
    }

    @Test
    fun aBookSelectedInEditModeIsDeletedFromTheRing() {
        EbookHandle.getInstance().putEbook("one")
        EbookHandle.getInstance().putEbook("two")
        val activity = Robolectric.buildActivity(EbookManagerActivity::class.java).setup().get()
        idle()
        layout(activity.binding.recyclerView)
        assertEquals(2, activity.viewModel.books.size)

        // The title bar's right text switches the screen into edit mode, and the list is laid out
        // again after the switch.
        activity.binding.titleBar.rightText.performClick()
        assertTrue(activity.editMode)
        layout(activity.binding.recyclerView)
        // Selects the second book, two, and deletes it; only one should remain, and edit mode
        // should end.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.binding.tvEbookDelete.performClick()
        idle()
        assertEquals(listOf("one"), activity.viewModel.books.map { it.bookName })
        assertFalse(activity.editMode)
    }

    @Test
    fun aCardWrittenToTheRingIsShownAsItsCode() {
        val intent = Intent().putExtra("type", 1).putExtra("name", "Pay")
        val activity = Robolectric.buildActivity(CardActivity::class.java, intent).setup().get()
        idle()
        // Type 1 with a name extra shows the action button.
        assertEquals(View.VISIBLE, activity.binding.btnAction.visibility)

        // Writes a card to slot 1 and reads it back, both through a CallbackDispatcher aimed at
        // this activity, so the read's result reaches the screen.
        LargeDataHandler.getInstance().writeECard(1, "http://127.0.0.1/pay", com.realsil.sdk.bbpro.a8.CallbackDispatcher(activity, 1))
        LargeDataHandler.getInstance().readECard(1, com.realsil.sdk.bbpro.a8.CallbackDispatcher(activity, 1))
        idle()
        // The handler keeps the written text under key 1, and the activity shows that same text as
        // its code.
        assertEquals("http://127.0.0.1/pay", LargeDataHandler.getInstance().cards[1])
        assertEquals(View.VISIBLE, activity.binding.layoutCode.visibility)
        assertEquals("http://127.0.0.1/pay", activity.codeUrl)
    }
}
