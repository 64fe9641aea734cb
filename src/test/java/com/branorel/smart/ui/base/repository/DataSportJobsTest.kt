/*
 * Follows one workout from the ring to the backend and back. The test starts QcBackendServer,
 * registers a user through RegisterRepository, and connects to StandInRing. It gives
 * SportPlusHandle a workout with two heart-rate samples, then syncs it into the local DAO through
 * SportPlusRepository. The stored row is checked, along with the day view and the month marks. The
 * row is uploaded, deleted locally, and downloaded again from the server. The server is stopped in
 * finally, so it stops even when an assertion fails.
 */
package com.branorel.smart.ui.base.repository

import android.os.Looper
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.sport.SportPlusEntity
import com.lanriren.ble.base.communication.sport.SportPlusHandle
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A workout the ring holds is read from the ring stand-in, stored, shown as the sport screens show
 * it, uploaded to the backend stand-in and read back from it.
 */
@RunWith(RobolectricTestRunner::class)
class DataSportJobsTest {

    /**
     * Same polling helper as the other tests: up to 5 s of main-looper idles and 20 ms sleeps,
     * returning the last value read.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        var value = read()
        while (!done(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    @Test
    fun workoutFromTheRingIsStoredUploadedAndReadBack() = runBlocking {
        val server = QcBackendServer.start()
        try {
            // register emits states; the last one must succeed, and its uid identifies the uploads
            // on the server.
            val uid = RegisterRepository().register("sport@example.com", "pw-123", 1).toList().last().isSuccess()!!.uid
            StandInRing.reset()
            UserConfig.getInstance().apply {
                // userId ties uploads to the registered account; the device name is set to "R02".
                userId = uid; deviceAddress = StandInRing.ADDRESS; deviceAddressNoClear = StandInRing.ADDRESS; deviceNameNoClear = "R02"
            }
            BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
            shadowOf(Looper.getMainLooper()).idle()
            val day = DateUtil(2026, 12, 10)
            // 08:00 on 10 December, in seconds.
            val start = day.zeroTime + 8 * 3600
            SportPlusHandle.holdWorkout(SportPlusEntity().apply {
                mStartTime = start; mCalories = 120.5f; mDistance = 2000; steps = 3000
                // Two location samples with rates 100 and 120.
                mLocations.addAll(listOf(100, 120).map { SportPlusEntity.Location().apply { mRateReal = it } })
            })
            val repo = SportPlusRepository.instance

            val codes = ArrayList<Int>()
            repo.syncTodaySportPlus(object : BaseDeviceResult<List<SportPlusEntity>> {
                override fun onResult(code: Int, value: List<SportPlusEntity>) { codes.add(code) }
            })
            val stored = waitFor({ repo.dao.getLatest(StandInRing.ADDRESS) }) { it != null }!!
            // two minutes at 100 and 120: the time-weighted average; kind 7, not yet uploaded
            assertEquals(listOf(start, 120L, 110L, 7L), listOf(stored.startTime, stored.duration.toLong(), stored.avgRate.toLong(), stored.sportType.toLong()))
            assertEquals(false, stored.sync)
            // Every code the callback received is 0.
            assertTrue(codes.isNotEmpty() && codes.all { it == 0 })

            // The day's single entry shows the steps, the 120 s duration and the 2000 distance.
            val shown = repo.getSportDetails(day, day).single()
            assertEquals(listOf(3000, 120), listOf(shown.steps, shown.duration))
            assertEquals(2000f, shown.distance)
            assertTrue(repo.getSportDetails(DateUtil(2026, 12, 11), DateUtil(2026, 12, 11)).isEmpty())
            // Only the 10th is marked in December.
            assertEquals(listOf(10), repo.getMonthSchemes(2026, 12).values.map { it.day })

            // The last emitted state's data is 1.
            assertEquals(1, repo.updateSportDetailToServer().toList().last().data)
            // The server holds one sport record for the uid, with the workout's 3000 steps under
            // "step".
            val held = server.uploaded(uid, "sport").single()
            assertEquals(3000, held.get("step").asInt)
            // After the upload no row is left unsynced.
            assertTrue(repo.dao.getUnsynced().isEmpty())
            // nothing left to send: only the start state
            assertEquals(1, repo.updateSportDetailToServer().toList().size)

            repo.dao.delete(stored)
            // Downloads this user's records from time 0 back into the DAO.
            repo.downSportDetailFromServer(uid, 0)
            val back = repo.dao.getLatest(StandInRing.ADDRESS)!!
            assertEquals(listOf(start, 3000L), listOf(back.startTime, back.steps.toLong()))
            // Rows that come back from the server are marked as synced.
            assertTrue(back.sync)
        } finally {
            server.stop()
        }
    }
}
