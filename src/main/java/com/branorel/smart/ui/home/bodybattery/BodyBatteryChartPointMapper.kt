/*
 * Turns one day's body-battery data into hourly chart points and finds which point to highlight.
 * buildHourlyChartPoints prefers settlement points, falls back to the request points, and then
 * falls back to 24 zero placeholders. indexOfCurrentHour then searches a point list such as that
 * result by hour.
 */
package com.branorel.smart.ui.home.bodybattery

internal object BodyBatteryChartPointMapper {
    fun buildHourlyChartPoints(data: BodyBatteryDayData): List<BodyBatteryPoint> {
        val settlementPoints = data.settlementPoints
        val requestPoints = data.points
        // With no settlement points, the request points are returned unchanged and not regrouped,
        // so the result need not have 24 entries.
        if (settlementPoints.isEmpty()) return requestPoints.takeIf { it.isNotEmpty() } ?: createHourlyPlaceholders()
        // Minutes outside 0..1439 are dropped, since minute 1500 would land in hour 25. If none
        // remain, the next check falls back the same way.
        val today = settlementPoints.filter { it.minute in 0 until 1440 }
        val pointsByHour = today.groupBy { it.minute / 60 }
        if (pointsByHour.isEmpty()) return requestPoints.takeIf { it.isNotEmpty() } ?: createHourlyPlaceholders()
        val start = BodyBatteryHourlyNetMapper.parseBaseBattery(data.factorDetailJson)
        val hourlyNet = BodyBatteryHourlyNetMapper.computeHourlyBattery(settlementPoints, start, 23, data.hourlyInputs)
        return (0..23).map { hour ->
            val hourPoints = pointsByHour[hour].orEmpty()
            val lastValid = hourPoints.lastOrNull { it.hasData }
            val lastAny = hourPoints.lastOrNull()
            BodyBatteryPoint(
                minute = hour * 60,
                value = hourlyNet[hour] ?: lastAny?.value ?: 0,
                hasData = lastValid != null
            )
        }
    }

    fun indexOfCurrentHour(data: BodyBatteryDayData, points: List<BodyBatteryPoint>): Int {
        if (points.isEmpty()) return -1
        // The hour of sleep end is clamped to 0..23; e.g. sleepEndMinute 425 gives hour 7.
        val targetHour = (data.sleepEndMinute / 60).coerceIn(0, 23)
        val matchingHour = points.indexOfFirst { it.minute / 60 == targetHour }
        if (matchingHour >= 0) return matchingHour
        // When no point matches that hour, use the latest point with data and a positive value, or
        // else the last index.
        val lastObserved = points.indices.reversed().firstOrNull { index ->
            val point = points[index]
            point.hasData && point.value > 0
        }
        return lastObserved ?: points.lastIndex
    }

    private fun createHourlyPlaceholders(): List<BodyBatteryPoint> =
        (0..23).map { hour -> BodyBatteryPoint(hour * 60, value = 0, hasData = false) }
}
