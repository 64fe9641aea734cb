/*
 * Runs MainActivity against a QcBackendServer that is started before each test and stopped after
 * it. Each test waits with idleUntil for a trace the app's background work leaves: a stored market
 * version for the ring, a reminder the server recorded, an upload date in UserConfig, or a guest
 * token. The After step signs the user out, turns friends off and deletes today's step total and
 * the fetched face, so every test starts from the same state.
 */
package com.branorel.smart.ui.home.healthy

import android.os.Looper
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.HealthyRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.friends.vm.FriendsRepository
import com.branorel.smart.ui.friends.vm.LoverRepository
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import java.time.Duration
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home tab's jobs against the backend stand-in: the ring's watch faces checked against the
 * market's when the ring connects; the lover reminded when a user with a lover opens the app;
 * today's data sent to the friends by the upload timer; signed out, the token the server gives
 * without sign-in kept.
 */
@RunWith(RobolectricTestRunner::class)
class HealthHomeBackendTest {
    /**
     * lateinit, because start assigns it before each test.
     */
    private lateinit var server: QcBackendServer
    private val today = DateUtil().y_M_D
    /**
     * Key of the device setting row the market check stores its version in; the test deletes this
     * row first, so the version has to be written again.
     */
    private val marketVersionKey = "com.qcwxkjvip.WatchFaceMarketVersion"

    @Before
    fun start() {
        server = QcBackendServer.start()
    }

    @After
    fun stop() {
        server.stop()
        // Resetting user id, login and friends support leaves later tests signed out.
        UserConfig.getInstance().apply { userId = 0L; loginStatus = false; supportFriends = false; save() }
        val steps = StepDetailRepository.getInstance().stepTotalDao
        steps.queryTotal(StandInRing.ADDRESS, today)?.let(steps::delete)
        // the market's face fetched here stays out of the watch face tab of later tests
        val faces = QcDatabase.getInstance(RuntimeEnvironment.getApplication()).qcWatchFaceDao()
        // The fetched face is found by its name and the ring's hardware version.
        faces.queryWatchFace("face_moon", StandInRing.HW_VERSION)?.let(faces::delete)
    }

    /**
     * Registers with a fixed password and 1, takes the flow's last emission and requires success.
     * The returned uid then becomes the signed-in user.
     */
    private fun signUpAndIn(email: String): Long = runBlocking {
        RegisterRepository().register(email, "secret1", 1).toList().last().isSuccess()!!.uid
    }.also { uid -> UserConfig.getInstance().apply { userId = uid; loginStatus = true; save() } }

    @Test
    fun theMarketsNewerWatchFacesAreFetchedWhenTheRingConnects() {
        val settings = HealthyRepository.getInstance().qcDeviceSettingDao
        settings.querySetting(StandInRing.ADDRESS, marketVersionKey)?.let(settings::delete)
        // The market offers version 3 of face_moon for the ring's hardware, with its file served
        // by the same server.
        server.putWatchFace(StandInRing.HW_VERSION, "face_moon", server.url + "files/face_moon.bin", 3)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // the ring connects while the app is open: its hardware version is read
        bindStandInRing()
        // Waits until the stored JSON holds version 3 as a string, then checks the same number in
        // UserConfig and in the face table.
        idleUntil("the ring's faces at the market's version") {
            settings.querySetting(StandInRing.ADDRESS, marketVersionKey)?.content?.contains("\"version\":\"3\"") == true
        }
        assertEquals(3L, UserConfig.getInstance().watchFaceMarketVersion)
        assertEquals(3, WatchFaceRepository().queryByName("face_moon")!!.version)
    }

    @Test
    fun aUserWithALoverRemindsTheLoverWhenTheAppOpens() {
        // Ann, signed in last, invites Bob. Bob then accepts as himself, and Ann is the user again
        // when the app opens.
        val bob = signUpAndIn("bob@example.com")
        val ann = signUpAndIn("ann@example.com")
        runBlocking { LoverRepository.getInstance.inviteLover("bob@example.com").toList() }
        UserConfig.getInstance().apply { userId = bob; save() }
        runBlocking { LoverRepository.getInstance.agreementOrRefuseLover(ann.toString(), true).toList() }
        UserConfig.getInstance().apply { userId = ann; save() }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The server must hold exactly one reminder, sent from Ann to Bob.
        idleUntil("bob reminded") { server.reminders() == listOf(ann to bob) }
    }

    @Test
    fun theUploadTimerSendsTodaysStepsToTheFriendsWhenTheAppOpens() {
        UserConfig.getInstance().apply {
            deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS
            // An empty last upload date means today's upload has not run yet, so the timer sends
            // when the app opens.
            supportFriends = true; lastFriendsHealthUploadDate = ""; save()
        }
        // 4321 is the step count the friends list must report back for this user.
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal(StandInRing.ADDRESS, today, 4321, 2500, 120000, 0))
        val uid = signUpAndIn("cat@example.com")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("today's upload recorded") { UserConfig.getInstance().lastFriendsHealthUploadDate == today }
        // Reads the family list from the server and takes the single entry whose uid is this
        // user's.
        val me = runBlocking { FriendsRepository.getInstance.familyDataList().toList().last().isSuccess()!! }
            .single { it.uid == uid.toString() }
        assertEquals(4321, me.step)
    }

    @Test
    fun signedOutTheAppKeepsTheTokenTheServerGivesWithoutSignIn() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Passes only when the server has issued a guest token for the app id and UserConfig holds
        // that same token.
        idleUntil("the token kept") {
            server.guestToken("APP_ID_PLACEHOLDER")?.let { it == UserConfig.getInstance().userToken } == true
        }
    }
}
