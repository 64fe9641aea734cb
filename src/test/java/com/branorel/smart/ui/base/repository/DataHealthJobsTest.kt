package com.branorel.smart.ui.base.repository

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.lanriren.qc_utils.date.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Blood oxygen and temperature readings stored as the measuring screens store them are read back
 * per day as the health screens read them; a reading belongs to the day of its local time, so one
 * second before and at midnight fall on two days.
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
    fun bloodOxygenIsStoredAndReadBackPerDay() {
        val ring = "AA:BB:CC:DD:EE:02"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val repo = BloodOxygenRepository.getInstance()
        val day = DateUtil(2026, 12, 13)
        val next = DateUtil(2026, 12, 14)

        // the ring's hourly lowest and highest values: readings at 2:00 and 3:00 only
        val max = List(24) { if (it == 2) 98 else if (it == 3) 96 else 0 }
        val min = List(24) { if (it == 2) 94 else if (it == 3) 92 else 0 }
        repo.saveAutoBloodOxygen(day, max, min)
        val hours = repo.queryDayList(day)
        assertEquals(listOf(day.zeroTime + 2 * 3600, day.zeroTime + 3 * 3600), hours.map { it.timestamp })
        assertEquals(listOf(94, 92), hours.map { it.minValue })
        assertEquals(listOf(98, 96), hours.map { it.maxValue })
        assertEquals(listOf(7200 to 98, 10800 to 96), repo.queryBloodOxyDetail(ring, day).map { it.secondOfDay to it.value })
        assertTrue(repo.queryDayList(next).isEmpty())

        // single measurements one second before and at midnight; no reading (0) is not kept
        repo.saveMeasurement((next.zeroTime - 1).toInt(), 97)
        repo.saveManualBloodOxygen(next.zeroTime.toInt(), 95)
        repo.saveManualBloodOxygen(next.zeroTime.toInt() + 60, 0)
        val onNext = waitFor({ repo.queryManualMeasurements(ring, next.y_M_D) }) { it.isNotEmpty() }
        assertEquals(listOf(95), onNext.map { it.bloodOxygen })
        assertEquals(listOf(97), repo.queryManualMeasurements(ring, day.y_M_D).map { it.bloodOxygen })
        assertEquals(listOf(97), repo.bloodOxygenDao.queryManualList(ring, day.y_M_D).map { it.bloodOxygen })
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

        repo.saveManualTemperature(day.zeroTime + 8 * 3600 + 30 * 60, 36.6f, 0)
        repo.saveManualTemperature(next.zeroTime - 1, 36.9f, 1)
        repo.saveManualTemperature(next.zeroTime, 37.2f, 0)
        val nextDay = waitFor({ repo.getManualTemperatures(0, next) }) { it.isNotEmpty() }
        assertEquals(listOf(37.2f), nextDay.map { it.temperature })
        // newest first, of the kind asked for
        assertEquals(listOf(36.6f), repo.getManualTemperatures(0, day).map { it.temperature })
        assertEquals(listOf(36.9f), repo.getManualTemperatures(1, day).map { it.temperature })
        // the chart has every kind, oldest first, by minute of the day
        assertEquals(listOf(510 to 36.6f, 1439 to 36.9f), repo.getTemperatureChartData(day).map { it.minute to it.value })
        assertEquals(listOf(30), repo.getTemperatureSchemes(2026, 11).values.map { it.day })
        assertEquals(listOf(1), repo.getTemperatureSchemes(2026, 12).values.map { it.day })
    }
}
