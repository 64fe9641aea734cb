/*
 * Exercises the account repositories over HTTP against a local backend started fresh for each
 * test. Each repository call returns a flow that the test collects to a list, reading result codes
 * from its first or last emission. The payload comes through isSuccess(), which is null on a
 * refusal. The sign-in stores the user id in UserConfig before the goal calls, which take no id of
 * their own. The last two tests stop the server or change the signing key through a system
 * property.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.request.KeyRequest
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.FindPwdRepository
import com.branorel.smart.ui.base.repository.mine.LoginRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Account jobs through the repositories the sign-up, sign-in and goal screens use, against the
 * backend stand-in: a user registers, signs in, sets goals and reads them back; a wrong password
 * and an unknown account are refused with the codes the screens check.
 */
@RunWith(RobolectricTestRunner::class)
class DataAccountJobsTest {
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun registerSignInSetGoalsAndReadThemBack() = runBlocking {
        // Registration emits more than one state: the first carries -10002, the last the created
        // user.
        val registered = RegisterRepository().register("ann@example.com", "secret1", 1).toList()
        assertEquals(-10002, registered.first().retCode)
        val user = registered.last().isSuccess()!!
        assertEquals(server.uidOf("ann@example.com"), user.uid)
        // a second sign-up with the same account is refused
        assertEquals(50004, RegisterRepository().register("ann@example.com", "other", 1).toList().last().retCode)

        // Sign-in emits exactly one state, as single() requires; a second emission would fail the
        // test.
        val signedIn = LoginRepository().login("ann@example.com", "secret1", 1).toList().single()
        assertEquals(0, signedIn.retCode)
        assertEquals(user.uid, signedIn.isSuccess()!!.uid)
        // The goal calls below take no user id, so the signed-in uid is stored and saved in
        // UserConfig before them.
        UserConfig.getInstance().userId = user.uid
        UserConfig.getInstance().save()

        val profiles = UserProfileRepository.getInstance
        profiles.insertUser(UserEntity(title = user.uid, goalSteps = 12000, goalDistance = 7.5f, goalCalorie = 350f, goalSportTime = 1f, goalSleepTime = 7.5f))
        val stored = profiles.queryUserByUid(user.uid)!!
        assertEquals(12000, stored.goalSteps)
        val sent = profiles.updateGoalSettingToServer(stored).toList()
        assertEquals(1, sent.last().data)

        // The goals come back in other units than they were stored in: distance 7.5 becomes 7500
        // and calorie 350 becomes 350000 (both ×1000), sleep 7.5 becomes 450 (×60), and steps stay
        // 12000.
        val goals = profiles.downGoalSettingFromServer().toList().last().data!!
        assertEquals(12000, goals.goalStepValue)
        assertEquals(7500, goals.goalDistanceValue)
        assertEquals(350000, goals.goalCalorieValue)
        assertEquals(450, goals.goalSleepValue)
    }

    @Test
    fun wrongPasswordAndUnknownAccountAreRefused() = runBlocking {
        RegisterRepository().register("bob@example.com", "right-pw", 1).toList()

        val wrong = LoginRepository().login("bob@example.com", "wrong-pw", 1).toList().single()
        assertEquals(50003, wrong.retCode)
        // A refused sign-in leaves enableLoginButton true and carries no user.
        assertTrue(wrong.enableLoginButton)
        assertEquals(null, wrong.isSuccess())
        assertEquals(50012, LoginRepository().login("nobody@example.com", "right-pw", 1).toList().single().retCode)
        // blank input never reaches the server
        assertEquals(-10001, LoginRepository().login("bob@example.com", " ", 1).toList().single().retCode)

        // the password is reset with the mailed code, after which only the new one signs in
        val findPwd = FindPwdRepository()
        assertEquals(1, findPwd.sendVerifyCode("bob@example.com").toList().single().data)
        // A wrong code is refused with 50005 and leaves the old password in force; the code the
        // server mailed is then read from the server itself.
        assertEquals(50005, findPwd.reSetPwd("000", "bob@example.com", "new-pw").toList().single().retCode)
        val code = server.mailedResetCode("bob@example.com")!!
        assertEquals(2, findPwd.reSetPwd(code, "bob@example.com", "new-pw").toList().single().data)
        assertEquals(50003, LoginRepository().login("bob@example.com", "right-pw", 1).toList().single().retCode)
        assertEquals(0, LoginRepository().login("bob@example.com", "new-pw", 1).toList().single().retCode)
    }

    @Test
    fun withTheServerUnreachableTheResetAndGoalUploadEndInAFailedState() = runBlocking {
        // Stopping the server before any call makes each request fail to connect, and each reset
        // call then emits exactly one state, -11111.
        server.stop()
        val findPwd = FindPwdRepository()
        assertEquals(listOf(-11111), findPwd.sendVerifyCode("bob@example.com").toList().map { it.retCode })
        assertEquals(listOf(-11111), findPwd.reSetPwd("123", "bob@example.com", "new-pw").toList().map { it.retCode })
        assertEquals(-11111, UserProfileRepository.getInstance.updateGoalSettingToServer(UserEntity()).toList().last().retCode)
    }

    @Test
    fun callsMarkedRequiresSignatureAreSignedWithTheSettingsKey() = runBlocking {
        val request = KeyRequest("aiKeys", "session", 1, "en")
        assertEquals(0, QcRetrofitClient.getService(false).getEncryptionKeys(request).retCode)
        // signed with another key than the server's, the call is refused
        System.setProperty(QcRetrofitClient.SIGN_KEY_PROPERTY, "other-key")
        val refused = try {
            QcRetrofitClient.getService(false).getEncryptionKeys(request).retCode
        } finally {
            System.clearProperty(QcRetrofitClient.SIGN_KEY_PROPERTY)
        }
        assertEquals(401, refused)
    }
}
