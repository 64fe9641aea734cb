// Stand-in for com.batoulapps.adhan2 (the Kotlin multiplatform prayer times library; no version
// of adhan2 or adhan2-jvm is served here). It keeps the adhan2 names the app calls and has the
// times worked out by the same authors' Java edition, com.batoulapps.adhan:adhan 1.2.1, which
// Maven Central serves.
package com.batoulapps.adhan2

import com.batoulapps.adhan2.data.DateComponents
import kotlinx.datetime.Instant

/** A place on earth, in degrees. */
data class Coordinates(val latitude: Double, val longitude: Double)

/** The school whose shadow rule sets the time of asr. */
enum class Madhab { SHAFI, HANAFI }

/** The prayer time conventions, each with its twilight angles. */
enum class CalculationMethod {
    MUSLIM_WORLD_LEAGUE, EGYPTIAN, KARACHI, UMM_AL_QURA, DUBAI, MOON_SIGHTING_COMMITTEE,
    NORTH_AMERICA, KUWAIT, QATAR, SINGAPORE, OTHER;

    val parameters: CalculationParameters
        get() {
            val p = com.batoulapps.adhan.CalculationMethod.valueOf(name).parameters
            return CalculationParameters(p.fajrAngle, p.ishaAngle, p.ishaInterval, this)
        }
}

/** Twilight angles (degrees), the isha interval (minutes, 0 for none), method and madhab. */
data class CalculationParameters(
    val fajrAngle: Double,
    val ishaAngle: Double = 0.0,
    val ishaInterval: Int = 0,
    val method: CalculationMethod = CalculationMethod.OTHER,
    val madhab: Madhab = Madhab.SHAFI
)

/** The day's prayer times at [coordinates] on [dateComponents] (a calendar date). */
class PrayerTimes(
    val coordinates: Coordinates,
    val dateComponents: DateComponents,
    val calculationParameters: CalculationParameters
) {
    val fajr: Instant
    val sunrise: Instant
    val dhuhr: Instant
    val asr: Instant
    val maghrib: Instant
    val isha: Instant

    init {
        val c = calculationParameters
        val method = com.batoulapps.adhan.CalculationMethod.valueOf(c.method.name)
        val params = method.parameters
        params.fajrAngle = c.fajrAngle
        params.ishaAngle = c.ishaAngle
        params.ishaInterval = c.ishaInterval
        params.madhab = com.batoulapps.adhan.Madhab.valueOf(c.madhab.name)
        val times = com.batoulapps.adhan.PrayerTimes(
            com.batoulapps.adhan.Coordinates(coordinates.latitude, coordinates.longitude),
            com.batoulapps.adhan.data.DateComponents(dateComponents.year, dateComponents.month, dateComponents.day),
            params
        )
        fajr = Instant.fromEpochMilliseconds(times.fajr.time)
        sunrise = Instant.fromEpochMilliseconds(times.sunrise.time)
        dhuhr = Instant.fromEpochMilliseconds(times.dhuhr.time)
        asr = Instant.fromEpochMilliseconds(times.asr.time)
        maghrib = Instant.fromEpochMilliseconds(times.maghrib.time)
        isha = Instant.fromEpochMilliseconds(times.isha.time)
    }
}
