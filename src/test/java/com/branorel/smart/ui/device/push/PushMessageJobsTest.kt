/*
 * Feeds push payloads to MyFirebaseMessagingService the way the push host would and checks what
 * the app does with each message type. The payload tests use a backend started per test, users
 * registered on it, and a signed-in UserConfig. Type 1 leads to the friend invite dialog and a
 * notification, type 2 to the lover invite dialog, and type 3, with reminders on, to a
 * NotificationEventNotifyReq to StandInRing and a toast. Messages for a signed-out user, or for a
 * feature that is switched off, are dropped; a new token is persisted and posted as a sticky
 * event.
 */
package com.branorel.smart.ui.device.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.dialog.CommonAgreeDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.watch.connectStandInRing
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.device.push.service.MyFirebaseMessagingService
import com.branorel.smart.ui.friends.FriendRankingActivity
import com.branorel.smart.ui.friends.FriendsInviteListActivity
import com.branorel.smart.ui.friends.LoverSpaceActivity
import com.branorel.smart.ui.friends.adapter.RankingStepAdapter
import com.branorel.smart.ui.friends.event.PushCidEvent
import com.branorel.smart.ui.friends.vm.FriendsRepository
import com.branorel.smart.ui.friends.vm.LoverRepository
import com.google.firebase.messaging.RemoteMessage
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.NotificationEventNotifyReq
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Push messages, handed to the app's messaging service as the push host would (a RemoteMessage of
 * its data, the token it gives): an invite answered from the main screen, a lover reminder sent
 * on to the ring, a message for a signed-out user dropped, a new token kept.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageJobsTest {
    /**
     * Each test starts its own QcBackendServer and stops it afterwards; the repositories used
     * below talk to it.
     */
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
        // Some tests connect StandInRing, so the bound ring is forgotten here to keep it from
        // carrying into the next test.
        forgetBoundRing()
    }

    private fun register(email: String): Long = runBlocking {
        // Only the flow's last emission counts; if registration did not succeed, the !! fails the
        // test at this point instead of passing a missing uid along.
        RegisterRepository().register(email, "secret1", 1).toList().last().isSuccess()!!.uid
    }

    /**
     * Returns the config, so a caller can chain more switches and save again, as the lover
     * reminder test does.
     */
    private fun signIn(uid: Long) = UserConfig.getInstance().apply {
        userId = uid
        loginStatus = true
        supportFriends = true
        supportLover = true
        save()
    }

    /**
     * Polls for up to 10 seconds, sleeping 50 ms and draining the main looper each round, because
     * backend calls finish off the main thread. On timeout it returns silently, so the assertion
     * that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A getter, so each use builds and creates a new service instance; no service state is shared
     * between calls.
     */
    private val service get() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /** A message from [uid] ([email]) of [type], its model in the data's transmission. */
    private fun push(type: Int, uid: Long, email: String) {
        val json = """{"email":"$email","nick":"${email.substringBefore('@')}","type":$type,"uid":$uid}"""
        // Idle so that whatever the service posts to the main thread, such as a dialog or a toast,
        // has happened when the caller checks.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("transmission", json) }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Read fresh on every use from the shadow NotificationManager, so each check sees all
     * notifications posted so far.
     */
    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** The invite dialog the main screen shows under [tag]: its confirm button accepts. */
    private fun accept(main: MainActivity, tag: String) {
        val dialog = main.supportFragmentManager.findFragmentByTag(tag) as CommonAgreeDialog
        // requireView throws if the dialog has no view yet, so this also checks that the dialog is
        // on screen.
        dialog.requireView().findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    private fun nextScreen(main: MainActivity, cls: Class<*>) = run {
        // Peeks first and does not consume, so waiting leaves the intent queued; the line below
        // then takes it off the queue and asserts its class.
        waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == cls.name }
        // The returned intent is what the caller builds the next activity from, so that screen
        // gets exactly the extras the app sent.
        shadowOf(main).nextStartedActivity.also { assertEquals(cls.name, it?.component?.className) }
    }

    @Test
    fun friendInvitePushedWhileTheMainScreenShowsIsAcceptedAndTheRankingShowsTheInviter() {
        val ann = register("ann@example.com")
        val bob = register("bob@example.com")
        signIn(ann)
        // Ann sends the invite while signed in, with retCode 0 required, so the backend holds a
        // pending invite before Bob signs in and receives the push.
        assertEquals(0, runBlocking { FriendsRepository.getInstance.inviteFriend("bob@example.com").toList().last().retCode })
        signIn(bob)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        push(1, ann, "ann@example.com")
        val notification = notifications.single()
        // The notification's tap target is the invite list, while accepting through the dialog
        // goes on to the ranking.
        assertEquals(FriendsInviteListActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        accept(main, "invite_friend")

        val ranking = Robolectric.buildActivity(FriendRankingActivity::class.java, nextScreen(main, FriendRankingActivity::class.java)).setup().get()
        val rows = ranking.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rows.adapter!!.itemCount == 2 }
        // The ranking lists uids as strings, so both registered ids are converted before they are
        // compared as sets.
        assertEquals(setOf(ann.toString(), bob.toString()), (rows.adapter as RankingStepAdapter).data.map { it.uid }.toSet())
    }

    @Test
    fun loverInvitePushedAndAcceptedOpensTheLoverSpace() {
        val ann = register("ann@example.com")
        val bob = register("bob@example.com")
        signIn(ann)
        // The lover invite goes the same way as the friend one, through LoverRepository and again
        // with retCode 0 required.
        assertEquals(0, runBlocking { LoverRepository.getInstance.inviteLover("bob@example.com").toList().last().retCode })
        signIn(bob)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        push(2, ann, "ann@example.com")
        accept(main, "invite_lover")

        val space = Robolectric.buildActivity(LoverSpaceActivity::class.java, nextScreen(main, LoverSpaceActivity::class.java)).setup().get()
        // The partner's name comes from the backend asynchronously, so the test waits before it
        // asserts.
        waitFor { space.binding.tvLoveName.text.toString() == "ann" }
        assertEquals("ann", space.binding.tvLoveName.text.toString())
    }

    @Test
    fun loverReminderWithRemindersOnSendsTheRingItsEvent() {
        // Reminders are switched on and saved on top of the signed-in config that signIn returns.
        signIn(register("bob@example.com")).apply { loverRemindOpen = true; save() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The ring is connected after the main screen is built, so the event is sent over a live
        // link when the push arrives.
        connectStandInRing()

        push(3, register("ann@example.com"), "ann@example.com")
        val sent = StandInRing.getInstance().received.filter { it[0] == NotificationEventNotifyReq.KEY }
        // Exactly one event frame was sent, and its second byte is 1.
        assertEquals(listOf(1), sent.map { it[1].toInt() })
        // the main screen shows: a toast in the notification's place
        assertEquals(main.getString(R.string.friends_text_29), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun messageForASignedOutUserIsDropped() {
        // Friends support is on, but the user is never signed in, so the sign-in state alone
        // decides the drop.
        UserConfig.getInstance().apply { supportFriends = true; save() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        push(1, register("ann@example.com"), "ann@example.com")
        assertNull(main.supportFragmentManager.findFragmentByTag("invite_friend"))
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun remindersOffOrAFeatureTheRingLacksDropTheMessage() {
        // Friends support is turned off after sign-in, and reminders are never switched on, so the
        // type 3 and type 1 pushes below each hit one of the two conditions.
        signIn(register("bob@example.com")).apply { supportFriends = false; save() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        connectStandInRing()

        val ann = register("ann@example.com")
        push(3, ann, "ann@example.com")
        push(1, ann, "ann@example.com")
        assertTrue(StandInRing.getInstance().received.none { it[0] == NotificationEventNotifyReq.KEY })
        assertFalse(ShadowToast.showedToast(main.getString(R.string.friends_text_29)))
        assertNull(main.supportFragmentManager.findFragmentByTag("invite_friend"))
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aMessageWithoutTransmissionIsReadFromItsNotificationBody() {
        val ann = register("ann@example.com")
        signIn(register("bob@example.com"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val json = """{"email":"ann@example.com","type":1,"uid":$ann}"""
        // With no "transmission" entry, the payload sits in the notification body, and "gcm.n.e"
        // set to "1" marks the message as carrying a notification.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", json) }))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("invite_friend") is CommonAgreeDialog)
    }

    @Test
    fun newTokenIsKeptForUpload() {
        service.onNewToken("token-1")

        // A new UserConfig reads the saved preferences, so these checks show that the token was
        // persisted and not only held in memory.
        val stored = UserConfig(RuntimeEnvironment.getApplication() as QCApplication)
        assertEquals("token-1", stored.pushCid)
        assertEquals("token-1", stored.pendingPushCid)
        assertTrue(stored.pushCidPendingUpload)
        // The token is also posted as a sticky event, so a subscriber that registers later still
        // receives it.
        assertEquals("token-1", EventBus.getDefault().getStickyEvent(PushCidEvent::class.java).token)
    }
}
