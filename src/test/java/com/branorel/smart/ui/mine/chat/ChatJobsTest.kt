/*
 * Exercises QcChatActivity against QcBackendServer. Before each test a fresh account is registered
 * and signed in and contactId is cleared, so the chat has to get a contact id from the server.
 * Chats are opened through MainActivity and rebuilt from the captured intent. The message list is
 * read through the adapter, newest first, with each item cast to ChatListMessage, and socket and
 * HTTP results are awaited by polling while idling the main looper.
 */
package com.branorel.smart.ui.mine.chat

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.mine.chat.bean.ChatListMessage
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The support chat against the backend stand-in: a message typed and sent is listed, goes over
 * the chat socket, and the support side's answer arrives in the list; the server keeps both as the
 * contact's history, which the chat lists when it is opened again; the chat settings clear it;
 * without a network nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
        val uid = runBlocking { RegisterRepository().register("eve@example.com", "secret1", 1).toList().last().isSuccess()!!.uid }
        // contactId is emptied so that no test inherits a contact; the first test then checks that
        // the server assigned contact-<uid>.
        UserConfig.getInstance().apply { userId = uid; loginStatus = true; contactId = ""; save() }
    }

    @After
    fun stopServer() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun openChat(): QcChatActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.startActivity(Intent(main, QcChatActivity::class.java))
        return Robolectric.buildActivity(QcChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Casts every adapter item to ChatListMessage; an item of another type would throw
     * ClassCastException.
     */
    private fun QcChatActivity.listed() = messagesAdapter.items.map { it.item as ChatListMessage }

    @Test
    fun aMessageSentIsListedAndTheAnswerArrivesAndBothAreKept() {
        val uid = UserConfig.getInstance().userId
        val chat = openChat()
        // no history yet: the greeting and the quick-option menu, for the contact id the server gave
        waitFor { chat.messagesAdapter.items.size == 2 }
        assertEquals("contact-$uid", UserConfig.getInstance().contactId)
        assertEquals(chat.getString(R.string.ring_text_mine_102), chat.listed()[0].text)
        assertEquals(5, chat.listed()[0].options.size)

        chat.binding.inputEditText.setText("Where is my ring?")
        // Once the input holds text, the send button shows and the more button hides.
        assertEquals(View.VISIBLE, chat.binding.sendButton.visibility)
        assertEquals(View.GONE, chat.binding.moreButton.visibility)
        chat.binding.sendButton.performClick()
        // Index 0 is the newest item: the sent message is at the top before the server replies,
        // and the input has been cleared.
        assertEquals("Where is my ring?", chat.listed()[0].text)
        assertTrue(chat.listed()[0].outgoing)
        assertEquals("", chat.binding.inputEditText.text.toString())

        // Four items: greeting, menu, the sent message and the support answer, which repeats the
        // sent text.
        waitFor { chat.messagesAdapter.items.size == 4 }
        assertFalse(chat.listed()[0].outgoing)
        assertEquals("Where is my ring?", chat.listed()[0].text)

        // opened again, the chat lists the history the server kept: the user's message, then the answer
        val again = openChat()
        // The none-with-options check rules out the greeting menu, which would also make two
        // items.
        waitFor { again.messagesAdapter.items.size == 2 && again.listed().none { it.options.isNotEmpty() } }
        // Newest first: the answer (false) at index 0, then the user's message (true).
        assertEquals(listOf(false, true), again.listed().map { it.outgoing })
    }

    @Test
    fun clearingTheHistoryInChatSettingsEmptiesItOnTheServerAndInTheList() {
        val chat = openChat()
        waitFor { chat.messagesAdapter.items.size == 2 }
        chat.binding.inputEditText.setText("Battery question")
        chat.binding.sendButton.performClick()
        waitFor { chat.messagesAdapter.items.size == 4 }

        // the title bar's settings opens the chat settings, whose clear asks first, then clears
        chat.binding.titleBar.rightImage.performClick()
        // nextStartedActivityForResult also records the request code; the chat opens its settings
        // with 300.
        val request = shadowOf(chat).nextStartedActivityForResult
        assertEquals(300, request.requestCode)
        val settings = Robolectric.buildActivity(ChatSettingActivity::class.java, request.intent).setup().get()
        settings.findViewById<View>(R.id.btn_confirm)!!.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // 101 is the result code the settings screen sets once the clear is done; the wait covers
        // the server call.
        waitFor { shadowOf(settings).resultCode == 101 }
        // Results are not passed between separately built activities, so the chat gets the
        // settings' result by hand through receiveResult, which calls its onActivityResult.
        shadowOf(chat).receiveResult(request.intent, shadowOf(settings).resultCode, null)
        // On that result the chat empties its list.
        assertEquals(0, chat.messagesAdapter.items.size)

        // nothing is kept: opened again, the chat greets with its menu
        val again = openChat()
        waitFor { again.messagesAdapter.items.size == 2 }
        assertTrue(again.listed()[0].options.isNotEmpty())
    }

    @Test
    fun withoutANetworkNothingIsSentAndTheTextStays() {
        val chat = openChat()
        waitFor { chat.messagesAdapter.items.size == 2 }
        val connectivity = chat.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        // With no active network the chat must refuse to send; the finally restores the earlier
        // network info, so other tests keep a connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            chat.binding.inputEditText.setText("Offline question")
            chat.binding.sendButton.performClick()
            assertEquals(chat.getString(R.string.qc_text_223), ShadowToast.getTextOfLatestToast())
            assertEquals("Offline question", chat.binding.inputEditText.text.toString())
            // Still only the greeting and the menu: nothing was added.
            assertEquals(2, chat.messagesAdapter.items.size)
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network)
        }
    }

    @Test
    fun openedWithTheServerUnreachableTheChatStopsLoading() {
        server.stop()
        val chat = openChat()
        // The test passes once the chat's dialog is gone within ten seconds, even though the
        // server cannot be reached.
        waitFor { !chat.isDialogShowing() }
    }
}
