package com.branorel.smart.ui.mine.chat.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.mine.chat.QcChatActivity
import com.branorel.smart.ui.mine.chat.bean.ChatListMessage
import com.branorel.smart.ui.mine.login.LoginActivity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The support chat's pager dialog, shown as its given code builds it (nothing in the app shows
 * it): its second page's chat button opens the chat when signed in, where a question is answered
 * over the chat socket, and the login screen (for the chat's sign-in) when signed out; its other
 * button only closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPagerDialogTest {
    private lateinit var server: QcBackendServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        server = QcBackendServer.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the pager dialog on the main screen and turns to its second page. */
    private fun showPagerOnSecondPage(): DialogPager {
        val pager = DialogPager()
        pager.show(main.supportFragmentManager, "pager")
        idle()
        val dialog = pager.requireDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.chat_pager_intro), dialog.findViewById<TextView>(R.id.tv_content)!!.text)
        dialog.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(1, false)
        idle()
        return pager
    }

    @Test
    fun signedInTheChatButtonOpensTheChatWhereAQuestionIsAnswered() {
        val uid = runBlocking { RegisterRepository().register("cara@example.com", "secret1", 1).toList().last().isSuccess()!!.uid }
        UserConfig.getInstance().apply { userId = uid; loginStatus = true; contactId = ""; save() }

        val pager = showPagerOnSecondPage()
        pager.requireDialog().findViewById<View>(R.id.tv2)!!.performClick()
        idle()
        assertNull(pager.dialog)
        assertFalse(UserConfig.getInstance().csChatLogin)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(QcChatActivity::class.java.name, opened.component!!.className)

        val chat = Robolectric.buildActivity(QcChatActivity::class.java, opened).setup().get()
        fun listed() = chat.messagesAdapter.items.map { it.item as ChatListMessage }
        waitFor { chat.messagesAdapter.items.size == 2 }
        chat.binding.inputEditText.setText("My ring does not charge")
        chat.binding.sendButton.performClick()
        waitFor { chat.messagesAdapter.items.size == 4 }
        assertFalse(listed()[0].outgoing)
        assertEquals("My ring does not charge", listed()[0].text)
    }

    @Test
    fun signedOutTheChatButtonOpensTheLoginScreenAndTheOtherButtonOnlyCloses() {
        val closed = showPagerOnSecondPage()
        closed.requireDialog().findViewById<View>(R.id.tv1)!!.performClick()
        idle()
        assertNull(closed.dialog)
        assertNull(shadowOf(main).nextStartedActivity)

        val pager = showPagerOnSecondPage()
        pager.requireDialog().findViewById<View>(R.id.tv2)!!.performClick()
        idle()
        assertNull(pager.dialog)
        assertTrue(UserConfig.getInstance().csChatLogin)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        assertEquals(1, login.loginType)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(done())
    }
}
