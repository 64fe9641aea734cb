/*
 * Runs the friends health upload against a local backend server that is started before each test
 * and stopped after it. Setup points UserConfig at one ring with friends support on and no
 * recorded upload day, then stores today's step total for that ring; teardown deletes that row
 * again. One test signs in a newly registered user and checks the server's family data and the
 * recorded upload day and ring. The other test signs out and checks that nothing is recorded.
 */
package com.branorel.smart.ui.home.healthy.sync

import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.friends.vm.FriendsRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The friends health upload: the days of the last week that the ring's data holds go to the
 * server's ranking data under the signed-in user, and the upload's day and ring are kept; without
 * sign-in nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class HealthFriendsUploadTest {
    private lateinit var server: QcBackendServer
    private val ring = "AA:BB:CC:DD:EE:01"
    private val today = DateUtil().y_M_D

    @Before
    fun start() {
        server = QcBackendServer.start()
        UserConfig.getInstance().apply {
            deviceAddress = ring
            deviceAddressNoClear = ring
            supportFriends = true
            lastFriendsHealthUploadDate = ""
            save()
        }
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal(ring, today, 4321, 2500, 120000, 0))
    }

    @After
    fun stop() {
        StepDetailRepository.getInstance().stepTotalDao.queryTotal(ring, today)?.let {
            StepDetailRepository.getInstance().stepTotalDao.delete(it)
        }
        server.stop()
    }

    @Test
    fun todaysStepsReachTheRankingAndTheUploadIsRecorded() = runBlocking {
        // The register flow is collected to its end, and the success payload of its last item
        // gives the new user's uid. The !! fails the test if that payload is null.
        val uid = RegisterRepository().register("cat@example.com", "secret1", 1).toList().last().isSuccess()!!.uid
        UserConfig.getInstance().apply { userId = uid; loginStatus = true; save() }

        assertEquals(UploadResult.Success, FriendsHealthDataUploader.getInstance.uploadIfAvailable())

        // single throws unless exactly one entry carries the new uid, compared as text. The 4321
        // checked below is the step count stored in start().
        val me = FriendsRepository.getInstance.familyDataList().toList().last().isSuccess()!!
            .single { it.uid == uid.toString() }
        assertEquals(4321, me.step)
        assertEquals(today, UserConfig.getInstance().lastFriendsHealthUploadDate)
        assertEquals(ring, UserConfig.getInstance().lastFriendsHealthUploadDeviceAddress)
    }

    @Test
    fun withoutSignInNothingIsSent() = runBlocking {
        UserConfig.getInstance().apply { userId = 0L; loginStatus = false; save() }

        assertEquals(UploadResult.NotAvailable, FriendsHealthDataUploader.getInstance.uploadIfAvailable())
        assertEquals("", UserConfig.getInstance().lastFriendsHealthUploadDate)
    }
}
