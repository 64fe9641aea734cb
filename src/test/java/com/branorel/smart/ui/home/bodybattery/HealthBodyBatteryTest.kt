package com.branorel.smart.ui.home.bodybattery

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** A day's five-minute readings summed into hours, and the resting battery that stress sets. */
class HealthBodyBatteryTest {

    /** Six hours from midnight, a reading every five minutes. */
    private fun day(heart: Int, stress: Int): ArrayList<BodyBatteryHourInput> = ArrayList(
        (0 until 6 * 12).map { i ->
            BodyBatteryHourInput(hour = i / 12, startMinute = i * 5, heart = heart + i % 2 * 2, pressure = stress,
                steps = 10, validBiometricMinutes = 5)
        }
    )

    @Test
    fun readingsSumIntoHoursAndStressSetsTheRestingBattery() {
        val hours = BodyBatteryAlgorithm.buildHourlyInputs(day(heart = 60, stress = 20), 0L, null)
        assertEquals((0 until 6).toList(), hours.map { it.hour })
        assertEquals(61, hours[0].heart)          // 60 and 62 alternate
        assertEquals(120, hours[0].steps)         // 12 readings of 10 steps
        assertEquals(60, hours[0].validBiometricMinutes)
        assertFalse(hours[0].inMainSleep)
        // calm: low heart rate and stress raise the resting battery above the neutral 30
        assertEquals(38, BodyBatteryAlgorithm.estimateRestingBattery(hours))

        val stressed = BodyBatteryAlgorithm.buildHourlyInputs(day(heart = 60, stress = 70), 0L, null)
        assertEquals(20, BodyBatteryAlgorithm.estimateRestingBattery(stressed))
    }

    @Test
    fun aDayWithoutReadingsHasNoBatteryAndNoData() {
        val empty = (0 until 6).map { BodyBatteryHourInput(hour = it) }
        assertNull(BodyBatteryAlgorithm.estimateRestingBattery(empty))
        val day = BodyBatteryAlgorithm.buildEmptyDay("2026-12-14", null)
        assertEquals(BodyBatteryState.NO_DATA, day.state)
        assertFalse(day.isUsable())
    }
}
