/*
 * Checks the step upload and download paths of StepDetailRepository against QcBackendServer,
 * started before and stopped after each test. The first test inserts one day's 15-minute step
 * slots, builds the day's total, and uploads them. It then deletes the local rows, downloads them
 * again, and reads them back as 24 hourly values and a total. The second test stops the server
 * partway through the upload flow, so one of two rings' rows stays unsynced. It then deletes the
 * pending rows so they don't reach the other test.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A day's steps stored in Room (as the ring sync stores them) are uploaded to the backend
 * stand-in, and after the phone loses them they come back from the server and read as the step
 * screens read them: per hour and as the day's total.
 */
@RunWith(RobolectricTestRunner::class)
class DataStepJobsTest {
    /**
     * Assigned in startServer before each test.
     */
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun daysStepsAreUploadedAndReadBack() = runBlocking {
        val uid = RegisterRepository().register("cy@example.com", "pw-123", 1).toList().last().isSuccess()!!.uid
        val ring = "AA:BB:CC:DD:EE:01"
        // The uploaded record's deviceId comes from this ring address.
        UserConfig.getInstance().apply { userId = uid; deviceAddressNoClear = ring; hardwareVersion = "R02_V1.0" }
        val repo = StepDetailRepository.getInstance()

        // 9:00-9:15 and 9:15-9:30 (slots 36, 37), 13:00-13:15 (slot 52)
        val day = StepDetail(ring, "2026-12-13", 900, 2700, "36,37,52", "100,250,40", "70,180,30", "5,12,2")
        repo.stepDetailDao.insert(day)
        // Builds the day's total from the detail: 100 + 250 + 40 = 390.
        repo.saveDetailTotal(day)
        assertEquals(390, repo.queryStepTotal("2026-12-13")!!.step)

        val upload = repo.updateStepDetailToServer().toList()
        // The flow's first state carries retCode -10002 and its last carries data 1.
        assertEquals(-10002, upload.first().retCode)
        assertEquals(1, upload.last().data)
        // The server holds one step record for the uid, with the date, counts and deviceId as
        // sent.
        val held = server.uploaded(uid, "step").single()
        assertEquals("2026-12-13", held.get("date").asString)
        assertEquals("100,250,40", held.get("counts").asString)
        assertEquals(ring, held.get("deviceId").asString)
        // The uploaded row is no longer pending.
        assertTrue(repo.stepDetailDao.queryNotUpList().isEmpty())
        // nothing left to send: only the start state
        assertEquals(1, repo.updateStepDetailToServer().toList().size)

        repo.stepDetailDao.delete(repo.stepDetailDao.queryByDate("2026-12-13", ring)!!)
        repo.stepTotalDao.delete(repo.queryStepTotal("2026-12-13")!!)
        assertNull(repo.queryStepTotal("2026-12-13"))

        // Downloads from time 0 to now.
        repo.downStepDetailFromServer(0, System.currentTimeMillis())
        val hours = repo.queryStepDetail("2026-12-13")
        // Slots 36 and 37 add up in hour 9 to 350 steps and 70 + 180 = 250 distance; slot 52 falls
        // in hour 13.
        assertEquals(24, hours.size)
        assertEquals(350, hours[9].step)
        assertEquals(250, hours[9].distance)
        assertEquals(40, hours[13].step)
        assertEquals(0, hours[10].step)
        // The day's total is rebuilt from the downloaded detail.
        assertEquals(390, repo.queryStepTotal("2026-12-13")!!.step)
        assertTrue(repo.stepDetailDao.queryByDate("2026-12-13", ring)!!.sync)
    }

    @Test
    fun aRingWhoseUploadFailsKeepsItsStepsPending() = runBlocking {
        val uid = RegisterRepository().register("dee@example.com", "pw-123", 1).toList().last().isSuccess()!!.uid
        UserConfig.getInstance().apply { userId = uid; hardwareVersion = "R02_V1.0" }
        val repo = StepDetailRepository.getInstance()
        for (ring in listOf("AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02")) {
            // Two unsynced rows for the same day, one for each ring.
            repo.stepDetailDao.insert(StepDetail(ring, "2026-12-14", 900, 900, "36", "100", "70", "5"))
        }
        // the first ring's steps reach the server, then the network drops before the second's
        val sent = repo.updateStepDetailToServer().onEach { if (it.data == 1) server.stop() }.toList()
        // The failed upload ends the flow with retCode -11111.
        assertEquals(-11111, sent.last().retCode)
        // Only the row that failed is still pending.
        assertEquals(1, repo.stepDetailDao.queryNotUpList().count { it.dateStr == "2026-12-14" })
        // Removes the pending rows so later tests don't upload them.
        repo.stepDetailDao.queryNotUpList().forEach { repo.stepDetailDao.delete(it) }
    }
}
