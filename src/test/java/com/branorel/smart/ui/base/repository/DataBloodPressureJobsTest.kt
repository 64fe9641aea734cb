/*
 * Runs the blood pressure repository against a local backend. Readings are written straight into
 * the app's Room database, uploaded, deleted locally and downloaded again, then turned into month
 * marks. waitFor polls a read every 20 ms for up to five seconds and returns the last value even
 * when the condition never held, so the assertion after it reports what was actually stored.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.QCApplication
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ring's blood pressure readings of the last week go to the backend stand-in and come back
 * from it; days with a reading are marked; a reading taken by hand is kept only with both values.
 */
@RunWith(RobolectricTestRunner::class)
class DataBloodPressureJobsTest {

    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        var value = read()
        while (!done(value) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    @Test
    fun ringReadingsAreUploadedReadBackAndMarked() = runBlocking {
        val server = QcBackendServer.start()
        try {
            val uid = RegisterRepository().register("bp@example.com", "pw-123", 1).toList().last().isSuccess()!!.uid
            val ring = "AA:BB:CC:DD:EE:31"
            UserConfig.getInstance().apply { userId = uid; deviceAddressNoClear = ring; deviceNameNoClear = "R02" }
            val repo = BloodPressureRepository.getInstance
            val dao = QcDatabase.getDatabase(QCApplication.instance).qcBloodPressureDao()
            val day = DateUtil().apply { addDay(-2) }
            // Rebuilding DateUtil from year, month and day gives that day's midnight in seconds;
            // adding 9 * 3600 = 32400 puts the reading at 9:00.
            val at = DateUtil(day.year, day.month, day.day).zeroTime + 9 * 3600
            dao.insert(BloodPressureEntity(ring, at, 121, 79, false, 0))
            // a reading with no values does not mark its day
            val empty = DateUtil().apply { addDay(-3) }
            dao.insert(BloodPressureEntity(ring, DateUtil(empty.year, empty.month, empty.day).zeroTime + 3600, 0, 0, false, 0))

            assertEquals(1, repo.updateBpDetailToServer().toList().last().data)
            val held = server.uploaded(uid, "blood-pressure").first { it.get("sbp").asInt == 121 }
            // sent in milliseconds
            assertEquals(at * 1000, held.get("time").asLong)

            // Every row of the ring from 0 to Long.MAX_VALUE is deleted, so the reading found next
            // can only have come from the download.
            dao.deleteList(dao.queryListInRange(0, ring, Long.MAX_VALUE))
            repo.downBpFromServer(uid, 0)
            val back = dao.queryFirstInRange(at, ring, at)!!
            assertEquals(listOf(121, 79), listOf(back.sbp, back.dbp))

            val marks = repo.buildMonthMarks(day.year, day.month).values.map { it.day }
            assertTrue(day.day in marks)
            // Three days ago can lie in the month before two days ago, for example when two days
            // ago is the 1st; the marks cover only the later month, so the check is skipped then.
            assertTrue(empty.month != day.month || empty.day !in marks)
        } finally {
            server.stop()
        }
    }

    @Test
    fun handReadingNeedsBothValues() {
        val ring = "AA:BB:CC:DD:EE:32"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repo = BloodPressureRepository.getInstance
        val dao = QcDatabase.getDatabase(QCApplication.instance).manualBloodPressureDao()
        val at = DateUtil(2026, 12, 9).zeroTime.toInt() + 600
        repo.saveManualBloodPressure(at, 0, 80)
        repo.saveManualBloodPressure(at + 60, 118, 76)
        // The hand readings are polled for rather than read at once; only the second save, with
        // both values, is kept.
        val kept = waitFor({ dao.queryByDate("2026-12-09", "2026-12-09") }) { it.isNotEmpty() }
        assertEquals(listOf(at + 60), kept.map { it.timestamp })
    }
}
