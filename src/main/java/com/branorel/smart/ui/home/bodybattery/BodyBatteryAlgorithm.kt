/*
 * Scores one day of body battery from the main sleep and hourly inputs. It sets state and
 * confidence, rates the sleep, turns that rating into a recovery bonus and a wake baseline, and
 * ramps battery points across a projected sleep. computeSleepQuality feeds both
 * computeRecoveryBonus and computeBaselineBattery, and the baseline takes the bonus as a floor, so
 * the bonus must be computed first. Raw samples are grouped into hourly or five-minute inputs,
 * which feed the resting estimate, the activity and stress tests and the data-sufficiency checks.
 * Sleep and projection times are in seconds, and points carry a minute of the day, converted as
 * dayStart plus minute times 60.
 */
package com.branorel.smart.ui.home.bodybattery

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Holds no mutable state, so every function returns a value that depends only on its arguments and
 * on the calls it makes to BodyBatteryHourlyNetMapper.
 */
object BodyBatteryAlgorithm {

    val HEART_RATE_VALID_RANGE = 30..220

    // Used in computeSleepQuality
    val RESTING_HEART_RANGE: IntRange = 45..80
    val PERCENT_RANGE: IntRange = 0..100

    val HIGH_HEART_RANGE: IntRange = 70..100

    // Plausible body temperature for the sleep recovery factor
    val VALID_TEMPERATURE_RANGE: ClosedFloatingPointRange<Float> = 35f..42f

    /**
     * Treats both spans as half-open, so spans that only touch do not overlap: a window ending
     * exactly at projection.startTime gives max equal to min and returns false.
     */
    fun overlapsSleepProjection(projection: BodyBatterySleepProjection, start: Long, end: Long): Boolean =
        max(start, projection.startTime) < min(end, projection.endTime)

    /**
     * Checks run in a fixed order and the first match wins: no points, then staleness of the
     * newest data, then the kind of main sleep, and last the time since the previous sleep ended.
     */
    fun resolveStateAndConfidence(
        mainSleep: BodyBatteryMainSleep,
        points: List<BodyBatteryPoint>,
        now: Long,
        lastSleepEndTime: Long,
        hasEnoughSleepData: Boolean,
    ): Pair<BodyBatteryState, BodyBatteryConfidence> {
        if (points.isEmpty()) return BodyBatteryState.NO_DATA to BodyBatteryConfidence.UNAVAILABLE

        // Time of the newest point with data, taken from its distance to the last point
        val lastDataTime = points.lastOrNull { it.hasData }?.let { latest ->
            val gapMinutes = (points.lastOrNull()?.minute ?: latest.minute) - latest.minute
            // If no point has data, lastDataTime stays 0L and both staleness checks below are
            // skipped.
            now - gapMinutes.coerceAtLeast(0) * 60
        } ?: 0L

        // Expires after a gap of 1440 minutes or more. This check must come before the 240-minute
        // FROZEN check, or an expired day would be reported as frozen.
        if (lastDataTime > 0L && now - lastDataTime >= 86400L) {
            return BodyBatteryState.EXPIRED to BodyBatteryConfidence.UNAVAILABLE
        }
        if (lastDataTime > 0L && now - lastDataTime >= 14400L) {
            return BodyBatteryState.FROZEN to BodyBatteryConfidence.MEDIUM
        }
        // Must come before the VALID return on the next line, so a long sleep without enough
        // supporting data is downgraded to an estimate with LOW confidence.
        if (mainSleep.isLongSleep() && !hasEnoughSleepData) {
            return BodyBatteryState.ESTIMATED_NO_MAIN_SLEEP to BodyBatteryConfidence.LOW
        }
        if (mainSleep.isLongSleep()) return BodyBatteryState.VALID to BodyBatteryConfidence.HIGH
        if (mainSleep.isMediumSleep()) {
            return BodyBatteryState.ESTIMATED_NO_MAIN_SLEEP to BodyBatteryConfidence.LOW
        }
        if (mainSleep.hasRestfulSleep()) {
            return BodyBatteryState.ESTIMATED_NO_MAIN_SLEEP to BodyBatteryConfidence.LOW
        }

        // A lastSleepEndTime of 0 or less, or an end time after now, gives 0 or a negative value.
        // That falls through to the else branch with MEDIUM confidence.
        val sinceLastSleep = if (lastSleepEndTime > 0L) now - lastSleepEndTime else 0L
        return when {
            sinceLastSleep in 1L..86400L -> BodyBatteryState.ESTIMATED_NO_MAIN_SLEEP to BodyBatteryConfidence.MEDIUM
            sinceLastSleep in 86401L..172800L -> BodyBatteryState.ESTIMATED_NO_MAIN_SLEEP to BodyBatteryConfidence.LOW
            sinceLastSleep > 172800L -> BodyBatteryState.NO_DATA to BodyBatteryConfidence.UNAVAILABLE
            else -> BodyBatteryState.ESTIMATED_NO_MAIN_SLEEP to BodyBatteryConfidence.MEDIUM
        }
    }

    /**
     * Recovery bonus earned by the main sleep, scaled by its quality.
     */
    fun computeRecoveryBonus(
        mainSleep: BodyBatteryMainSleep,
        hourlyInputs: ArrayList<BodyBatteryHourInput>
    ): Float {
        // No restful sleep means no bonus. The tiers below split sleeps into long, medium and
        // short, and only short sleeps of more than 60 minutes earn the small 1.2 bonus.
        if (!mainSleep.hasRestfulSleep()) return 0f

        val maxBonus = when {
            mainSleep.isLongSleep() -> when {
                mainSleep.totalMinutes < 240 -> 24f
                mainSleep.totalMinutes < 360 -> 32f
                mainSleep.totalMinutes < 420 -> 40f
                else -> 46f
            }
            mainSleep.isMediumSleep() -> 10f
            mainSleep.totalMinutes <= 60 -> 0f
            else -> 1.2f
        }
        if (maxBonus <= 0f) return 0f

        val qualityFactor = computeSleepQuality(mainSleep, hourlyInputs)
        // Quality is already clamped to 0..1, so the bonus is quality times maxBonus. For example,
        // a 400-minute long sleep has a cap of 40, and a quality of 0.8 gives 32.
        val weightedAverage = (qualityFactor * maxBonus * 1f)
        val maxWeight = maxBonus * 1f

        return weightedAverage.coerceIn(0f, maxWeight)
    }

    fun computeSleepQuality(
        mainSleep: BodyBatteryMainSleep,
        hourlyInputs: ArrayList<BodyBatteryHourInput>
    ): Float {
        val totalMinutes = mainSleep.totalMinutes
        // Duration peaks at 1.0 for 420 to 540 minutes and falls again for longer sleeps: 600
        // minutes gives 0.90 and anything beyond gives 0.75.
        val durationFactor = when {
            totalMinutes < 60 -> 0f
            totalMinutes < 120 -> 0.10f
            totalMinutes < 180 -> 0.25f
            totalMinutes < 240 -> 0.40f
            totalMinutes < 360 -> 0.65f
            totalMinutes < 420 -> 0.85f
            totalMinutes <= 540 -> 1.0f
            totalMinutes <= 600 -> 0.90f
            else -> 0.75f
        }

        // Deep sleep saturates at 120 minutes, so 90 deep minutes give 0.75.
        val deepSleepFactor = (mainSleep.deepMinutes / 120f).coerceIn(0f, 1f)
        // A zero-length sleep counts as fully awake, which drives the fragmentation factor to its
        // floor of 0.10.
        val awakeRatio = if (totalMinutes > 0) {
            mainSleep.awakeMinutes.toFloat() / totalMinutes.toFloat()
        } else {
            1f
        }
        // An awake ratio of up to 8% costs nothing, and the penalty grows linearly to its 0.10
        // floor at 25%. For example, a ratio of 0.165 gives 1 - 0.085/0.17 = 0.5.
        val fragmentationFactor = (1f - ((awakeRatio - 0.08f).coerceAtLeast(0f) / 0.17f)).coerceIn(0.10f, 1f)
        val arousalFactor = when {
            mainSleep.longAwakeCount <= 2 -> 1f
            mainSleep.longAwakeCount <= 5 -> 0.85f
            mainSleep.longAwakeCount <= 10 -> 0.60f
            else -> 0.35f
        }
        val continuityFactor = fragmentationFactor * arousalFactor

        val structureFactor = (
            durationFactor * 0.40f +
                deepSleepFactor * 0.30f +
                continuityFactor * 0.30f
            ).coerceIn(0f, 1f)
        // The weights add up to 1.0 including the fixed 0.10, so baseQuality lies between 0.10 and
        // 1.0. For example, 480 minutes, 90 deep, 30 awake and 3 long awakenings give duration
        // 1.0, deep 0.75, continuity 0.85, structure 0.88 and base about 0.8975.
        val baseQuality = durationFactor * 0.30f +
            structureFactor * 0.25f +
            deepSleepFactor * 0.20f +
            continuityFactor * 0.15f +
            0.10f

        // Only hours flagged as main sleep are used. With none, recoveryFactor stays 1 and
        // baseQuality passes through unchanged.
        val sleepHourInputs = hourlyInputs.filter { it.inMainSleep }
        val recoveryFactor = if (sleepHourInputs.isNotEmpty()) {
            val restingFactors = ArrayList<Float>()

            val avgHeart = averageInt(sleepHourInputs.mapNotNull { it.heart })
            avgHeart?.let {
                restingFactors.add(
                    when {
                        // Averages of 45 to 80 count as resting, below 45 gives 0.75, 81 to 95
                        // gives 0.60 and above 95 gives 0.35.
                        it in RESTING_HEART_RANGE -> 1f
                        it < RESTING_HEART_RANGE.first -> 0.75f
                        it > 95 -> 0.35f
                        else -> 0.60f
                    }
                )
            }

            val avgStress = averageInt(sleepHourInputs.mapNotNull { it.pressure })
            avgStress?.let {
                restingFactors.add(
                    when {
                        it < 30 -> 1f
                        it < 60 -> 0.75f
                        it < 80 -> 0.50f
                        else -> 0.25f
                    }
                )
            }

            val avgTemperature = averageFloat(sleepHourInputs.mapNotNull { it.temperature })
            avgTemperature?.let {
                // An average temperature outside 35 to 42 adds no factor at all rather than a low
                // one. Readings from 35 up to 36.2 still fall into the 0.70 branch.
                if (it in VALID_TEMPERATURE_RANGE) {
                    restingFactors.add(
                        when {
                            it in 36.2f..36.8f -> 1f
                            it <= 37.2f -> 0.70f
                            else -> 0.35f
                        }
                    )
                }
            }

            val avgSpo2 = averageInt(sleepHourInputs.mapNotNull { it.bloodOxygen })
            avgSpo2?.let {
                restingFactors.add(
                    when {
                        it >= 95 -> 1f
                        it >= 90 -> 0.55f
                        else -> 0.25f
                    }
                )
            }

            // Missing metrics are left out of the average instead of counting as zero. The result
            // maps the average r to 0.75 + 0.25r, so vitals can remove at most a quarter of
            // baseQuality.
            averageFloat(restingFactors)?.let {
                (0.75f + it * 0.25f).coerceIn(0.75f, 1f)
            } ?: 1f
        } else {
            1f
        }

        return (baseQuality * recoveryFactor).coerceIn(0f, 1f)
    }

    fun computeBaselineBattery(
        mainSleep: BodyBatteryMainSleep,
        hourlyInputs: ArrayList<BodyBatteryHourInput>,
        recoveryBonus: Float
    ): Int {
        // Only a long main sleep produces a baseline. Every other sleep gives 0.
        if (!mainSleep.isLongSleep()) return 0

        val quality = computeSleepQuality(mainSleep, hourlyInputs)
        val qualityAdjustment = when {
            quality < 0.55f -> -6
            quality < 0.70f -> 0
            quality < 0.85f -> 3
            else -> 6
        }
        // Sleeps of 360 to 419 minutes and sleeps over 600 minutes both fall to 70. Only 420 to
        // 540 minutes reach the top tier of 79.
        val baseline = when {
            mainSleep.totalMinutes < 240 -> 42
            mainSleep.totalMinutes < 300 -> 56
            mainSleep.totalMinutes < 360 -> 64
            mainSleep.totalMinutes in 420..540 -> 79
            mainSleep.totalMinutes in 541..600 -> 76
            mainSleep.totalMinutes > 600 -> 70
            else -> 70
        }

        val adjusted = baseline + qualityAdjustment
        // Continuing the 480-minute example: quality 0.8975 adds 6, so 79 + 6 = 85, and 85 times
        // 1.08 is 91.8, which rounds to 92.
        val normalized = (adjusted * 1.08f).roundToInt().coerceIn(1, 100)
        // For sleeps of 300 minutes or more, the bonus plus 30 acts as a floor. A bonus of 41.3
        // gives a floor of 71, and max(92, 71) stays 92.
        val recoveredBaseline = if (mainSleep.totalMinutes >= 300) {
            normalized.coerceAtLeast((recoveryBonus.roundToInt() + 30).coerceIn(1, 100))
        } else {
            normalized
        }

        return recoveredBaseline
    }

    /**
     * Sums the hourly battery deltas into total charge and total consumption.
     */
    fun computeNetTotals(
        startBattery: Int,
        hourlyNetPoints: List<BodyBatteryPoint>,
        hourlyInputs: List<BodyBatteryHourInput>,
    ): BatteryNetTotals {
        // Each delta returned by the mapper is split by sign below. Positive deltas add to charge,
        // negative ones add their magnitude to consume, and zero changes neither total.
        val metabolicRates = BodyBatteryHourlyNetMapper.computeHourlyDeltas(
            hourlyNetPoints,
            startBattery,
            23,
            hourlyInputs
        )

        var totalCharge = 0
        var totalConsume = 0
        metabolicRates.forEach { delta ->
            if (delta >= 0) totalCharge += delta else totalConsume += -delta
        }
        return BatteryNetTotals(totalCharge, totalConsume)
    }

    data class BatteryNetTotals(val charge: Int, val consume: Int)

    /**
     * Battery value at wake-up, read from the hourly net points at the main sleep start and end hours.
     * Falls back to [firstSampleMinute] when it is not positive or when the wake hour has no value.
     */
    fun resolveWakeBattery(
        hourlyNetPoints: List<BodyBatteryPoint>,
        baseline: Int,
        mainSleep: BodyBatteryMainSleep,
        dayStart: Long,
        enforceMonotonic: Boolean,
        firstSampleMinute: Int,
        forwardPhysiologicalFloorBattery: Int
    ): Int {
        /**
         * A firstSampleMinute of zero or below is returned as is, before any hourly lookup.
         */
        if (firstSampleMinute <= 0) return firstSampleMinute

        /**
         * Dividing by 60 and multiplying by 60 floors the minute to its hour start. For example, a
         * sleep start 130 minutes into the day becomes 120, which is hour 2.
         */
        val anchorHourStartMinute = minutesOfDay(mainSleep, dayStart, isStart = true) / 60 * 60
        /**
         * When the anchor hour has no value, a sleep that began before dayStart uses the positive
         * floor battery, and any other sleep uses the baseline.
         */
        val anchorHourlyValue =
            BodyBatteryHourlyNetMapper.getHourlyValue(
                hourlyNetPoints,
                forwardPhysiologicalFloorBattery,
                anchorHourStartMinute / 60,
                emptyList(),
            ) ?: if (mainSleep.startTime < dayStart && forwardPhysiologicalFloorBattery > 0) {
                forwardPhysiologicalFloorBattery
            } else {
                baseline
            }

        val wakeHourStartMinute = minutesOfDay(mainSleep, dayStart, isStart = false) / 60 * 60
        val wakeHour = wakeHourStartMinute / 60

        val wakeValue =
            BodyBatteryHourlyNetMapper.getHourlyValue(
                hourlyNetPoints,
                forwardPhysiologicalFloorBattery,
                wakeHour,
                emptyList()
            )
        return if (wakeValue != null) {
            // With enforceMonotonic, the result is the rise from the anchor hour to the wake hour,
            // floored at 0, and not the absolute wake value.
            if (enforceMonotonic) {
                (wakeValue - anchorHourlyValue).coerceAtLeast(0)
            } else {
                wakeValue
            }
        } else {
            firstSampleMinute
        }
    }

    /**
     * Target battery for the total main sleep duration.
     */
    fun targetBatteryForSleep(sleep: BodyBatteryMainSleep): Int =
        when {
            // Targets rise in steps with sleep length, and only sleeps of 420 minutes or more
            // reach 100.
            sleep.totalMinutes < 240 -> 80
            sleep.totalMinutes < 300 -> 86
            sleep.totalMinutes < 360 -> 90
            sleep.totalMinutes < 420 -> 95
            else -> 100
        }

    /**
     * Adds the energy charge to the battery value (damped from 45 upwards) and bounds the result
     * by the night target and the maximum target.
     */
    fun clampBattery(
        value: Int,
        energyCap: Float,
        nightTarget: Int,
        maxTarget: Int,
    ): Int {
        // At 45 and above, the charge is scaled by the remaining headroom. For example, a value of
        // 60 with energyCap 20 adds 20 times 0.4 = 8, giving 68, while a value of 40 would add the
        // full 20.
        val afterCap = if (value < 45) energyCap else energyCap * ((100 - value) / 100f).coerceIn(0f, 1f)
        val value = value + afterCap
        // The nightTarget floor is applied before the maxTarget ceiling, so if nightTarget exceeds
        // maxTarget, maxTarget wins. The final coerceIn keeps the rounded result within 1..100.
        return value.coerceIn(1f, 100f).coerceAtLeast(nightTarget.toFloat()).coerceAtMost(maxTarget.toFloat()).roundToInt()
            .coerceIn(
                1,
                100
            )
    }

    fun applySleepProjection(
        points: List<BodyBatteryPoint>,
        dayStart: Long,
        projection: BodyBatterySleepProjection,
        rampStartTime: Long,
        rampStartBattery: Int,
    ): List<BodyBatteryPoint> {
        // Every early return hands back the input list unchanged: no points, a negative start, a
        // post-sleep battery that is not positive or no higher than the start, or a ramp that
        // would not run forward.
        if (points.isEmpty() || rampStartBattery < 0) return points
        val postSleepBattery = projection.postSleepBattery
        if (postSleepBattery <= 0 || postSleepBattery <= rampStartBattery) return points
        if (projection.endTime <= rampStartTime) return points

        val duration = (projection.endTime - rampStartTime).toFloat()
        val rise = postSleepBattery - rampStartBattery
        // Points inside the projected sleep rise linearly up to the post-sleep battery
        return points.map { point ->
            val pointTime = dayStart + point.minute * 60
            // Each point stands for a 300-second window from its own time. Any overlap with the
            // projected sleep, or a point exactly at its end, puts the point on the ramp.
            val overlaps = overlapsSleepProjection(projection, pointTime, 300 + pointTime)
            val atSleepEnd = pointTime == projection.endTime
            if (overlaps || atSleepEnd) {
                // Clamping to the ramp span means overlapping points before rampStartTime get
                // rampStartBattery. For example, with a start of 30, a post-sleep value of 80 and
                // a 4-hour ramp, a point 1 hour in gets 30 + 50 × 3600/14400 = 42.5, which rounds
                // to 43.
                val elapsed = (pointTime.coerceIn(rampStartTime, projection.endTime) - rampStartTime).coerceAtLeast(0L)
                val value = (rise * elapsed / duration + rampStartBattery).roundToInt().coerceIn(0, 100)
                // Keeps the minute and label, and marks every ramped point as having data.
                BodyBatteryPoint(point.minute, value, point.label, point.hasData || overlaps || atSleepEnd)
            } else {
                point
            }
        }
    }

    /**
     * Builds an empty day without any points.
     */
    fun buildEmptyDay(
        dateStr: String,
        mainSleep: BodyBatteryMainSleep?
    ): BodyBatteryDayData {
        // Every metric is zero with NO_DATA and UNAVAILABLE, but the main sleep times are kept
        // when a sleep is given.
        val emptyList = listOf<BodyBatteryPoint>()
        return BodyBatteryDayData(
            dateLabel = dateStr,
            points = emptyList,
            heartPoints = emptyList,
            hrvPoints = emptyList,
            sleepStartMinute = 0, sleepEndMinute = 0, value = 0, consume = 0, charge = 0,
            maxBattery = 0, recoveryRate = 0, increase = 0, deepSleepHours = 0f, avgHeart = 0,
            avgHrv = 0, mainSleepRecovery = 0, awakeRecovery = 0, awakeConsumption = 0,
            preSleepBattery = 0, postMainSleepBattery = 0,
            state = BodyBatteryState.NO_DATA,
            confidence = BodyBatteryConfidence.UNAVAILABLE,
            mainSleepStartTime = mainSleep?.startTime ?: 0L,
            mainSleepEndTime = mainSleep?.endTime ?: 0L,
        )
    }

    /**
     * Estimates the resting battery (20-45) from the first 6-hour window that has biometrics,
     * activity or sleep.
     */
    fun estimateRestingBattery(hourlyInputs: List<BodyBatteryHourInput>): Int? {
        // windowed(6) returns only full windows of consecutive list entries, so fewer than six
        // inputs returns null.
        val window = hourlyInputs.windowed(size = 6).firstOrNull { window ->
            val dataPoints = window.count { bucket ->
                bucket.heart != null || bucket.hrv != null || bucket.pressure != null ||
                    bucket.bloodOxygen != null || bucket.temperature != null
            }
            val recordedMinutes = window.sumOf { it.validBiometricMinutes }
            val activeCalories = window.count { bucket ->
                bucket.steps > 0 || bucket.sportMinutes > 0
            }
            val hasSleep = window.any { it.sleepMinutes > 0 }

            // A window is rejected only when all four signals are weak at once. Any one of them is
            // enough to accept it.
            !(dataPoints < 2 && recordedMinutes < 30 && activeCalories < 2 && !hasSleep)
        } ?: return null

        // Missing heart or stress fall back to 70 and 30, which lead to the neutral factor and a
        // result of 30.
        val avgHeart = averageInt(window.mapNotNull { it.heart }) ?: 70
        val avgStress = averageInt(window.mapNotNull { it.pressure }) ?: 30

        // High heart rate or stress gives 20 and calm readings give 38. The 20..45 clamp never
        // binds here, because the result is always 20, 30 or 38.
        val factor = when {
            avgHeart > 90f || avgStress >= 60 -> -10
            avgHeart < 70 && avgStress < 30 -> 8
            else -> 0
        }

        return (factor + 30).coerceIn(20, 45)
    }

    /**
     * Merges entries by startMinute / 60. Optional metrics are averaged over non-null values only,
     * and counters are summed. An hour counts as main sleep if any entry says so or its
     * 3600-second span overlaps the projection. Hours with no entries get no output.
     */
    fun buildHourlyInputs(
        inputs: ArrayList<BodyBatteryHourInput>,
        dayStart: Long,
        projection: BodyBatterySleepProjection?,
    ): List<BodyBatteryHourInput> =
        inputs.groupBy { input -> input.startMinute / 60 }.map { (hour, entries) ->
            BodyBatteryHourInput(
                hour = hour,
                startMinute = hour * 60,
                heart = averageInt(entries.mapNotNull { it.heart }),
                hrv = averageInt(entries.mapNotNull { it.hrv }),
                steps = entries.sumOf { it.steps },
                calories = entries.sumOf { it.calories },
                pressure = averageInt(entries.mapNotNull { it.pressure }),
                bloodOxygen = averageInt(entries.mapNotNull { it.bloodOxygen }),
                temperature = averageFloat(entries.mapNotNull { it.temperature }),
                sbp = averageInt(entries.mapNotNull { it.sbp }),
                dbp = averageInt(entries.mapNotNull { it.dbp }),
                sleepMinutes = entries.sumOf { it.sleepMinutes },
                deepSleepMinutes = entries.sumOf { it.deepSleepMinutes },
                sportMinutes = entries.sumOf { it.sportMinutes },
                highHeartSportMinutes = entries.sumOf { it.highHeartSportMinutes },
                validBiometricMinutes = entries.sumOf { it.validBiometricMinutes },
                inMainSleep = entries.any { it.inMainSleep } || (projection != null &&
                    overlapsSleepProjection(projection, dayStart + hour * 3600, 3600 + (dayStart + hour * 3600))),
            )
        }.sortedBy { it.hour }

    /**
     * Builds one point per hour from the last point with data in that hour.
     */
    fun buildHourlyPoints(points: List<BodyBatteryPoint>): List<BodyBatteryPoint> =
        points.groupBy { it.minute / 60 }.map { (_, entries) ->
            entries.lastOrNull { it.hasData }?.let { latest ->
                BodyBatteryPoint(
                    minute = latest.minute / 60 * 60,
                    value = latest.value,
                    hasData = true,
                )
            }
        }.filterNotNull().sortedBy { it.minute }

    /**
     * Rounds the mean, so values 70 and 71 give 71. averageValue below truncates by integer
     * division and gives 70.
     */
    fun averageValueRounded(points: List<BodyBatteryPoint>): Int {
        val values = points.map { it.value }
        val average = if (values.isEmpty()) null else values.average().toFloat()
        return average?.roundToInt() ?: 0
    }

    fun averageValue(points: List<BodyBatteryPoint>): Int {
        if (points.isEmpty()) return 0
        return points.sumOf { it.value } / points.size
    }

    /**
     * Writes JSON by hand. The values are numbers, booleans and enum names, and only the two enum
     * names are quoted.
     */
    fun buildDebugJson(
        baseBattery: Int,
        value: Int,
        charge: Int,
        consume: Int,
        mainSleep: BodyBatteryMainSleep,
        wearing: Boolean,
        hrvBaseline: Float?,
        mainSleepRecovery: Int,
        awakeRecovery: Int,
        awakeConsumption: Int,
        stateAndConfidence: Pair<BodyBatteryState, BodyBatteryConfidence>,
        points: List<BodyBatteryPoint>,
        hourlyInputs: List<BodyBatteryHourInput>,
        latestMainSleepEndTime: Long,
        wakeFloorBattery: Int,
        wakeCapBattery: Int,
        rawPostMainSleepBattery: Int,
        projection: BodyBatterySleepProjection?,
    ): String {
        val dataBuckets = points.count { it.hasData }
        val awakeInputBuckets = hourlyInputs.count { hasAwakeInput(it) }
        val validBiometricMinutes = hourlyInputs.sumOf { it.validBiometricMinutes }
        return buildString {
            append("{\"baseBattery\":").append(baseBattery)
            append(",\"value\":").append(value)
            append(",\"charge\":").append(charge)
            append(",\"consume\":").append(consume)
            append(",\"mainSleepRecovery\":").append(mainSleepRecovery)
            append(",\"awakeRecovery\":").append(awakeRecovery)
            append(",\"awakeConsumption\":").append(awakeConsumption)
            append(",\"wakeFloorBattery\":").append(wakeFloorBattery)
            append(",\"wakeCapBattery\":").append(wakeCapBattery)
            append(",\"rawPostMainSleepBattery\":").append(rawPostMainSleepBattery)
            // The floor counts as applied only when it is positive and above the raw post-sleep
            // value.
            append(",\"wakeFloorApplied\":").append(wakeFloorBattery > 0 && wakeFloorBattery > rawPostMainSleepBattery)
            // The cap counts as applied when it lies below the larger of the floor and the raw
            // value.
            append(",\"wakeCapApplied\":").append(wakeCapBattery < max(wakeFloorBattery, rawPostMainSleepBattery))
            append(",\"state\":\"").append(stateAndConfidence.first.name)
            append("\",\"confidence\":\"").append(stateAndConfidence.second.name)
            append("\",\"hrvBaseline\":").append(hrvBaseline ?: 0f)
            append(",\"latestMainSleepEndTime\":").append(latestMainSleepEndTime)
            append(",\"dataBuckets\":").append(dataBuckets)
            append(",\"awakeInputBuckets\":").append(awakeInputBuckets)
            append(",\"validBiometricMinutes\":").append(validBiometricMinutes)
            append(",\"crossDaySleepStartTime\":").append(projection?.startTime ?: 0L)
            append(",\"crossDaySleepEndTime\":").append(projection?.endTime ?: 0L)
            append(",\"crossDayPreSleepBattery\":").append(projection?.preSleepBattery ?: 0)
            append(",\"crossDayPostSleepBattery\":").append(projection?.postSleepBattery ?: 0)
            // The present flag is written as true on every call, since a non-null mainSleep is
            // required.
            append(",\"mainSleep\":{\"present\":").append(true)
            append(",\"effective\":").append(mainSleep.hasRestfulSleep())
            append(",\"full\":").append(mainSleep.isLongSleep())
            append(",\"partial\":").append(mainSleep.isMediumSleep())
            append(",\"wearing\":").append(wearing)
            append(",\"minutes\":").append(mainSleep.totalMinutes)
            append(",\"deepMinutes\":").append(mainSleep.deepMinutes)
            append(",\"awakeMinutes\":").append(mainSleep.awakeMinutes)
            append(",\"longAwakeCount\":").append(mainSleep.longAwakeCount)
            append("}}")
        }
    }

    /**
     * Whether there are any points or any hourly input with a value.
     */
    fun hasAnyData(
        hourlyInputs: ArrayList<BodyBatteryHourInput>,
        summaryPoints: List<BodyBatteryPoint>,
        chartPoints: List<BodyBatteryPoint>,
    ): Boolean {
        // Any summary or chart point is enough, and the hourly inputs are checked only when both
        // lists are empty.
        if (summaryPoints.isNotEmpty() || chartPoints.isNotEmpty()) return true

        return hourlyInputs.any { input -> hasInputValue(input) }
    }

    /**
     * Counts validBiometricMinutes, which hasInputValue below ignores. hasInputValue instead
     * counts the optional vitals and sleep minutes.
     */
    fun hasAwakeInput(input: BodyBatteryHourInput): Boolean =
        input.validBiometricMinutes > 0 || input.steps > 0 || input.calories > 0 || input.sportMinutes > 0

    fun hasInputValue(input: BodyBatteryHourInput): Boolean =
        input.steps > 0 || input.calories > 0 || input.pressure != null ||
            input.bloodOxygen != null || input.temperature != null ||
            input.sbp != null || input.dbp != null ||
            input.sleepMinutes > 0 || input.sportMinutes > 0 ||
            input.heart != null || input.hrv != null

    fun hasEnoughSleepData(
        hourlyInputs: ArrayList<BodyBatteryHourInput>,
        mainSleep: BodyBatteryMainSleep,
        yesterdayPoints: List<BodyBatteryPoint>,
        todayPoints: List<BodyBatteryPoint>,
    ): Boolean {
        // Returns true when there is no restful sleep, so callers see no shortage of data to flag.
        if (!mainSleep.hasRestfulSleep()) return true

        val sleepHours = hourlyInputs.filter { it.inMainSleep }
        // Any one source is enough: 30 profiled sleep minutes in main-sleep hours,
        // MIN_VALID_MINUTES of valid sensor minutes, or six points across both lists, whatever
        // their hasData.
        val hasProfileData = sleepHours.sumOf { it.sleepMinutes } >= 30
        val hasSensorData = sleepHours.sumOf { it.validBiometricMinutes } >= MIN_VALID_MINUTES
        val observedSamples = yesterdayPoints.size + todayPoints.size
        // Each point covers 5 minutes
        val hasSleepWindowSamples = observedSamples * 5 >= 30

        return hasProfileData || hasSensorData || hasSleepWindowSamples
    }

    /**
     * Rounded average, or null when there are no values.
     */
    fun averageInt(values: List<Int>): Int? = if (values.isEmpty()) null else values.average().roundToInt()

    /**
     * Returns null for an empty list, so callers can tell no readings apart from an average of
     * zero.
     */
    fun averageFloat(values: List<Float>): Float? = if (values.isEmpty()) null else values.average().toFloat()

    /**
     * Interpolates linearly from outline to factor by the position of value between the bounds.
     */
    fun interpolateClamped(
        value: Float,
        lowerBound: Float,
        upperBound: Float,
        outline: Float,
        factor: Float,
    ): Float =
        if (upperBound <= lowerBound) {
            factor
        } else {
            // The clamp keeps results between outline and factor. For example, a value of 5 in
            // 0..10 with outline 1 and factor 3 gives 2.
            val normalized = ((value - lowerBound) / (upperBound - lowerBound)).coerceIn(0f, 1f)
            (factor - outline) * normalized + outline
        }

    /**
     * Mean of the second values weighted by the first values, scaled to [weight].
     */
    fun weightedAverageClamped(
        values: ArrayList<Pair<Number, Number>>,
        weight: Float,
    ): Float {
        // The first element of each pair is the weight and the second is the value. A total weight
        // of zero or below returns 0 rather than dividing.
        val totalWeight = values.sumOf { it.first.toDouble() }.toFloat()
        if (totalWeight <= 0f) return 0f

        // For example, pairs (2, 0.5) and (1, 1.0) with weight 10 give (1 + 1) / 3 × 10, or about
        // 6.67.
        val weightedSum = values.sumOf { (current, target) -> (target.toFloat() * current.toFloat()).toDouble() }.toFloat()
        return (weightedSum / totalWeight * weight).coerceIn(0f, weight)
    }

    fun isActiveHour(input: BodyBatteryHourInput): Boolean =
        if (hasSportActivity(input)) {
            // Once any sport is logged, steps and calories no longer count. One to four sport
            // minutes without high-heart minutes is not active, even with many steps.
            input.highHeartSportMinutes > 0 || input.sportMinutes >= 5
        } else {
            input.steps >= 250 || input.calories >= 8000
        }

    fun hasSportActivity(input: BodyBatteryHourInput): Boolean = input.sportMinutes > 0 || input.highHeartSportMinutes > 0

    /**
     * A stress reading of 60 or more marks the slot as stressed (the level that lowers the resting
     * battery and half-weights the stress drain).
     */
    fun isStressBucket(input: BodyBatteryHourInput): Boolean = (input.pressure ?: 0) >= 60

    /**
     * The minute wrapped into one day, 0..1439: e.g. -30 gives 1410 and 1500 gives 60.
     */
    fun Int.normalizedMinuteOfDay(): Int = ((this % 1440) + 1440) % 1440

    /**
     * Minute of the day (0-1439) of the main sleep start or end, relative to the day start.
     */
    fun minutesOfDay(mainSleep: BodyBatteryMainSleep, dayStart: Long, isStart: Boolean): Int {
        // Kotlin's % keeps the sign, so a start 90 minutes before dayStart gives -90, and the next
        // line turns it into 1350.
        val minute = (((if (isStart) mainSleep.startTime else mainSleep.endTime) - dayStart) / 60).toInt() % 1440
        return if (minute < 0) minute + 1440 else minute
    }

    /**
     * One input per 5-minute slot up to [lastMinute]; slots without an input get an empty one.
     */
    fun buildFiveMinuteInputs(lastMinute: Int, inputs: ArrayList<BodyBatteryHourInput>): List<BodyBatteryHourInput> {
        // lastMinute is clamped to 0..1435 and gives lastSlot + 1 slots. For example, 62 gives
        // slot 12, which is 13 slots at minutes 0 to 60.
        val lastSlot = lastMinute.coerceIn(0, 1435) / 5
        // Duplicate start minutes keep the last input. Inputs whose start is not a multiple of 5
        // are never picked and leave an empty slot.
        val byMinute = inputs.associateBy { it.startMinute.coerceIn(0, 1435) }
        return (0..lastSlot).map { slot ->
            val minute = slot * 5
            byMinute[minute] ?: BodyBatteryHourInput(hour = minute / 60, startMinute = minute)
        }
    }

    /**
     * The sensor-minute threshold used by hasEnoughSleepData.
     */
    private const val MIN_VALID_MINUTES = 30

}
