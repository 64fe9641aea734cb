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
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.ui.mine.chat.QcChatActivity
import com.branorel.smart.ui.mine.chat.bean.ChatListMessage
import com.branorel.smart.ui.mine.login.LoginActivity
import com.lanriren.ble.base.bluetooth.StandInRing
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
 * The support chat's pager dialog, which the home tab shows once for a bound ring of a model the
 * support chat serves (the server's list, kept at the main screen's start): its second page's chat
 * button opens the chat when signed in, where a question is answered over the chat socket, and the
 * sign-in when signed out, after which the chat opens; its other button closes it and shows the
 * touch guide for a ring with touch.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPagerDialogTest {
    private lateinit var server: QcBackendServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        server = QcBackendServer.start()
        server.putSupportChat(StandInRing.NAME, StandInRing.HW_VERSION)
    }

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun homeOf(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("tab0") as HealthyFragment

    private fun pagerOf(activity: MainActivity) = homeOf(activity).childFragmentManager.findFragmentByTag("dialogPager") as DialogPager?

    /** The main screen gets the support list at its start; the stand-in ring is then bound, and the home tab shows the pager. */
    private fun pagerOnTheHomeTab(): DialogPager {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { UserConfig.getInstance().supportCs.contains(StandInRing.NAME) }
        bindStandInRing()
        idle()
        val pager = pagerOf(main)!!
        assertTrue(pager.requireDialog().isShowing)
        return pager
    }

    /** The home tab's pager, turned to its second page. */
    private fun pagerOnSecondPage(): DialogPager {
        val pager = pagerOnTheHomeTab()
        pager.requireDialog().findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(1, false)
        idle()
        return pager
    }

    @Test
    fun aRingOfASupportModelBoundTheHomeTabShowsThePagerOnce() {
        val pager = pagerOnTheHomeTab()
        assertEquals(main.getString(R.string.chat_pager_intro), pager.requireDialog().findViewById<TextView>(R.id.tv_content)!!.text)
        assertEquals(StandInRing.ADDRESS, UserConfig.getInstance().touchGuideMac)
        pager.dismiss()
        idle()

        // the next start of the main screen, the same ring bound: no pager
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertNull(pagerOf(again))
    }

    @Test
    fun signedInItsChatButtonOpensTheChatWhereAQuestionIsAnswered() {
        val uid = runBlocking { RegisterRepository().register("cara@example.com", "secret1", 1).toList().last().isSuccess()!!.uid }
        UserConfig.getInstance().apply { userId = uid; loginStatus = true; contactId = ""; save() }

        val pager = pagerOnSecondPage()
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
    fun signedOutItsChatButtonOpensTheSignInAfterWhichTheChatOpens() {
        runBlocking { RegisterRepository().register("dan@example.com", "secret1", 1).toList() }
        UserConfig.getInstance().apply { loginStatus = false; save() }

        val pager = pagerOnSecondPage()
        pager.requireDialog().findViewById<View>(R.id.tv2)!!.performClick()
        idle()
        assertNull(pager.dialog)
        assertTrue(UserConfig.getInstance().csChatLogin)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        assertEquals(1, login.loginType)

        login.binding.userEmail.setText("dan@example.com")
        login.binding.userPwd.setText("secret1")
        login.binding.btnLogin.performClick()
        waitFor { login.isFinishing }
        idle()
        // the sign-in goes on to a main screen, and the home tab opens the chat after it (the last started)
        assertEquals(QcChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertFalse(UserConfig.getInstance().csChatLogin)
    }

    @Test
    fun itsOtherButtonClosesItAndShowsTheTouchGuideForARingWithTouch() {
        val pager = pagerOnSecondPage()
        pager.requireDialog().findViewById<View>(R.id.tv1)!!.performClick()
        idle()
        assertNull(pager.dialog)
        assertNull(shadowOf(main).nextStartedActivity)
        val guide = homeOf(main).childFragmentManager.findFragmentByTag("guideDialog") as GuideDialogPager
        assertTrue(guide.requireDialog().isShowing)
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
