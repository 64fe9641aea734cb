package com.branorel.smart.ui.mine.chat

import android.content.Intent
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

/**
 * The support chat against the backend stand-in: a message typed and sent is listed, goes over
 * the chat socket, and the support side's answer arrives in the list; the server keeps both as the
 * contact's history, which the chat lists when it is opened again.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
        val uid = runBlocking { RegisterRepository().register("eve@example.com", "secret1", 1).toList().last().isSuccess()!!.uid }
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
        assertEquals(View.VISIBLE, chat.binding.sendButton.visibility)
        assertEquals(View.GONE, chat.binding.moreButton.visibility)
        chat.binding.sendButton.performClick()
        assertEquals("Where is my ring?", chat.listed()[0].text)
        assertTrue(chat.listed()[0].outgoing)
        assertEquals("", chat.binding.inputEditText.text.toString())

        waitFor { chat.messagesAdapter.items.size == 4 }
        assertFalse(chat.listed()[0].outgoing)
        assertEquals("Where is my ring?", chat.listed()[0].text)

        // opened again, the chat lists the history the server kept: the user's message, then the answer
        val again = openChat()
        waitFor { again.messagesAdapter.items.size == 2 && again.listed().none { it.options.isNotEmpty() } }
        assertEquals(listOf(false, true), again.listed().map { it.outgoing })
    }
}
