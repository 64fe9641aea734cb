/*
 * Checks the about screen and the feedback screens through Robolectric. Each is opened from the
 * Mine tab where a row leads to it, and the started activity is built from the intent the row
 * sent. Feedback goes to a QcBackendServer started before each test and stopped after it, and its
 * feedbacks() list shows what arrived. Server replies come back on other threads, so the tests
 * poll while running the main looper, either through waitFor or through a loop of the same shape.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.base.view.getVersionName
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.mine.about.AboutActivity
import com.branorel.smart.ui.mine.feedback.FeedbackActivity
import com.branorel.smart.ui.mine.feedback.FeedbackInfoActivity
import com.branorel.smart.ui.mine.feedback.FeedbackSubmitActivity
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The mine screens' jobs, each through its own screen: the about screen, and a feedback sent to
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aboutShowsNameAndVersionAndFiveQuickTapsShowTheHiddenRows() {
        // the Mine tab's about row opens it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 4 holds the MineFragment that the next line looks up.
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        // settingItem7 is the about row. Its click starts AboutActivity, which is read as the next
        // started intent.
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.settingItem7.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, opened.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, opened).setup().get()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(getAppName(), about.binding.tvAppName.text.toString())
        assertEquals(getVersionName(app), about.binding.tvAppVersion.text.toString())
        assertEquals(app.getString(R.string.qc_text_147), about.binding.titleBar.title.text.toString())
        // The agreement row starts hidden, and only the icon taps below can show it.
        assertEquals(View.GONE, about.binding.userAgreement.visibility)

        // Four taps are not enough: the hidden rows stay gone until the fifth.
        repeat(4) { about.binding.appIcon.performClick() }
        assertEquals(View.GONE, about.binding.tvChina.visibility)
        about.binding.appIcon.performClick()
        assertEquals(View.VISIBLE, about.binding.userAgreement.visibility)
        assertEquals(View.VISIBLE, about.binding.tvChina.visibility)
    }

    @Test
    fun feedbackIsRefusedOnTheScreenWithoutAnAtSignOrWithoutAPicture() {
        // Opened directly, with no topic extras, so that only the screen's own input checks are
        // exercised.
        val screen = Robolectric.buildActivity(FeedbackSubmitActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        // An email with no @ is refused first, with the qc_text_219 toast.
        screen.binding.emailEdit.setText("ann.example.com")
        screen.binding.contentEdit.setText("text")
        screen.binding.btnSubmit.performClick()
        assertEquals(app.getString(R.string.qc_text_219), ShadowToast.getTextOfLatestToast())

        // With a valid email, the missing picture is refused next, with the qc_text_449 toast.
        screen.binding.emailEdit.setText("ann@example.com")
        screen.binding.btnSubmit.performClick()
        assertEquals(app.getString(R.string.qc_text_449), ShadowToast.getTextOfLatestToast())
        // Gives any background send time to run and reach the server before the check that nothing
        // arrived.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.feedbacks().isEmpty())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun feedbackTopicsFromTheMineTabAreListedByTypeAndATopicIsSentFromTheSubmitScreen() {
        // Two topics in English, types 1 and 2. Each list below ends up with one row, and the
        // firmware list's row leads to type 2.
        server.putFeedbackTopic("en", 1, "steps are wrong")
        server.putFeedbackTopic("en", 2, "firmware hangs")
        // the Mine tab's feedback row opens the topics
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.settingItem4.performClick()
        val topicsIntent = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, topicsIntent.component!!.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, topicsIntent).setup().get()
        val features = feedback.findViewById<RecyclerView>(R.id.rcv_features)!!
        val firmware = feedback.findViewById<RecyclerView>(R.id.rcv_fw)!!
        // The same polling as waitFor, repeated until both lists have been filled from the server.
        val deadline = System.currentTimeMillis() + 10_000
        while ((features.adapter!!.itemCount == 0 || firmware.adapter!!.itemCount == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, features.adapter!!.itemCount)
        assertEquals(1, firmware.adapter!!.itemCount)

        // the firmware list's row opens its topics; a topic opens the submit screen, which sends it
        firmware.measure(0, 0)
        firmware.layout(0, 0, 1080, 1920)
        firmware.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val info = Robolectric.buildActivity(FeedbackInfoActivity::class.java, shadowOf(feedback).nextStartedActivity).setup().get()
        val topics = info.binding.rcvList
        topics.measure(0, 0)
        topics.layout(0, 0, 1080, 1920)
        topics.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(info).nextStartedActivity
        assertEquals(FeedbackSubmitActivity::class.java.name, opened.component!!.className)
        // The topic's type and text reach the submit screen as the "typeId" and "content" extras.
        assertEquals(2, opened.getIntExtra("typeId", 0))
        assertEquals("firmware hangs", opened.getStringExtra("content"))
        val screen = Robolectric.buildActivity(FeedbackSubmitActivity::class.java, opened).setup().get()
        screen.binding.emailEdit.setText("ann@example.com")
        screen.binding.contentEdit.setText("the ring lost its steps")
        // Adds a picture file directly to the screen's list, which meets the picture rule without
        // a picker.
        screen.files.add(File.createTempFile("picture", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        screen.binding.btnSubmit.performClick()
        // Sending finishes the screen only after the server has taken the feedback.
        waitFor { screen.isFinishing }
        val sent = server.feedbacks().single()
        // The fields of the sent JSON are read as strings. typeId carries the type that came in
        // the intent extra.
        assertEquals("2", sent.get("typeId").asString)
        assertEquals("ann@example.com", sent.get("email").asString)
        assertEquals("the ring lost its steps", sent.get("content").asString)
        assertTrue(screen.isFinishing)
    }

    /**
     * Polls every 50 ms for up to 10 seconds, running main-looper tasks each round. On timeout it
     * returns silently and leaves the failure to the next assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
