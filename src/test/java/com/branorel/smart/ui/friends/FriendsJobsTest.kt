package com.branorel.smart.ui.friends

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.addSystemScreen
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.watch.bindThroughTheBindScreen
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.branorel.smart.ui.friends.adapter.MemorialModelAdapter
import com.branorel.smart.ui.friends.adapter.RankingStepAdapter
import com.branorel.smart.ui.friends.adapter.FriendStepAdapter
import com.branorel.smart.ui.friends.model.UploadDataModel
import com.lanriren.qc_utils.date.DateUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.branorel.smart.ui.friends.vm.FriendsRepository
import com.branorel.smart.ui.friends.vm.LoverRepository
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The friends jobs against the backend stand-in: a lover invited and accepted, then a memorial
 * day added on its screen and listed; a friend invited, accepted and in the ranking.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsJobsTest {
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
        // Forgetting the bound ring after each test keeps the ring bound in the Friends tab test
        // from reaching later tests.
        forgetBoundRing()
    }

    private fun register(email: String): Long = runBlocking {
        // Collects the whole registration flow and takes its last state; isSuccess() gives the
        // result holding the new uid, and !! throws if the last state carries none.
        RegisterRepository().register(email, "secret1", 1).toList().last().isSuccess()!!.uid
    }

    private fun signIn(uid: Long) {
        // Writes the uid and the logged-in flag to the shared config and saves them, so later
        // requests and screens act as that user.
        UserConfig.getInstance().apply {
            userId = uid
            loginStatus = true
            save()
        }
    }

    /**
     * Polls every 50 ms for at most 10 s, idling the main looper so posted results reach the
     * views. On timeout it returns quietly, so the following assertion or !! is what fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun loverInvitedAcceptedThenMemorialDayAddedAndListed() {
        // the lover space, as the home list's lover card opens it (HealthyClickListener)
        val ann = register("ann@example.com")
        val bob = register("bob@example.com")
        signIn(ann)
        val annSpace = Robolectric.buildActivity(LoverSpaceActivity::class.java).setup().get()
        annSpace.binding.tvInvite.performClick()
        // The invite click only records its intent; the inviter screen is built from that intent.
        val inviter = Robolectric.buildActivity(InviterUserActivity::class.java, shadowOf(annSpace).nextStartedActivity).setup().get()
        inviter.findViewById<EditText>(R.id.et_contact_email)!!.setText("bob@example.com")
        inviter.findViewById<View>(R.id.tv_invite)!!.performClick()
        waitFor { inviter.isFinishing }
        // A sent invitation finishes the inviter screen and starts the result screen.
        assertEquals(LoverInviterResultActivity::class.java.name, shadowOf(inviter).nextStartedActivity.component!!.className)

        // bob, on his phone: his lover space's invite list shows ann's invitation, and he accepts it
        signIn(bob)
        val bobSpace = Robolectric.buildActivity(LoverSpaceActivity::class.java).setup().get()
        bobSpace.binding.titleBar.ivRight.performClick()
        val bobList = Robolectric.buildActivity(LoverInviteListActivity::class.java, shadowOf(bobSpace).nextStartedActivity).setup().get()
        val rows = bobList.binding.recyclerView
        waitFor { rows.adapter!!.itemCount > 0 }
        // Without a measure and layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        // Agreeing on the first row accepts ann's invitation and finishes bob's list.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_agreement)!!.performClick()
        waitFor { bobList.isFinishing }

        // ann's lover space now shows bob; its memorial day row opens the couple's memorial days
        signIn(ann)
        val space = Robolectric.buildActivity(LoverSpaceActivity::class.java).setup().get()
        // The name only appears once the lover space has come back from the server.
        waitFor { space.binding.tvLoveName.text.toString() == "bob" }
        assertEquals(View.VISIBLE, space.binding.nslLoverData.visibility)
        space.binding.clsMemorialDay.performClick()
        val memorials = Robolectric.buildActivity(LoverMemorialActivity::class.java, shadowOf(space).nextStartedActivity).setup().get()
        memorials.findViewById<View>(R.id.tvRightImage)!!.performClick()
        val screen = Robolectric.buildActivity(AddMemorialActivity::class.java, shadowOf(memorials).nextStartedActivity).setup().get()
        // nothing is sent without a text
        screen.binding.tvSave.performClick()
        // The date is set through the activity's static date-set handler rather than a picker. It
        // fills startTimeStamp, which is checked below against the listed row.
        AddMemorialActivity.onDateSet(screen, 2024, 2, 14)
        screen.binding.etContent.setText("first date")
        screen.binding.tvSave.performClick()
        // With both a date and a text, saving sends the memorial day and finishes the screen once
        // the server answers.
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)

        // the memorial screen it came from lists it again, and a tap opens its detail
        val list = memorials.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { list.adapter!!.itemCount > 0 }
        // single() fails unless exactly one memorial day is listed, which also shows that the
        // first, empty save sent nothing.
        val listed = (list.adapter as MemorialModelAdapter).data.single()
        assertEquals("first date", listed.eventData)
        assertEquals(screen.startTimeStamp, listed.eventDate)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(memorials).nextStartedActivity
        assertEquals(MemorialDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen receives the memorial as a JSON string extra.
        assertTrue(detail.getStringExtra(MemorialDetailActivity.DATA_JSON)!!.contains("first date"))
    }

    @Test
    fun myQrCodeScreenShowsTheSignedInAccountAsACodeTheScannerReads() {
        UserConfig.getInstance().apply {
            userEmail = "ann@example.com"
            save()
        }
        val screen = Robolectric.buildActivity(MyQrCodeActivity::class.java).setup().get()
        assertEquals("ann@example.com", screen.binding.tvAccount.text.toString())
        // Decoding the bitmap back to the email shows that the drawn code and the scanner agree.
        assertEquals("ann@example.com", QRCodeScanActivity.decodeQrCode(screen.qrBitmap!!))
    }

    @Test
    fun fromTheFriendsTabAFriendIsInvitedAcceptsTheRankingShowsBothAndHisRowHisSteps() {
        val ann = register("ann@example.com")
        val bob = register("bob@example.com")
        // bob's phone sent his day to the server (as his own Friends tab does)
        signIn(bob)
        // The day carries today's date from DateUtil and 4321 steps, the figure that bob's home
        // screen later shows.
        val day = UploadDataModel(DateUtil().y_M_D, 4321, 120, 3000, 70, 98, "", "", System.currentTimeMillis())
        // A retCode of 0 in the last state is taken as success.
        assertEquals(0, runBlocking { FriendsRepository.getInstance.uploadHealthData(listOf(day)).toList().last().retCode })
        signIn(ann)
        // ann's ring, bound from the bind screen: its start-up tells the app it keeps friends
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        bindThroughTheBindScreen(main)
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_friends
        shadowOf(Looper.getMainLooper()).idle()
        // The view of the tab's one FriendsFragment is kept and used again after the user is
        // switched, since the same activity stays open.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<FriendsFragment>().single().requireView()

        // ann: the invite list of the tab's title bar, its invite button, bob's address
        tab.findViewById<View>(R.id.iv_extra_action)!!.performClick()
        val list = Robolectric.buildActivity(FriendsInviteListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        list.findViewById<View>(R.id.tv_invite)!!.performClick()
        val inviter = Robolectric.buildActivity(InviterUserActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        inviter.findViewById<EditText>(R.id.et_contact_email)!!.setText("bob@example.com")
        inviter.findViewById<View>(R.id.tv_invite)!!.performClick()
        waitFor { inviter.isFinishing }
        assertEquals(LoverInviterResultActivity::class.java.name, shadowOf(inviter).nextStartedActivity.component!!.className)
        // A sent invite also finishes the invite list it was opened from.
        assertTrue(list.isFinishing)

        // bob, on his phone: the same list shows ann's invitation, and he accepts it
        signIn(bob)
        // The same tab, now acting as bob.
        tab.findViewById<View>(R.id.iv_extra_action)!!.performClick()
        val bobList = Robolectric.buildActivity(FriendsInviteListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rows = bobList.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rows.adapter!!.itemCount > 0 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_agreement)!!.performClick()
        waitFor { bobList.isFinishing }

        // the accepted invitation refreshes the tab: both are ranked
        val ranking = tab.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Accepting refreshes the ranking, which is awaited until it holds both users.
        waitFor { ranking.adapter!!.itemCount == 2 }
        val ranked = (ranking.adapter as RankingStepAdapter).data
        // Ranking uids are strings, so the Long ids are compared as text, and as a set because the
        // order is not fixed.
        assertEquals(setOf(ann.toString(), bob.toString()), ranked.map { it.uid }.toSet())

        // back on ann's phone, bob's row opens his home: his steps of the day and his history
        signIn(ann)
        ranking.measure(0, 0)
        ranking.layout(0, 0, 1080, 1920)
        // The row is looked up by uid because the order of the ranking is not fixed.
        ranking.findViewHolderForAdapterPosition(ranked.indexOfFirst { it.uid == bob.toString() })!!.itemView.performClick()
        val home = Robolectric.buildActivity(FriendHomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("4321", home.binding.tvSteps.text.toString())
        waitFor { home.binding.recyclerView.adapter!!.itemCount > 0 }
        // The history holds exactly the one uploaded day.
        assertEquals(listOf(4321), (home.binding.recyclerView.adapter as FriendStepAdapter).data.map { it.step })
        // her own row opens her page: a top picture from the camera lands in the file it is given and is uploaded
        ranking.findViewHolderForAdapterPosition(ranked.indexOfFirst { it.uid == ann.toString() })!!.itemView.performClick()
        val mine = Robolectric.buildActivity(FriendHomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        mine.binding.ivTopBg.performClick()
        addSystemScreen(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_take_photo)!!.performClick()
        // The photo choice starts the camera for a result, and its intent is read back from the
        // shadow.
        val camera = shadowOf(mine).nextStartedActivityForResult.intent
        // the camera writes the app's cache file that the given address names
        val out = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output address goes through the app's image picker file provider.
        assertEquals("com.branorel.smart.imagePicker.provider", out.authority)
        // Writes 500 bytes into the cache file named by the address's last path segment, as the
        // camera would.
        java.io.File(mine.cacheDir, out.lastPathSegment!!).writeBytes(ByteArray(500) { 7 })
        // The result comes back with no data intent, so the page has to take the picture from the
        // file it named.
        shadowOf(mine).receiveResult(camera, Activity.RESULT_OK, null)
        // The upload's LiveData is set once the server has answered.
        waitFor { mine.viewModel.uploadImgLD.value != null }
        assertTrue(mine.viewModel.uploadImgLD.value!!.isSuccess)
        // its Device tab, opened by the bind, stops listening to the ring for later tests
        screen.pause().stop().destroy()
    }

    @Test
    fun rankingScreenListsBothFriendsAndTheSignedInUsersRankAndName() {
        // the home list's friends card opens it (HealthyClickListener)
        val ann = register("ann@example.com")
        val bob = register("bob@example.com")
        val friends = FriendsRepository.getInstance
        signIn(ann)
        // The invitation and its acceptance go through the repository directly, with no screens.
        assertEquals(0, runBlocking { friends.inviteFriend("bob@example.com").toList().last().retCode })
        signIn(bob)
        assertEquals(0, runBlocking { friends.agreementOrRefuse(ann.toString(), true).toList().last().retCode })

        val screen = Robolectric.buildActivity(FriendRankingActivity::class.java).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rows.adapter!!.itemCount == 2 }
        assertEquals(setOf(ann.toString(), bob.toString()), (rows.adapter as RankingStepAdapter).data.map { it.uid }.toSet())
        waitFor { screen.findViewById<TextView>(R.id.tv_name)!!.text.isNotEmpty() }
        // tv_name shows the signed-in user, bob here. His rank may be 1 or 2, since neither
        // account uploaded steps in this test and their order is not fixed.
        assertEquals("bob", screen.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.tv_ranking)!!.text.toString() in setOf("1", "2"))
    }

    @Test
    fun theFriendsListWithTheServerUnreachableEndsInAFailedState() {
        signIn(register("ann@example.com"))
        // The server is stopped after registering, so the sign-in holds a real uid while the
        // request cannot reach any server.
        server.stop()
        val states = runBlocking { FriendsRepository.getInstance.familyDataList().toList() }
        // The flow emits exactly one state, with code -11111; no other state comes before it.
        assertEquals(listOf(-11111), states.map { it.retCode })
    }

    @Test
    fun aFriendInviteAndTheInviteListsWithTheServerUnreachableEndInFailedStates() {
        signIn(register("ann@example.com"))
        server.stop()
        val friends = FriendsRepository.getInstance
        // Each of the three flows is collected in full, one after another.
        val states = runBlocking { listOf(friends.inviteFriend("bob@example.com").toList(), friends.myInvitationList().toList(), friends.inviteMyList().toList()) }
        assertEquals(List(3) { listOf(-11111) }, states.map { flow -> flow.map { it.retCode } })
    }

    @Test
    fun theLoverSpaceAndTheLoverInviteListsWithTheServerUnreachableEndInFailedStates() {
        signIn(register("ann@example.com"))
        server.stop()
        val lovers = LoverRepository.getInstance
        val states = runBlocking { listOf(lovers.loverSpace().toList(), lovers.myInvitationListLover().toList(), lovers.inviteMyListLover().toList()) }
        assertEquals(List(3) { listOf(-11111) }, states.map { flow -> flow.map { it.retCode } })
    }

    @Test
    fun loverSpaceHeaderTellsTheLoversStepsOfTheDayWhenTheScreenComesBack() {
        val ann = register("ann@example.com")
        val bob = register("bob@example.com")
        val lovers = LoverRepository.getInstance
        signIn(ann)
        assertEquals(0, runBlocking { lovers.inviteLover("bob@example.com").toList().last().retCode })
        signIn(bob)
        assertEquals(0, runBlocking { lovers.agreementOrRefuseLover(ann.toString(), true).toList().last().retCode })
        val day = UploadDataModel(DateUtil().y_M_D, 4321, 120, 3000, 70, 98, "", "", System.currentTimeMillis())
        assertEquals(0, runBlocking { FriendsRepository.getInstance.uploadHealthData(listOf(day)).toList().last().retCode })

        signIn(ann)
        val screen = Robolectric.buildActivity(LoverSpaceActivity::class.java).setup()
        val space = screen.get()
        // The step value shows once the lover space has loaded bob's uploaded day.
        waitFor { space.binding.tvStepValue.text.toString() == "4321" }
        // back from any page it opened: the header is written again, with bob's steps
        screen.pause().resume()
        // The expected header is lover_text_17 filled with bob's name and his steps.
        val header = space.getString(R.string.lover_text_17, "bob", "4321")
        waitFor { space.binding.tvLoverToday.text.toString() == header }
        assertEquals(header, space.binding.tvLoverToday.text.toString())
    }

    @Test
    fun aLoverInviteWithTheServerUnreachableEndsTheWaitAndKeepsTheScreen() {
        signIn(register("ann@example.com"))
        val space = Robolectric.buildActivity(LoverSpaceActivity::class.java).setup().get()
        space.binding.tvInvite.performClick()
        val inviter = Robolectric.buildActivity(InviterUserActivity::class.java, shadowOf(space).nextStartedActivity).setup().get()
        // The server is stopped only after the inviter screen opens, so only the invite request
        // fails.
        server.stop()
        inviter.findViewById<EditText>(R.id.et_contact_email)!!.setText("bob@example.com")
        inviter.findViewById<View>(R.id.tv_invite)!!.performClick()
        // On failure the wait dialog closes and the screen does not finish.
        waitFor { !inviter.isDialogShowing() }
        assertFalse(inviter.isDialogShowing())
        assertFalse(inviter.isFinishing)
    }
}
