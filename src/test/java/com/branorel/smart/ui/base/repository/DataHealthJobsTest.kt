/*
 * Stores readings through the health repositories and the DAOs of the app's Room database, then
 * reads them back per day, per chart and per month calendar. The heart rates also make a round
 * trip through a local backend. Saves made through the repositories' save methods are polled for
 * with waitFor, which retries every 20 ms for up to five seconds and returns the last read either
 * way. Times are epoch seconds from DateUtil, whose zeroTime is the start of its day, so a reading
 * at zeroTime - 1 falls on the day before.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.QCApplication
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.entity.ManualHeartEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Blood oxygen, temperature and blood sugar readings stored as the measuring screens store them are read back
 * per day as the health screens read them; a reading belongs to the day of its local time, so one
 * second before and at midnight fall on two days. A day's heart rates go to the backend stand-in and
 * come back from it.
 */
@RunWith(RobolectricTestRunner::class)
class DataHealthJobsTest {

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
    fun heartRatesAreMergedPerDayUploadedAndReadBack() = runBlocking {
        val server = QcBackendServer.start()
        try {
            val uid = RegisterRepository().register("hr@example.com", "pw-123", 1).toList().last().isSuccess()!!.uid
            val ring = "AA:BB:CC:DD:EE:04"
            UserConfig.getInstance().apply { userId = uid; deviceAddressNoClear = ring; deviceNameNoClear = "R02" }
            val repo = HeartRateDetailRepository.getInstance()
            // the app's database outlives a test: days an earlier test's ring synced are not this ring's
            QcDatabase.getDatabase(QCApplication.getContext()).openHelper.writableDatabase.execSQL("DELETE FROM heart_rate_detail")
            val date = DateUtil(2026, 12, 12)

            // 5-minute slots 12 and 100 (1:00, 8:20) hold readings, slot 13 none; a ring reading at
            // 1:01 and one taken on the phone the next day at midnight
            repo.heartRateDetailDao.insert(HeartRateDetail(ring, date.y_M_D, 5, "12,13,100", "70,0,80", date.zeroTime))
            repo.manualHeartDao.insert(ManualHeartEntity(ring, date.y_M_D, "[{\"m\":61,\"v\":90}]"))
            repo.saveManualHeartRate(75, DateUtil(2026, 12, 13).zeroTime)
            // queryHeartDetail merges the slots with the ring's manual reading at minute 61, in
            // minute order; the phone reading is stored apart and left out.
            assertEquals(listOf(60 to 70, 61 to 90, 500 to 80), repo.queryHeartDetail(date).map { it.minute to it.value })
            // queryHeartDataBeans has only the slot readings.
            assertEquals(listOf(60, 500), repo.queryHeartDataBeans(date.y_M_D).map { it.minute })
            val phone = waitFor({ repo.appManualHeartDao.queryByDate("2026-12-13", "2026-12-13") }) { it.isNotEmpty() }
            assertEquals(listOf(75), phone.map { it.heartRate })
            assertTrue(repo.appManualHeartDao.queryByDate(date.y_M_D, date.y_M_D).isEmpty())
            // Only the ring's day is marked on the month; the phone reading's day is not.
            assertEquals(listOf(12), repo.getSchemeMapForMonth(2026, 12).values.map { it.day })

            assertEquals(1, repo.updateHeartRateDetailToServer().toList().single().data)
            val held = server.uploaded(uid, "heart-rate-interval").single()
            // The interval is sent in seconds: 5 minutes × 60 = 300.
            assertEquals(300, held.get("interval").asInt)
            // Uploaded rows are flagged, so no row is left waiting and a second upload emits no
            // state at all.
            assertTrue(repo.heartRateDetailDao.queryUnUploadData().isEmpty())
            // nothing left to send
            assertTrue(repo.updateHeartRateDetailToServer().toList().isEmpty())

            // The local row is deleted so the day can only come back from the download, which
            // lacks the manual reading at minute 61.
            repo.heartRateDetailDao.delete(repo.heartRateDetailDao.queryDetail(ring, date.y_M_D)!!)
            repo.downHeartRateDetailFromServer(0, System.currentTimeMillis())
            assertEquals(listOf(60 to 70, 500 to 80), repo.queryHeartDataBeans(date.y_M_D).map { it.minute to it.value })
            // A downloaded row arrives flagged as uploaded, so it is not sent again.
            assertTrue(repo.heartRateDetailDao.queryDetail(ring, date.y_M_D)!!.upload)
        } finally {
            server.stop()
        }
    }

    @Test
    fun bloodOxygenIsStoredAndReadBackPerDay() {
        val ring = "AA:BB:CC:DD:EE:02"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repo = BloodOxygenRepository.getInstance()
        val day = DateUtil(2026, 12, 13)
        val next = DateUtil(2026, 12, 14)

        // the ring's hourly lowest and highest values: readings at 2:00 and 3:00 only
        val max = List(24) { if (it == 2) 98 else if (it == 3) 96 else 0 }
        val min = List(24) { if (it == 2) 94 else if (it == 3) 92 else 0 }
        // Hours whose values are 0 are skipped: only hours 2 and 3 are stored, at zeroTime + 7200
        // and zeroTime + 10800.
        repo.saveAutoBloodOxygen(day, max, min)
        val hours = repo.queryDayList(day)
        assertEquals(listOf(day.zeroTime + 2 * 3600, day.zeroTime + 3 * 3600), hours.map { it.timestamp })
        assertEquals(listOf(94, 92), hours.map { it.minValue })
        assertEquals(listOf(98, 96), hours.map { it.maxValue })
        // The detail list gives each stored hour's highest value at its second of the day.
        assertEquals(listOf(7200 to 98, 10800 to 96), repo.queryBloodOxyDetail(ring, day).map { it.secondOfDay to it.value })
        assertTrue(repo.queryDayList(next).isEmpty())

        // single measurements one second before and at midnight; no reading (0) is not kept
        repo.saveMeasurement((next.zeroTime - 1).toInt(), 97)
        repo.saveManualBloodOxygen(next.zeroTime.toInt(), 95)
        repo.saveManualBloodOxygen(next.zeroTime.toInt() + 60, 0)
        val onNext = waitFor({ repo.queryManualMeasurements(ring, next.y_M_D) }) { it.isNotEmpty() }
        assertEquals(listOf(95), onNext.map { it.bloodOxygen })
        assertEquals(listOf(97), repo.queryManualMeasurements(ring, day.y_M_D).map { it.bloodOxygen })
        // The earlier day's reading is also in bloodOxygenDao's manual list.
        assertEquals(listOf(97), repo.bloodOxygenDao.queryManualList(ring, day.y_M_D).map { it.bloodOxygen })
        // The manual table's row for the ring holds the midnight time; the later zero reading left
        // no trace.
        assertEquals(next.zeroTime.toInt(), repo.manualBloodOxygenDao.findByDeviceAddress(ring)!!.timestamp)

        // both days are marked on the month's calendar, no other
        val marks = repo.getMonthSchemeMap(2026, 12).values.map { it.day }
        assertEquals(listOf(13, 14), marks)
    }

    @Test
    fun temperaturesAreStoredAndReadBackPerDayAndKind() {
        val ring = "AA:BB:CC:DD:EE:03"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repo = TemperatureRepository.getInstance()
        val day = DateUtil(2026, 11, 30)
        val next = DateUtil(2026, 12, 1)

        // 8 hours 30 minutes is minute 510 of the day, the first chart point below.
        repo.saveManualTemperature(day.zeroTime + 8 * 3600 + 30 * 60, 36.6f, 0)
        // The next day's zeroTime - 1 is minute 1439 of this day; kind 1 keeps this reading apart
        // from the kind-0 lists.
        repo.saveManualTemperature(next.zeroTime - 1, 36.9f, 1)
        repo.saveManualTemperature(next.zeroTime, 37.2f, 0)
        val nextDay = waitFor({ repo.getManualTemperatures(0, next) }) { it.isNotEmpty() }
        assertEquals(listOf(37.2f), nextDay.map { it.temperature })
        // newest first, of the kind asked for
        assertEquals(listOf(36.6f), repo.getManualTemperatures(0, day).map { it.temperature })
        assertEquals(listOf(36.9f), repo.getManualTemperatures(1, day).map { it.temperature })
        // the chart has every kind, oldest first, by minute of the day
        assertEquals(listOf(510 to 36.6f, 1439 to 36.9f), repo.getTemperatureChartData(day).map { it.minute to it.value })
        // The midnight reading marks the first day of the following month, not the last day of
        // this one.
        assertEquals(listOf(30), repo.getTemperatureSchemes(2026, 11).values.map { it.day })
        assertEquals(listOf(1), repo.getTemperatureSchemes(2026, 12).values.map { it.day })
    }

    @Test
    fun breathRecordsAreKeptThroughTheProjectsDao() {
        val dao = QcDatabase.getDatabase(QCApplication.instance).breathTrainingRecordDao()
        // Each record ends 240 after its start, and every other field is the same, so the records
        // differ only by start.
        fun record(start: Long) = BreathTrainingRecordEntity(
            0, "box", "Box", "calm", "Calm", "AA:BB:CC:DD:EE:05", start, start + 240, 4,
            null, null, 66, null, 4, 4, 4, 4, 16, 15
        )
        dao.insert(record(1000))
        dao.insert(record(2000))
        // findByKey gives the record inserted last, start 2000; after it is deleted, it gives the
        // one before.
        val latest = dao.findByKey("AA:BB:CC:DD:EE:05")!!
        assertEquals(2000, latest.startTime)
        // updateStatus writes its first argument into subjectiveFeeling of the record with the
        // given id.
        dao.updateStatus(3, latest.id)
        assertEquals(3, dao.findById(latest.id)!!.subjectiveFeeling)
        dao.delete(latest)
        assertEquals(1000, dao.findByKey("AA:BB:CC:DD:EE:05")!!.startTime)
    }

    @Test
    fun bloodSugarIsKeptPerDayWithEachHoursRange() {
        val ring = "AA:BB:CC:DD:EE:06"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repo = BloodSugarRepository.getInstance()
        val day = DateUtil(2026, 10, 5)
        val nine = day.zeroTime + 9 * 3600

        // three readings in the 9 o'clock hour widen its range; 0 is no reading
        repo.saveManualSugar(60, nine)
        repo.saveManualSugar(48, nine + 60)
        repo.saveManualSugar(0, nine + 90)
        repo.saveManualSugar(75, nine + 120)
        // The range is polled until its maximum is 75, which only the last save brings.
        val hours = waitFor({ repo.manualSugarContinuousDao.queryBetween(day.y_M_D, day.y_M_D) }) { it.any { h -> h.maxSugar == 75 } }
        assertEquals(listOf(Triple(9, 48, 75)), hours.map { Triple(it.type, it.minSugar, it.maxSugar) })
        // Raw readings come newest first, and the 0 is not among them.
        assertEquals(listOf(75, 48, 60), repo.manualSugarDao.queryByDate(day.y_M_D, day.y_M_D).map { it.bloodSugar })
        assertTrue(repo.manualSugarDao.queryByDate("2026-10-06", "2026-10-06").isEmpty())

        // a day the ring sent marks the month's calendar
        repo.syncBloodSugarItem(DateUtil(2026, 10, 7), MutableList(24) { 50 }, MutableList(24) { 70 }).invoke(repo)
        // Only the synced day is marked; the day with hand readings is not.
        assertEquals(listOf(7), repo.buildMonthSchemes(2026, 10).values.map { it.day })
    }
}
