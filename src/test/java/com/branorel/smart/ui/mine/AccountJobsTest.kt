/*
 * Drives the Mine tab's account screens through Robolectric against a QcBackendServer started
 * before each test and stopped after it. Each next activity is built from the intent the previous
 * screen started. Sign-in state lives in the UserConfig singleton: the tests read it after each
 * step and reset it before each one, and register and signIn set an account up directly, without
 * the screens. Work sent to the server or the profile repository finishes off the main thread, so
 * such a step is followed by waitFor, which keeps running the main looper until the expected state
 * appears.
 */
package com.branorel.smart.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.addSystemScreen
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import com.branorel.smart.ui.mine.login.LoginActivity
import com.branorel.smart.ui.mine.register.RegisterActivity
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity
import com.branorel.smart.ui.mine.ucenter.UserProfileActivity
import com.branorel.smart.ui.mine.ucenter.fragment.NickNameFragment
import com.branorel.smart.ui.mine.ucenter.fragment.WeightFragment
import com.realsil.sdk.bbpro.goalsetting.GoalSaveListener
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.realsil.sdk.bbpro.profile.UserProfileDialogCallback
import com.realsil.sdk.bbpro.profile2.WeightPickListener
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The account jobs of the Mine tab against the backend stand-in: register, sign in (and a wrong
 * password refused), sign out, the profile and daily goals edited and kept, and the first profile's
 * avatar taken with the camera.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Set anew by startServer before every test and stopped by stopServer after it.
     */
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
        // the settings object lives as long as the test process: each test starts signed out
        UserConfig.getInstance().apply { userId = 0L; loginStatus = false; userEmail = ""; save() }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Creates the account through the repository rather than the screen. runBlocking waits for the
     * whole flow, the uid is read from its last emission, and the !! throws if that emission gives
     * no success value.
     */
    private fun register(email: String, pwd: String): Long = runBlocking {
        RegisterRepository().register(email, pwd, 1).toList().last().isSuccess()!!.uid
    }

    /**
     * Marks the uid as signed in by writing the settings directly, the state a finished sign-in
     * leaves, and then saves them.
     */
    private fun signIn(uid: Long) {
        UserConfig.getInstance().apply {
            userId = uid
            loginStatus = true
            save()
        }
    }

    /**
     * Starts MainActivity, switches to tab 4 and runs the queued main-thread work so the fragment
     * is attached. single() fails the test unless there is exactly one MineFragment.
     */
    private fun mineTab(): MineFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /**
     * Polls every 50 ms for at most 10 seconds, running pending main-looper tasks each round so
     * that results posted from background threads are delivered. On timeout it returns without
     * failing, and the assertion that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun registerCreatesTheAccountSignsInAndOpensTheFirstProfile() {
        // signed out, the Mine tab's profile row opens the sign-in screen, and its register link this one
        val mine = mineTab()
        mine.binding.profileLayout.performClick()
        // nextStartedActivity returns the intent the click started, so the sign-in screen is built
        // exactly as the profile row launched it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(mine.requireActivity()).nextStartedActivity).setup().get()
        login.binding.tvRegister.performClick()
        val screen = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        screen.binding.userEmail.setText("ann@example.com")
        screen.binding.userPwd.setText("secret1")
        screen.binding.userPwdAgain.setText("secret2")
        screen.binding.btnRegister.performClick()
        // passwords that differ are refused on the screen, nothing reaches the server
        assertEquals(screen.getString(R.string.qc_text_221), screen.binding.tvError.text.toString())
        assertEquals(null, server.uidOf("ann@example.com"))

        screen.binding.userPwdAgain.setText("secret1")
        screen.binding.btnRegister.performClick()
        // The screen finishes only after the round trip to the server, so the account and the
        // sign-in are checked after that.
        waitFor { screen.isFinishing }
        assertNotNull(server.uidOf("ann@example.com"))
        assertTrue(UserConfig.getInstance().loginStatus)
        assertEquals(server.uidOf("ann@example.com"), UserConfig.getInstance().userId)
        // After registering, the next screen started is the first-profile setup, not the main
        // screen.
        assertEquals(FirstProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutOnTheProfileScreenTheMineTabSignsInRefusingAWrongPassword() {
        val uid = register("cid@example.com", "secret1")
        // From here the account exists on the server and the app starts signed in as it.
        signIn(uid)
        // signed in, the Mine tab's profile row opens the profile, whose exit signs out
        val mine = mineTab()
        mine.binding.profileLayout.performClick()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(mine.requireActivity()).nextStartedActivity).setup().get()
        profile.binding.btnExit.performClick()
        // The exit button asks for confirmation in a dialog, and the click on its tv_confirm view
        // is what signs out.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertFalse(UserConfig.getInstance().loginStatus)
        assertEquals(0L, UserConfig.getInstance().userId)
        // Confirming the sign-out also closes the profile screen.
        assertTrue(profile.isFinishing)

        val main = mine.requireActivity()
        mine.binding.profileLayout.performClick()
        // Now that the user is signed out, the same profile row leads to the sign-in screen
        // instead of the profile.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        login.binding.userEmail.setText("cid@example.com")
        login.binding.userPwd.setText("secret2")
        login.binding.btnLogin.performClick()
        // A wrong password is refused only once the server answers, so the test waits for the
        // error text rather than for the screen to finish.
        waitFor { login.binding.tvError.text.isNotEmpty() }
        assertEquals(login.getString(R.string.qc_text_222), login.binding.tvError.text.toString())
        assertFalse(UserConfig.getInstance().loginStatus)
        assertFalse(login.isFinishing)

        login.binding.userPwd.setText("secret1")
        login.binding.btnLogin.performClick()
        // A correct password finishes the sign-in screen, stores the uid registered above and
        // starts MainActivity.
        waitFor { login.isFinishing }
        assertTrue(UserConfig.getInstance().loginStatus)
        assertEquals(uid, UserConfig.getInstance().userId)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSignInScreensPrivacyLinkOpensThePageOfTheLanguage() {
        // an English phone sees the single privacy link, which opens the English page
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.userPrivacyEn.performClick()
        val web = shadowOf(login).nextStartedActivity
        // The page address travels as the "url" string extra of the started intent.
        assertEquals("https://api2.vendor.example/download/static/ppm/ring.html", web.getStringExtra("url"))
    }

    @Test
    fun profileAndGoalsEditedAreKeptForTheAccount() {
        val uid = register("dan@example.com", "secret1")
        signIn(uid)
        // the first profile screen stored the account's profile on this phone
        UserProfileRepository.getInstance.insertUser(UserEntity(title = uid))
        // the Mine tab's profile row, then its goal row (with the ring connected)
        val mine = mineTab()
        mine.binding.profileLayout.performClick()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(mine.requireActivity()).nextStartedActivity).setup().get()
        // The profile screen loads the stored entry asynchronously, and its title must equal the
        // uid before the edits below are applied to it.
        waitFor { profile.userInfo.title == uid }
        // the weight and height dialogs answer through the profile callback
        UserProfileDialogCallback(profile, 1).onSave(72, true, true)
        UserProfileDialogCallback(profile, 2).onSave(181, true, true)
        assertEquals("72kg", profile.binding.weightItem.rightText.toString())
        // Finishing the screen is what saves the edits. The write is asynchronous, hence the wait
        // on the stored weight.
        profile.finish()
        waitFor { UserProfileRepository.getInstance.queryUserByUid(uid)?.weight == 72f }
        val stored = UserProfileRepository.getInstance.queryUserByUid(uid)!!
        assertEquals(72f, stored.weight)
        assertEquals(181f, stored.height)
        // 72 kg is about 158.7 lb, so the expected 159 is the pound figure rounded to a whole
        // number.
        assertEquals(159, stored.weightLbs)

        // reset is called before connecting, so the ring starts from its initial state.
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        mine.binding.settingItem1.performClick()
        val goals = Robolectric.buildActivity(GoalSettingActivity::class.java, shadowOf(mine.requireActivity()).nextStartedActivity).setup().get()
        waitFor { goals.userEntity.title == uid }
        // The listener takes a position in stepList, so the wanted value is looked up by its text.
        // Type 1 of GoalSaveListener sets the steps goal, as the stored goalSteps check shows.
        val steps = goals.stepList.indexOf("12000")
        GoalSaveListener(goals, 1).onSelected(steps)
        goals.binding.btnSave.performClick()
        waitFor { UserProfileRepository.getInstance.queryUserByUid(uid)?.goalSteps == 12000 }
        assertEquals(12000, UserProfileRepository.getInstance.queryUserByUid(uid)!!.goalSteps)
        assertTrue(goals.isFinishing)
        // Disconnects so the next test does not start with the ring connected.
        BleOperateManager.getInstance().disconnect()
    }

    @Test
    fun firstProfileWeightTurnedToPoundsIsSavedAsTheSameWeight() {
        val uid = register("eve@example.com", "secret1")
        signIn(uid)
        val first = Robolectric.buildActivity(FirstProfileActivity::class.java).setup().get()
        // Jumps straight to page 4, the weight page, skipping the earlier pages. Idling attaches
        // its fragment before it is read.
        first.showPage(4)
        shadowOf(Looper.getMainLooper()).idle()
        val page = first.fragments[4] as WeightFragment
        // the default 60 kg, then the unit wheel turned to lbs: 132 lbs is shown and saved
        WeightPickListener(page, 0).onItemSelected(1)
        // items holds the wheel's labels, and currentItem is the selected position, which now
        // points at the pound value.
        assertEquals("132", page.items[page.binding.wheelViewWeight.currentItem])
        page.binding.btnNext.performClick()
        // Next on the weight page stores the profile, so the test waits until an entry for the uid
        // exists.
        waitFor { UserProfileRepository.getInstance.queryUserByUid(uid) != null }
        val stored = UserProfileRepository.getInstance.queryUserByUid(uid)!!
        assertEquals(132, stored.weightLbs)
        // 132 lb converted back is about 59.9 kg, so the kilogram weight is compared within 0.5
        // rather than exactly.
        assertEquals(60f, stored.weight, 0.5f)
    }

    /**
     * Native graphics let Bitmap.compress write real PNG bytes for the photo below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun firstProfileAvatarTakenWithTheCameraIsKept() {
        val first = Robolectric.buildActivity(FirstProfileActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (first.fragments[0] as NickNameFragment).binding.ivAvatar.performClick()
        // Registered before the take-photo option is tapped, because that tap starts this same
        // capture action.
        addSystemScreen(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_take_photo)!!.performClick()
        // the camera writes its photo where the intent asks and answers with no data address
        val camera = shadowOf(first).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Writes the photo into the cache directory under that name, which is where the screen
        // reads it back from.
        java.io.File(first.cacheDir, out.lastPathSegment!!).writeBytes(photo)
        // The result is RESULT_OK with an empty Intent, and the assertion then checks byte for
        // byte that the avatar was taken from that file.
        shadowOf(first).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertArrayEquals(photo, first.viewModel.avatarFile!!.readBytes())
    }
}
