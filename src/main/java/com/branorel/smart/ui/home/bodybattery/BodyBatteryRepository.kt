/*
 * Turns one device's stored health records into a body battery timeline for a calendar day, along
 * with summary figures, and keeps the result in a per-day database row. Heart rate, HRV, steps,
 * calories, pressure, blood oxygen, temperature, sleep and sport records are first placed into 288
 * five-minute buckets. computeDayData then walks those buckets in time order, holding a float
 * battery level: sleep recovery is applied once at wake, charge and drain are applied while awake,
 * and a smaller drain applies while idle. The resulting settlement points go through sleep
 * projections and hourly mapping in BodyBatteryAlgorithm. When a main sleep crosses midnight,
 * computeCrossDayPair computes the start day first, derives a sleep projection, and then computes
 * the owner day with a base battery carried from hour 23 of the start day. Reads prefer a cached
 * row stamped with algorithm version 41 whose recorded cross-day sleep window matches the current
 * one.
 */
package com.branorel.smart.ui.home.bodybattery

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcBodyBatteryDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcStepDetailDao
import com.branorel.smart.ui.base.repository.entity.BodyBatteryEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import java.lang.reflect.Type
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object BodyBatteryRepository {

    /**
     * Kept as a property so extension members such as normalizedMinuteOfDay can be brought into
     * scope with with(algorithm).
     */
    private val algorithm = BodyBatteryAlgorithm
    private val gson = Gson()
    /**
     * Gson needs a TypeToken to keep the generic element type after erasure; without one, list
     * items would not come back as BodyBatteryPoint.
     */
    private val pointListType: Type = object : TypeToken<List<BodyBatteryPoint>>() {}.type
    /**
     * Same idea as pointListType, for the lists stored in hourlyInputsJson.
     */
    private val hourInputListType: Type = object : TypeToken<List<BodyBatteryHourInput>>() {}.type

    /**
     * Resolved once, when the object is first used, so QCApplication.context must already be set
     * by then; both DAOs share the same database instance.
     */
    val bodyBatteryDao: QcBodyBatteryDao = QcDatabase.getInstance(QCApplication.context).qcBodyBatteryDao()
    private val stepDetailDao: QcStepDetailDao = QcDatabase.getInstance(QCApplication.context).qcStepDetailDao()

    /**
     * Maps a minute of the day to its five-minute bucket by integer division, so minute 727 goes
     * to index 145, the bucket starting at 725. Clamping to 0..1439 keeps the index in 0..287, and
     * getOrNull returns null rather than throwing if the list is shorter.
     */
    private fun bucketFor(minute: Int, buckets: ArrayList<SettlementBucket>): SettlementBucket? {
        val normalizedMinute = with(algorithm) { minute.normalizedMinuteOfDay() }.coerceIn(0, 1439)
        return buckets.getOrNull(normalizedMinute / 5)
    }

    /**
     * Converts epoch seconds to a minute of the day on the DateUtil clock, so 13:47 becomes 827;
     * the clamp keeps the result a valid bucket minute.
     */
    private fun minuteOfDay(timestampSeconds: Long): Int {
        val time = DateUtil(timestampSeconds, true)
        return (time.hour * 60 + time.minute).coerceIn(0, 1439)
    }

    /**
     * Samples outside these ranges are dropped before bucketing; temperature uses the same range
     * as the algorithm so both sides agree on what counts as valid.
     */
    private val HEART_RATE_RANGE = 30..220
    private val PRESSURE_RANGE = 0..100
    private val BLOOD_OXYGEN_RANGE = 70..100
    private val TEMPERATURE_RANGE = BodyBatteryAlgorithm.VALID_TEMPERATURE_RANGE

    /**
     * Clips an interval in epoch seconds to this day, [dayZeroTime, dayZeroTime + 86400), and
     * calls action with the overlapping whole minutes for each bucket. For example, start =
     * dayZero + 602 and end = dayZero + 1000 give 298 s (4 min) in the bucket at minute 10 and 100
     * s (1 min) in the bucket at minute 15. An overlap of 1 to 59 seconds still calls action, with
     * 0.
     */
    private fun forEachBucketOverlap(
        buckets: ArrayList<SettlementBucket>,
        dayZeroTime: Long,
        startTimestamp: Long,
        endTimestamp: Long,
        action: (SettlementBucket, Int) -> Unit
    ) {
        // An empty or inverted interval adds nothing.
        if (endTimestamp <= startTimestamp) return
        val dayStart = dayZeroTime
        val dayEnd = dayZeroTime + 86400L
        val start = max(startTimestamp, dayStart)
        val end = min(endTimestamp, dayEnd)
        if (end <= start) return
        for (bucket in buckets) {
            // startMinute * 60 is at most 86100, so this Int product cannot overflow before it
            // widens to Long.
            val bucketStart = dayZeroTime + bucket.startMinute * 60
            val bucketEnd = bucketStart + 5 * 60
            val overlapSeconds = min(end, bucketEnd) - max(start, bucketStart)
            if (overlapSeconds <= 0) continue
            action(bucket, (overlapSeconds / 60).toInt())
        }
    }

    /**
     * Fills 288 buckets from every data source for the given day and returns one
     * BodyBatteryHourInput per five-minute bucket, in time order. heartPoints and hrvPoints arrive
     * already minute-normalised from queryHeartPoints and queryHrvPoints. mainSleep only decides
     * the inMainSleep flag and, when it began on another date, adds sleep minutes.
     */
    private fun buildSettlementBuckets(
        date: DateUtil,
        mainSleep: BodyBatteryMainSleep,
        heartPoints: List<BodyBatteryPoint>,
        hrvPoints: List<BodyBatteryPoint>
    ): ArrayList<BodyBatteryHourInput> {
        // 288 = 1440 / 5, with bucket i starting at minute i * 5; bucketFor relies on this index
        // layout.
        val buckets = ArrayList<SettlementBucket>(288).apply {
            repeat(288) { add(SettlementBucket(it * 5)) }
        }
        val dayZeroTime = date.zeroTime

        // Each sample is appended raw, and averaging happens only when the inputs are built at the
        // end.
        heartPoints.forEach { point ->
            bucketFor(point.minute, buckets)?.heartValues?.add(point.value)
        }
        hrvPoints.forEach { point ->
            bucketFor(point.minute, buckets)?.hrvValues?.add(point.value)
        }

        // index_str, counts and calories are parallel arrays: a slot number plus its step and
        // calorie totals. An interval of 0 or below becomes 15. A value of 60 or more that divides
        // evenly by 60 is divided by 60 (900 becomes 15, 120 becomes 2). Any other value is used
        // as is.
        stepDetailDao.queryByDate(date.yMD, UserConfig.instance!!.deviceAddressNoClear)?.let { detail ->
            val slots = parseIntArray(detail.index_str)
            val counts = parseIntArray(detail.counts)
            val calories = parseIntArray(detail.calories)
            val intervalMinutes = when {
                detail.intervar <= 0 -> 15
                detail.intervar >= 60 && detail.intervar % 60 == 0 -> detail.intervar / 60
                else -> detail.intervar
            }
            // Each slot covers [slot * interval, slot * interval + interval) minutes and is spread
            // over the buckets it overlaps in proportion. With interval 15, slot 3 spans minutes
            // 45 to 60, so 300 steps add 100 to each of buckets 45, 50 and 55. Missing counts or
            // calories count as 0, and slots with neither are skipped.
            slots.forEachIndexed { index, slot ->
                val stepCount = counts.getOrNull(index) ?: 0
                val calorieValue = calories.getOrNull(index) ?: 0
                if (stepCount <= 0 && calorieValue <= 0) return@forEachIndexed
                val intervalStart = slot * intervalMinutes
                val intervalEnd = intervalStart + intervalMinutes.coerceAtLeast(1)
                buckets.forEach { bucket ->
                    val overlapMinutes = min(intervalEnd, bucket.startMinute + 5) - max(intervalStart, bucket.startMinute)
                    if (overlapMinutes <= 0) return@forEach
                    val scale = overlapMinutes.toFloat() / intervalMinutes.coerceAtLeast(1).toFloat()
                    // Kept as a float so fractional shares add up across slots; rounding happens
                    // only when the input is built.
                    bucket.steps += stepCount * scale
                    bucket.calories += calorieValue * scale
                }
            }
        }

        // Pressure details are (minute of the day, value) pairs.
        PressureRepository.getInstance().queryPressureDetail(date).forEach { pressure ->
            val minute = pressure.first
            // Values outside 0..100 are ignored rather than clamped.
            val value = pressure.second
            if (value in PRESSURE_RANGE) {
                bucketFor(minute, buckets)?.pressureValues?.add(value)
            }
        }
        // Manual pressure readings carry epoch-second timestamps and join the same list as the
        // automatic details, so both are averaged together.
        PressureRepository.getInstance().queryByDate(
            UserConfig.instance!!.deviceAddressNoClear,
            date.yMD
        ).forEach { manual ->
            val minute = minuteOfDay(manual.timestamp.toLong())
            val value = manual.pressure
            if (value in PRESSURE_RANGE) {
                bucketFor(minute, buckets)?.pressureValues?.add(manual.pressure)
            }
        }

        // A bar's own value is used when it lies in 70..100, otherwise its fallbackValue. The
        // reading is added in full to every bucket its hour touches, without proration: a bar at
        // minute 60 feeds the 12 buckets from 60 to 115, and a bar at 1410 feeds only the 6
        // buckets left in the day.
        BloodOxygenRepository.getInstance().queryBloodOxygenBars(
            UserConfig.instance!!.deviceAddressNoClear,
            date
        ).forEach { bar ->
            val value = bar.value.takeIf { it in BLOOD_OXYGEN_RANGE } ?: bar.fallbackValue
            if (value in BLOOD_OXYGEN_RANGE && value > 0) {
                // Each bar covers one hour starting at its minute
                val intervalStart = bar.minute
                val intervalEnd = intervalStart + 60
                buckets.forEach { bucket ->
                    val overlapMinutes = min(intervalEnd, bucket.startMinute + 5) - max(intervalStart, bucket.startMinute)
                    if (overlapMinutes > 0) {
                        bucket.bloodOxygenValues.add(value)
                    }
                }
            }
        }
        // Manual blood oxygen readings are bucketed by their own timestamp, next to the hourly
        // bars.
        BloodOxygenRepository.getInstance().queryManualMeasurements(
            UserConfig.instance!!.deviceAddressNoClear,
            date.yMD
        ).forEach { manual ->
            val minute = minuteOfDay(manual.timestamp.toLong())
            val value = manual.bloodOxygen
            if (value in BLOOD_OXYGEN_RANGE) {
                bucketFor(minute, buckets)?.bloodOxygenValues?.add(manual.bloodOxygen)
            }
        }

        // Temperatures stay floats and are averaged without rounding when the input is built.
        TemperatureRepository.getInstance().getTemperatureChartData(date).forEach { point ->
            if (point.value in TEMPERATURE_RANGE) {
                bucketFor(point.minute, buckets)?.temperatureValues?.add(point.value)
            }
        }

        // Sleep segments from the day's sleep view are in epoch seconds and add their overlap
        // minutes. Lunch sleeps hold minutes of the day, which are turned into seconds from this
        // day's midnight; entries with no start or with end ≤ start are skipped.
        SleepDetailRepository.getInstance.querySleepNewProtocol(date).data.filterIsInstance<QSleepBarChart.SleepDataBean>().forEach { sleep ->
            forEachBucketOverlap(
                buckets = buckets,
                dayZeroTime = date.zeroTime,
                startTimestamp = sleep.startTime,
                endTimestamp = sleep.endTime
            ) { bucket, minutes -> bucket.sleepMinutes += minutes }
        }
        (SleepDetailRepository.getInstance.querySleepLunch(date).list?.filterIsInstance<SleepNewProtoResp.LunchSleepBean>() ?: emptyList())
            .filter { it.startTime > 0 && it.endTime > it.startTime }
            .forEach { sleep ->
                forEachBucketOverlap(
                    buckets = buckets,
                    dayZeroTime = date.zeroTime,
                    startTimestamp = date.zeroTime + sleep.startTime * 60L,
                    endTimestamp = date.zeroTime + sleep.endTime * 60L
                ) { bucket, minutes -> bucket.sleepMinutes += minutes }
            }

        // A main sleep that started on another day is not covered by this day's sleep view
        val sleepStartDate = DateUtil(mainSleep.startTime, true)
        // Only a main sleep whose start falls on another date is added here; its part before
        // midnight is clipped away by forEachBucketOverlap.
        if (sleepStartDate.yMD != date.yMD) {
            forEachBucketOverlap(
                buckets = buckets,
                dayZeroTime = date.zeroTime,
                startTimestamp = mainSleep.startTime,
                endTimestamp = mainSleep.endTime
            ) { bucket, minutes -> bucket.sleepMinutes += minutes }
        }

        // Each sport record runs from startTime for duration seconds, and its overlap adds sport
        // minutes. Its steps and calories are split by overlapSeconds / full duration and merged
        // with max, not added. For example, 3000 steps over 1800 s give 500 to a fully covered
        // bucket, but a bucket that already holds 600 from step detail keeps 600. The share of a
        // record that lies outside the day is dropped.
        SportPlusRepository.getInstance().getSportDetails(date, date).forEach { raw ->
            val rawStart = raw.startTime
            val rawEnd = rawStart + raw.duration
            forEachBucketOverlap(buckets, date.zeroTime, rawStart, rawEnd) { bucket, minutes ->
                bucket.sportMinutes += minutes
            }
            val dayStart = date.zeroTime
            val roundedCalories = raw.calories.roundToInt()
            if (rawEnd > rawStart && (
                    raw.steps > 0 ||
                        roundedCalories > 0 )
            ) {
                val dayEnd = dayStart + 86400L
                val overlapStart = max(rawStart, dayStart)
                val overlapEnd = min(rawEnd, dayEnd)
                if (overlapEnd > overlapStart) {
                    val durationSeconds = (rawEnd - rawStart).coerceAtLeast(1L)
                    buckets.forEach { bucket ->
                        val bucketStart = dayStart + (bucket.startMinute * 60L)
                        val bucketEnd = bucketStart + (5 * 60L)
                        val overlapSeconds = min(overlapEnd, bucketEnd) - max(overlapStart, bucketStart)
                        if (overlapSeconds <= 0) return@forEach
                        val ratio = overlapSeconds.toFloat() / durationSeconds.toFloat()
                        bucket.steps = max(bucket.steps, raw.steps * ratio)
                        bucket.calories = max(bucket.calories, roundedCalories * ratio)
                    }
                }
            }
            // Each heart sample above 120 bpm during sport adds 1 to its bucket, so the count is
            // of samples, not minutes; it is capped at 5 when the input is built. A null bucket
            // means nothing is assigned.
            raw.heartList.forEach { detail ->
                val minute = minuteOfDay(detail.time)
                if (detail.rate > 120) bucketFor(minute, buckets)?.highHeartMinutes = bucketFor(minute, buckets)?.highHeartMinutes?.plus(1) ?: 0
            }
        }

        // bucketStart and bucketEnd are epoch seconds. inMainSleep is true when the bucket's five
        // minutes intersect [mainSleep.startTime, mainSleep.endTime). validBiometricMinutes is
        // either 5 or 0, depending on whether any biometric list received a sample.
        return ArrayList(
            buckets.map { bucket ->
                val bucketStart = dayZeroTime + bucket.startMinute * 60L
                val bucketEnd = bucketStart + (5 * 60L)
                val isSleepMinute = maxOf(bucketStart, mainSleep.startTime) < minOf(bucketEnd, mainSleep.endTime)
                BodyBatteryHourInput(
                    hour = bucket.startMinute / 60,
                    startMinute = bucket.startMinute,
                    heart = bucket.heartValues.averageOrNull(),
                    hrv = bucket.hrvValues.averageOrNull(),
                    steps = bucket.steps.roundToInt(),
                    calories = bucket.calories.roundToInt(),
                    pressure = bucket.pressureValues.averageOrNull(),
                    bloodOxygen = bucket.bloodOxygenValues.averageOrNull(),
                    temperature = bucket.temperatureValues.takeIf { it.isNotEmpty() }?.average()?.toFloat(),
                    sportMinutes = bucket.sportMinutes,
                    highHeartSportMinutes = bucket.highHeartSportMinutes,
                    sleepMinutes = bucket.sleepMinutes,
                    highHeartMinutes = bucket.highHeartMinutes.coerceAtMost(5),
                    validBiometricMinutes = if (
                        bucket.heartValues.isNotEmpty() ||
                            bucket.hrvValues.isNotEmpty() ||
                            bucket.pressureValues.isNotEmpty() ||
                            bucket.bloodOxygenValues.isNotEmpty() ||
                            bucket.temperatureValues.isNotEmpty()
                    ) 5 else 0,
                    inMainSleep = isSleepMinute
                )
            }
        )
    }

    /**
     * Mutable accumulator for one five-minute bucket; startMinute is a multiple of 5 from 0 to
     * 1435. Lists gather raw samples, and the float totals gather prorated steps and calories.
     */
    class SettlementBucket(val startMinute: Int) {
        var steps: Float = 0f
        var calories: Float = 0f
        val heartValues: ArrayList<Int> = ArrayList()
        val hrvValues: ArrayList<Int> = ArrayList()
        val pressureValues: ArrayList<Int> = ArrayList()
        val bloodOxygenValues: ArrayList<Int> = ArrayList()
        val temperatureValues: ArrayList<Float> = ArrayList()
        var sportMinutes: Int = 0
        var highHeartSportMinutes: Int = 0
        var sleepMinutes: Int = 0
        var highHeartMinutes: Int = 0
    }

    /**
     * Returns null for no samples, so missing data stays different from a real 0. [70, 73]
     * averages to 71.5, which rounds to 72.
     */
    private fun ArrayList<Int>.averageOrNull(): Int? = if (isEmpty()) null else average().roundToInt()

    /**
     * A sleep interval in epoch seconds, together with its minute-of-day endpoints, so that
     * samples can be ordered by how long after sleep start they fall, even across midnight.
     */
    data class SleepTimeRange(
        val startSeconds: Long,
        val endSeconds: Long
    ) {
        val startMinute = minuteOfDay(startSeconds)
        val endMinute = minuteOfDay(endSeconds)

        // Without a wrap the result is the plain difference, which can be negative. With a wrap,
        // for example start 1380 (23:00) and end 420 (07:00), minute 1400 gives 20 and minute 60
        // gives 60 + 60 = 120, so samples after midnight sort after the evening ones.
        fun minuteOffset(minute: Int): Int {
            return if (startMinute <= endMinute) {
                minute - startMinute
            } else if (minute >= startMinute) {
                minute - startMinute
            } else {
                (1440 - startMinute) + minute
            }
        }

        // Returns at most two dates, the start date and, if different, the end date; days in
        // between are never included.
        fun splitByDay(): List<DateUtil> {
            val startDate = DateUtil(startSeconds, true)
            val endDate = DateUtil(endSeconds, true)
            return if (startDate.yMD == endDate.yMD) {
                listOf(DateUtil(startDate.year, startDate.month, startDate.day))
            } else {
                listOf(
                    DateUtil(startDate.year, startDate.month, startDate.day),
                    DateUtil(endDate.year, endDate.month, endDate.day)
                )
            }
        }
    }

    /**
     * Places the sample on date's timeline in epoch seconds and keeps it only inside
     * [range.startSeconds, range.endSeconds], both ends included. The minute is then recomputed
     * from those seconds. Non-positive values are dropped.
     */
    private fun toPointInRange(
        date: DateUtil,
        minute: Int,
        value: Int,
        range: SleepTimeRange
    ): BodyBatteryPoint? {
        if (value <= 0) return null
        val normalizedMinute = with(algorithm) { minute.normalizedMinuteOfDay() }
        val seconds = date.zeroTime + normalizedMinute * 60L
        if (seconds < range.startSeconds || seconds > range.endSeconds) return null
        return BodyBatteryPoint(minuteOfDay(seconds), value)
    }

    /**
     * Whole-day heart samples from 30 to 220 bpm, with normalised minutes, in minute order; these
     * feed the buckets.
     */
    private fun queryHeartPoints(date: DateUtil): List<BodyBatteryPoint> {
        return HeartRateDetailRepository.getInstance().queryHeartDetail(date)
            .filter { it.value in HEART_RATE_RANGE }
            .map { BodyBatteryPoint(with(algorithm) { it.minute.normalizedMinuteOfDay() }, it.value) }
            .sortedBy { it.minute }
    }

    /**
     * Heart samples that fall inside the sleep window, drawn from both days it touches, ordered by
     * offset from sleep start and then by minute. These become heartSource, which is reported as
     * the day's heartPoints and averaged into avgHeart.
     */
    private fun queryHeartPointsInRange(range: SleepTimeRange): List<BodyBatteryPoint> {
        return range.splitByDay().flatMap { date ->
            HeartRateDetailRepository.getInstance().queryHeartDetail(date)
                .filter { it.value in HEART_RATE_RANGE }
                .mapNotNull { sample -> toPointInRange(date, sample.minute, sample.value, range) }
        }.sortedWith(compareBy<BodyBatteryPoint> { range.minuteOffset(it.minute) }.thenBy { it.minute })
    }

    /**
     * Only positive HRV values are kept; the same minute normalisation and ordering as the heart
     * points apply.
     */
    private fun queryHrvPoints(date: DateUtil): List<BodyBatteryPoint> {
        return HRVRepository.getInstance().queryHrvPoints(date)
            .filter { it.value > 0 }
            .map { BodyBatteryPoint(with(algorithm) { it.minute.normalizedMinuteOfDay() }, it.value) }
            .sortedBy { it.minute }
    }

    /**
     * No explicit value filter is needed here, since toPointInRange already drops values of 0 or
     * below.
     */
    private fun queryHrvPointsInRange(range: SleepTimeRange): List<BodyBatteryPoint> {
        return range.splitByDay().flatMap { date ->
            HRVRepository.getInstance().queryHrvPoints(date)
                .mapNotNull { point -> toPointInRange(date, point.minute, point.value, range) }
        }.sortedWith(compareBy<BodyBatteryPoint> { range.minuteOffset(it.minute) }.thenBy { it.minute })
    }

    /**
     * Returns null when start is unset, when end ≤ start, or when the duration comes out as 0.
     * totalMinutes is the larger of the wall-clock span and totalSleep / 60: an 8 h span with
     * totalSleep 27000 gives max(480, 450) = 480.
     */
    private fun SleepViewBean.toMainSleep(): BodyBatteryMainSleep? {
        if (startTime <= 0L || endTime <= startTime) return null
        val totalMinutes = maxOf(((endTime - startTime) / 60).toInt(), totalSleep / 60)
        if (totalMinutes <= 0) return null
        // Segments of type 5 lasting at least five minutes
        val candidateCount = data.filterIsInstance<QSleepBarChart.SleepDataBean>().count { it.type == 5 && it.endTime - it.startTime >= 5 * 60L }
        return BodyBatteryMainSleep(
            totalMinutes = totalMinutes,
            startTime = startTime,
            deepMinutes = deepSleep / 60,
            awakeMinutes = awakeSleep / 60,
            longAwakeCount = candidateCount,
            endTime = endTime
        )
    }

    /**
     * Queries the sleep repository on every call without caching; computeDayData calls it for both
     * the day and the day before.
     */
    fun findMainSleep(date: DateUtil): BodyBatteryMainSleep? {
        return SleepDetailRepository.getInstance.querySleepNewProtocol(date).toMainSleep()
    }

    /**
     * A null, empty or malformed string returns an empty list: fromJson on an empty string gives
     * null, and exceptions are caught by runCatching.
     */
    private fun parseHourlyInputs(json: String?): List<BodyBatteryHourInput> {
        return runCatching { gson.fromJson<List<BodyBatteryHourInput>>(json ?: "", hourInputListType) }
            .getOrNull() ?: emptyList()
    }

    /**
     * Core simulation for one day; nothing is saved here. Without a long main sleep, or with too
     * little data to seed a start value, it returns an empty day. baseBatteryContext sets the
     * start value and start time. A forcedSleepProjection that matches this day's sleep exactly
     * pins the pre- and post-sleep values; any other one only marks its span as asleep and is laid
     * over the points afterwards.
     */
    private fun computeDayData(
        date: DateUtil,
        forcedSleepProjection: BodyBatterySleepProjection?,
        baseBatteryContext: BaseBatteryContext?
    ): BodyBatteryDayData {
        val sleep = findMainSleep(date)
        if (sleep == null || !sleep.isLongSleep()) return emptyDayData(date.yMD)
        val heartPoints = queryHeartPoints(date)
        val hrvPoints = queryHrvPoints(date)
        val sleepStart = sleep.startTime
        val sleepEnd = sleep.endTime
        // heartSource and hrvSource cover the sleep window, possibly reaching into the previous
        // day. The day points above feed the buckets instead.
        val sleepRange = SleepTimeRange(sleepStart, sleepEnd)
        val heartSource = queryHeartPointsInRange(sleepRange)
        val hrvSource = queryHrvPointsInRange(sleepRange)
        val hourData = buildSettlementBuckets(date, sleep, heartPoints, hrvPoints)

        // Without an explicit context, carry the last hourly value of the previous day
        val context = baseBatteryContext ?: run {
            val dayZeroTime = date.zeroTime
            val previousDay = DateUtil(date.year, date.month, date.day).apply { addDay(-1) }
            // Only a row with algorithm version 41 is trusted. Its hour-23 value becomes today's
            // base at midnight, and a value of 0 or below counts as missing.
            val carried = bodyBatteryDao.queryByDate(UserConfig.instance!!.deviceAddressNoClear, previousDay.yMD)
                ?.takeIf { it.algorithmVersion == 41 }
                ?.let { entity ->
                    BodyBatteryHourlyNetMapper.getHourlyValue(
                        parsePoints(entity.settlementPointsJson),
                        BodyBatteryHourlyNetMapper.parseBaseBattery(entity.factorDetailJson),
                        23,
                        parseHourlyInputs(entity.hourlyInputsJson)
                    )
                }
                ?.takeIf { it > 0 }
            // An all-null context means the start value must be estimated from today's inputs.
            if (carried != null) BaseBatteryContext(carried, dayZeroTime, null) else BaseBatteryContext(null, null, null)
        }

        // 1435 for past days; for today, the current time floored to five minutes, so no bucket in
        // the future is simulated.
        val endMinute = endMinuteOf(date)
        // With a base value the simulation starts at midnight; without one it starts at sleep
        // start.
        val fallbackBaseTime = if (context.baseBattery != null) date.zeroTime else sleepStart
        val previousDay = DateUtil(date.year, date.month, date.day).apply { addDay(-1) }
        val previousSleep = findMainSleep(previousDay)
        val previousDayLongSleep = previousSleep != null && previousSleep.isLongSleep()
        val yMD = date.yMD
        val zeroTime = date.zeroTime
        val baseTimeSeconds = context.baseTimeSeconds ?: fallbackBaseTime

        // The forced projection only counts as this day's projection when its start and end match
        // the main sleep to the second.
        val projection = forcedSleepProjection?.takeIf { it.startTime == sleepStart && it.endTime == sleepEnd }
        val grid = algorithm.buildFiveMinuteInputs(endMinute, hourData)

        // Spread each hour's steps and calories evenly over its awake buckets
        val redistributed = LinkedHashMap<Int, BodyBatteryHourInput>()
        // Hours that contain any sport bucket keep their values. A bucket is awake here when its
        // span does not intersect the main sleep or the forced projection. The hour's totals are
        // split evenly over those buckets, with the remainder going to the first ones: 103 steps
        // over 4 buckets become 26, 26, 26, 25. Asleep buckets in the hour keep their own values.
        val byHour = grid.groupBy { it.startMinute / 60 }
        for (group in byHour.values) {
            if (group.any { algorithm.hasSportActivity(it) }) continue
            val totalSteps = group.sumOf { it.steps }
            val totalCalories = group.sumOf { it.calories }
            if (totalSteps > 0 || totalCalories > 0) {
                val awakeInputs = group.filter { input ->
                    val start = zeroTime + input.startMinute * 60
                    val end = start + 300
                    max(start, sleepStart) >= min(end, sleepEnd) &&
                        (forcedSleepProjection == null || !algorithm.overlapsSleepProjection(forcedSleepProjection, start, end))
                }
                if (awakeInputs.isEmpty()) continue
                awakeInputs.forEachIndexed { index, input ->
                    val size = awakeInputs.size
                    val steps = if (totalSteps > 0 && size > 0) {
                        totalSteps / size + (if (index < totalSteps % size) 1 else 0)
                    } else {
                        0
                    }
                    val calories = if (totalCalories > 0 && size > 0) {
                        totalCalories / size + (if (index < totalCalories % size) 1 else 0)
                    } else {
                        0
                    }
                    redistributed[input.startMinute] = input.copy(steps = steps, calories = calories)
                }
            }
        }
        // Looked up by startMinute, so untouched buckets pass through unchanged and the order of
        // the grid is kept.
        val inputs = grid.map { redistributed[it.startMinute] ?: it }

        // With no bucket data and no sleep-window samples, the day has only its sleep information.
        if (inputs.isEmpty() || !algorithm.hasAnyData(ArrayList(inputs), heartSource, hrvSource)) {
            return algorithm.buildEmptyDay(yMD, sleep)
        }

        // The first minute that is emitted as a point. For a base time of 07:23:40, 443 minutes
        // floor to 440. A base time before midnight gives a negative value, which clamps to 0.
        val settleStartMinute = (((baseTimeSeconds - zeroTime) / 60).toInt() / 5 * 5).coerceIn(0, 1435)
        val baseBattery = context.baseBattery
        // Without a base value, seeding looks only at buckets from wake time onward. With a base
        // value, all inputs are kept and no estimate is made.
        val seedStartMinute =
            ((((if (baseBattery == null) sleepEnd else baseTimeSeconds) - zeroTime) / 60).toInt() / 5 * 5).coerceIn(0, 1435)
        val seedInputs = if (baseBattery == null) inputs.filter { it.startMinute >= seedStartMinute } else inputs
        val estimated = if (baseBattery == null) algorithm.estimateRestingBattery(seedInputs) else null
        val fallbackInputs = if (baseBattery == null && estimated == null) {
            if (seedInputs.any { algorithm.hasAwakeInput(it) }) emptyList() else inputs
        } else {
            emptyList()
        }
        // Start value order: the carried base, then the post-wake estimate, then an estimate over
        // the whole day (used only when nothing after wake counts as awake input). If none yields
        // a value, the day is empty.
        val startBattery = baseBattery
            ?: estimated
            ?: algorithm.estimateRestingBattery(fallbackInputs)
            ?: return algorithm.buildEmptyDay(yMD, sleep)
        // 0 stands for no carried value in the later mapper, totals and debug calls.
        val carriedBattery = baseBattery ?: 0

        // The average over buckets flagged inMainSleep is the reference for the HRV charge and
        // drain ratios; null turns both factors off.
        val sleepHrvValues = inputs.filter { it.inMainSleep }.mapNotNull { it.hrv }
        val sleepHrvAverage: Float? = if (sleepHrvValues.isEmpty()) null else sleepHrvValues.average().toFloat()

        val enoughSleepData = algorithm.hasEnoughSleepData(ArrayList(inputs), sleep, heartSource, hrvSource)
        // A long sleep whose data is not enough to score gives an empty day instead of a guess.
        if (sleep.isLongSleep() && !enoughSleepData) return algorithm.buildEmptyDay(yMD, sleep)
        val recoveryBonus = if (enoughSleepData) algorithm.computeRecoveryBonus(sleep, ArrayList(inputs)) else 0f
        val baselineBattery = if (enoughSleepData) algorithm.computeBaselineBattery(sleep, ArrayList(inputs), recoveryBonus) else 0
        val targetBattery = if (enoughSleepData) algorithm.targetBatteryForSleep(sleep) else 100
        // End of the last simulated bucket in epoch seconds, capped at midnight. Today at 14:32
        // gives endMinute 870, so the end is zeroTime + 875 * 60.
        val settleEndSeconds = zeroTime + (endMinute + 5).coerceAtMost(1440) * 60

        // The running level carried from bucket to bucket; it is clamped to 1..100 after each
        // change.
        var battery = startBattery.toFloat()
        val projectedPreSleep: Int? = if (projection != null) {
            projection.preSleepBattery.coerceIn(1, 100)
        } else {
            context.preSleepBattery?.coerceIn(1, 100)
        }
        // With no projection and a sleep that begins at or after the base time, the value is left
        // at 0 and captured inside the loop once the sleep start is reached. Otherwise it is fixed
        // here.
        var preSleepBattery = when {
            projection != null -> projectedPreSleep ?: startBattery
            sleepStart >= baseTimeSeconds -> 0
            projectedPreSleep != null -> projectedPreSleep
            baseBattery == null -> carriedBattery
            else -> startBattery
        }

        val points = ArrayList<BodyBatteryPoint>()
        // Starts out false only in the case where the loop has to capture the pre-sleep value
        // itself.
        var preSleepCaptured = !(projection == null && sleepStart >= baseTimeSeconds)
        var totalRecovery = 0f
        var totalConsumption = 0f
        var activeMinutes = 0
        var postSleepRaw = 0
        var lowHeartMinutes = 0
        var lowPressureMinutes = 0
        var highHeartMinutes = 0
        var highPressureMinutes = 0
        var idleMinutes = 0
        var sleepSettled = false
        var postSleepBattery = 0

        // Each bucket in order: decide asleep or awake, capture the pre-sleep value, settle the
        // sleep recovery once, apply awake charge and drain or idle drain, then record a point.
        // While asleep the level is not changed until the settlement step.
        for (input in inputs) {
            val start = zeroTime + input.startMinute * 60
            val end = start + 300
            val inMainSleep = max(start, sleepStart) < min(end, sleepEnd)
            val inProjection = forcedSleepProjection != null &&
                algorithm.overlapsSleepProjection(forcedSleepProjection, start, end)
            val asleep = inMainSleep || inProjection
            // activeMinutes is a streak used only for awake-time buckets. A bucket with awake
            // input adds its biometric minutes (at most 5), or 5 if it has steps, calories or
            // sport. A bucket without awake input resets it. Asleep buckets leave it unchanged.
            if (!asleep) {
                if (algorithm.hasAwakeInput(input)) {
                    val minutes = if (input.validBiometricMinutes > 0) {
                        input.validBiometricMinutes.coerceAtMost(5)
                    } else if (input.steps <= 0 && input.calories <= 0 && input.sportMinutes <= 0) {
                        0
                    } else {
                        5
                    }
                    activeMinutes += minutes
                } else {
                    activeMinutes = 0
                }
            }
            // A bucket outside the main sleep that has sleep minutes, such as a lunch nap, still
            // gets the awake treatment, so sleepCharge can apply to it.
            val napping = !asleep && input.sleepMinutes > 0
            val awake = !asleep && (activeMinutes >= 5 || napping)
            // Awake-time buckets without enough activity get the idle drain instead, but only from
            // settleStartMinute onward.
            val idleDrain = !asleep && input.startMinute >= settleStartMinute && !awake

            // Captured at the first bucket whose end passes sleep start. When there is neither a
            // projected value nor a base value, carriedBattery is used, and that is 0 here.
            if (!preSleepCaptured && end > sleepStart) {
                preSleepBattery = projectedPreSleep
                    ?: if (baseBattery == null) carriedBattery else battery.roundToInt().coerceIn(1, 100)
                preSleepCaptured = true
            }

            // True from the first bucket that starts at or after wake. It is also true for the
            // final simulated bucket when that bucket straddles wake: a 07:00 bucket with wake at
            // 07:03 settles only when it is the last one.
            val reachedSleepEnd = start >= sleepEnd || (end > sleepEnd && input.startMinute >= endMinute)
            var settledHere = false
            // Runs once. A projection fixes the post-sleep value. A pre-sleep value from the
            // context with a sleep that began before base time goes through clampBattery.
            // Otherwise the gain is applied: the full bonus below 45, scaled by (100 − level) /
            // 100 above. For example, level 60 and bonus 30 give a gain of 12 and a raw value of
            // 72, which is then held between baseline 75 and target 90, giving 75.
            if (!sleepSettled && (recoveryBonus > 0f || projection != null) && reachedSleepEnd) {
                if (projection != null) {
                    postSleepBattery = projection.postSleepBattery.coerceIn(1, 100)
                    battery = postSleepBattery.toFloat()
                    postSleepRaw = postSleepBattery
                } else if (sleepStart < baseTimeSeconds && projectedPreSleep != null) {
                    postSleepBattery = algorithm.clampBattery(preSleepBattery, recoveryBonus, baselineBattery, targetBattery)
                    battery = postSleepBattery.toFloat()
                    postSleepRaw = postSleepBattery
                } else {
                    val gain = if (battery < 45f) {
                        recoveryBonus
                    } else {
                        ((100 - battery) / 100f).coerceIn(0f, 1f) * recoveryBonus
                    }
                    val raised = (gain + battery).coerceIn(1f, 100f)
                    postSleepRaw = raised.roundToInt().coerceIn(1, 100)
                    battery = min(max(raised, baselineBattery.toFloat()), targetBattery.toFloat()).coerceIn(1f, 100f)
                    postSleepBattery = battery.roundToInt().coerceIn(1, 100)
                }
                settledHere = true
                sleepSettled = true
            }

            // Streak counters grow by 5 per bucket and reset as soon as their condition fails or
            // the value is null: low heart (<70 without sport), low pressure (<30), high heart
            // (>90) and high pressure (>70). The idle streak grows for <5 steps, holds for 5 to
            // 249 steps, and resets for sport or 250 or more steps.
            if (awake) {
                val heart = input.heart
                if (heart != null) {
                    if (input.sportMinutes == 0 && heart < 70) {
                        lowHeartMinutes += 5
                    } else {
                        lowHeartMinutes = 0
                    }
                } else {
                    lowHeartMinutes = 0
                }
                val pressure = input.pressure
                if (pressure != null && pressure < 30) lowPressureMinutes += 5 else lowPressureMinutes = 0
                val highHeart = input.heart
                if (highHeart != null && highHeart > 90f) highHeartMinutes += 5 else highHeartMinutes = 0
                val highPressure = input.pressure
                if (highPressure != null && highPressure > 70) highPressureMinutes += 5 else highPressureMinutes = 0
                if (input.sportMinutes <= 0 && input.steps < 250) {
                    if (input.steps < 5) idleMinutes += 5
                } else {
                    idleMinutes = 0
                }

                // Weighted recovery factors: (weight, score)
                val chargeFactors = ArrayList<Pair<Number, Number>>()
                val hrv = input.hrv
                if (hrv != null && sleepHrvAverage != null) {
                    // HRV above the sleep average scores (hrv / avg − 1) / 0.3: an average of 40
                    // and a value of 50 give 0.83, and anything 30% or more above the average
                    // scores 1.
                    chargeFactors.add(Pair(20f, ((hrv / sleepHrvAverage - 1f) / 0.3f).coerceIn(0f, 1f)))
                }
                val chargeHeart = input.heart
                if (chargeHeart != null && chargeHeart in BodyBatteryAlgorithm.HEART_RATE_VALID_RANGE) {
                    // Full score only once the low-heart streak reaches 30 minutes, which is six
                    // buckets in a row.
                    chargeFactors.add(Pair(15f, if (lowHeartMinutes >= 30) 1f else 0f))
                }
                val chargePressure = input.pressure
                if (chargePressure != null && chargePressure in BodyBatteryAlgorithm.PERCENT_RANGE) {
                    chargeFactors.add(Pair(10f, if (lowPressureMinutes >= 30) 1f else 0f))
                }
                // Temperature and oxygen are averaged into one weight-5 factor: 36.5 °C scores 1
                // and 93% scores 0, so the factor is 0.5. When neither is present, nothing is
                // added.
                val chargeAuxiliary = ArrayList<Float>()
                val temperature = input.temperature
                if (temperature != null && temperature in BodyBatteryAlgorithm.VALID_TEMPERATURE_RANGE) {
                    chargeAuxiliary.add(if (36.2f <= temperature && temperature <= 36.8f) 1f else 0f)
                }
                val bloodOxygen = input.bloodOxygen
                if (bloodOxygen != null && bloodOxygen in BLOOD_OXYGEN_RANGE) {
                    chargeAuxiliary.add(if (bloodOxygen >= 95) 1f else 0f)
                }
                algorithm.averageFloat(chargeAuxiliary)?.let { chargeFactors.add(Pair(5f, it)) }
                val chargeScore = algorithm.weightedAverageClamped(chargeFactors, 0.34166667f)
                // Only buckets with sleep minutes charge this way. base = min(sleepMinutes / 5, 1)
                // × 2, multiplied by a factor that falls as the level rises: 3 sleep minutes at
                // level 30 or below give 0.6 × 2 × 1.25 = 1.5.
                val sleepCharge = if (input.sleepMinutes <= 0) {
                    0f
                } else {
                    val base = (input.sleepMinutes / 5f).coerceIn(0f, 1f) * 2f
                    val level = battery.coerceIn(1f, 100f)
                    val factor = when {
                        level <= 30f -> 1.25f
                        level <= 70f -> algorithm.interpolateClamped(level, 30f, 70f, 1.25f, 1f)
                        level <= 90f -> algorithm.interpolateClamped(level, 70f, 90f, 1f, 0.8f)
                        else -> algorithm.interpolateClamped(level, 90f, 100f, 0.8f, 0.6f)
                    }
                    base * factor
                }
                val recovery = chargeScore + sleepCharge

                // Stress buckets keep the higher cap of 1.68 and all others get 1.2133334; the cap
                // limits both the drain score and the consumption.
                val stressed = algorithm.isStressBucket(input)
                var drainCap = 1.68f
                val highStress = stressed && (input.pressure ?: 1) >= 80 && highPressureMinutes >= 10
                if (!highStress && !algorithm.isStressBucket(input)) {
                    drainCap = 1.2133334f
                }

                // Weighted drain factors: (weight, score)
                val drainFactors = ArrayList<Pair<Number, Number>>()
                // The larger of the step-based and calorie-based drain, so 350 steps give 0.875.
                // Sport can raise it through sportDrain (only when no steps or calories were
                // recorded) or through intenseDrain from high-heart sport minutes.
                var activityDrain = max(input.steps / 700f * 1.75f, input.calories / 20000f * 1.75f)
                if (algorithm.hasSportActivity(input)) {
                    val sportDrain = if (input.steps <= 0 && input.calories <= 0) {
                        ((input.highHeartSportMinutes * 0.16f + input.sportMinutes * 0.08f) / 0.45f).coerceIn(0f, 1f) *
                            drainCap * 0.6f
                    } else {
                        0f
                    }
                    val intenseDrain = (input.highHeartSportMinutes * 0.16f / 0.45f).coerceIn(0f, 1f) * drainCap * 0.6f
                    activityDrain = max(max(activityDrain, sportDrain), intenseDrain)
                }
                // The activity entry always has score 0 and only adds weight to the average: 45
                // for sport, 30 for plain activity, and none when the bucket has no steps or
                // calories.
                val activityFactor = when {
                    algorithm.hasSportActivity(input) -> Pair(45f, 0f)
                    input.steps <= 0 && input.calories <= 0 -> null
                    else -> Pair(30f, 0f)
                }
                if (activityFactor != null) drainFactors.add(activityFactor)
                val drainPressure = input.pressure
                if (drainPressure != null && drainPressure in BodyBatteryAlgorithm.PERCENT_RANGE) {
                    // Pressure drain counts only after a high-pressure streak of at least 10
                    // minutes: 80 or more scores 1, 60 to 79 scores 0.5. Before that the factor is
                    // added with score 0.
                    val level = if (highPressureMinutes >= 10) {
                        if (drainPressure >= 80) 1f else if (drainPressure >= 60) 0.5f else 0f
                    } else {
                        0f
                    }
                    drainFactors.add(Pair(25f, level))
                }
                val drainHeart = input.heart
                if (drainHeart != null && !algorithm.hasSportActivity(input) &&
                    drainHeart in BodyBatteryAlgorithm.HEART_RATE_VALID_RANGE
                ) {
                    // Measured against 75 bpm and added only after a high-heart streak of at least
                    // 10 minutes: 105 bpm gives a ratio of 1.4 and a score of (1.4 − 1.2) / 0.3 =
                    // 0.67, never below 0.2.
                    val ratio = drainHeart / 75f
                    if (highHeartMinutes >= 10) {
                        drainFactors.add(Pair(15f, ((ratio - 1.2f) / 0.3f).coerceIn(0.2f, 1f)))
                    }
                }
                val drainHrv = input.hrv
                if (drainHrv != null && sleepHrvAverage != null) {
                    // HRV below the sleep average scores (1 − hrv / avg) / 0.3: an average of 40
                    // and a value of 30 give 0.83.
                    drainFactors.add(Pair(10f, ((1f - drainHrv / sleepHrvAverage) / 0.3f).coerceIn(0f, 1f)))
                }
                if (algorithm.hasAwakeInput(input)) {
                    drainFactors.add(Pair(10f, 0.45f))
                }
                if (input.steps >= 0) {
                    // Full score only after 45 idle minutes, which is nine buckets.
                    drainFactors.add(Pair(5f, if (idleMinutes >= 45) 1f else 0f))
                }
                val drainAuxiliary = ArrayList<Float>()
                val drainTemperature = input.temperature
                if (drainTemperature != null && drainTemperature in BodyBatteryAlgorithm.VALID_TEMPERATURE_RANGE) {
                    drainAuxiliary.add(if (drainTemperature > 37.2f) 1f else 0f)
                }
                val drainOxygen = input.bloodOxygen
                if (drainOxygen != null && drainOxygen in BLOOD_OXYGEN_RANGE) {
                    drainAuxiliary.add(if (drainOxygen < 90) 1f else if (drainOxygen < 95) 0.5f else 0f)
                }
                algorithm.averageFloat(drainAuxiliary)?.let { drainFactors.add(Pair(5f, it)) }
                // Adds a flat extra once the high-pressure streak reaches 180 minutes (36
                // buckets).
                val sustainedStress = if (highPressureMinutes >= 180) 0.18666667f else 0f
                var drain = algorithm.weightedAverageClamped(drainFactors, drainCap) + activityDrain + sustainedStress
                if (drain > drainCap) drain = drainCap

                // Buckets with sleep minutes use the drain as it is. Other buckets consume at
                // least recovery plus a fixed floor, so a quiet awake bucket cannot show a net
                // gain beyond that floor. The cap still applies.
                var consumption = if (input.sleepMinutes > 0) {
                    drain
                } else {
                    val floor = max(drain, recovery + 0.20533334f)
                    if (floor > drainCap) drainCap else floor
                }
                // Only the part above recovery is scaled by level / 70 (0 to 1.2): at level 35 it
                // is halved, and at 84 or above it is multiplied by 1.2.
                val excess = consumption - recovery
                if (excess > 0f) {
                    consumption = excess * (battery / 70f).coerceIn(0f, 1.2f) + recovery
                }
                // The allowed loss per bucket also scales with level / 70. At level 70 in a bucket
                // without stress, one bucket can lose at most 1.0266666. The gain per bucket is
                // capped at the same amount by the clamp below.
                val maxNetDrain = when {
                    battery < 20f -> 0.37333333f
                    algorithm.isStressBucket(input) && (input.pressure ?: 1) >= 80 && highPressureMinutes >= 10 -> 1.4933333f
                    algorithm.isStressBucket(input) -> 1.3066667f
                    else -> 1.0266666f
                }
                val drainLimit = if (maxNetDrain > 0f) maxNetDrain * (battery / 70f).coerceIn(0f, 1.2f) else 0f
                battery = ((recovery - consumption).coerceIn(-drainLimit, 1.0266666f) + battery).coerceIn(1f, 100f)
                totalRecovery += recovery
                totalConsumption += consumption
            } else if (idleDrain) {
                // Idle drain is a fixed amount scaled down by level / 70 and never scaled up: at
                // level 35 it is about 0.103.
                val idle = (battery / 70f).coerceIn(0f, 1f) * 0.20533334f
                battery = (battery - idle).coerceIn(1f, 100f)
                totalConsumption += idle
            }

            if (input.startMinute >= settleStartMinute) {
                // For a bucket that is neither flagged inMainSleep nor holding sleep minutes,
                // hasData follows awake; for the rest it depends on hasInputValue. The bucket
                // where sleep settled always counts.
                val hasData = (if (!input.inMainSleep && input.sleepMinutes <= 0) awake else algorithm.hasInputValue(input)) ||
                    settledHere
                points.add(BodyBatteryPoint(input.startMinute, battery.roundToInt().coerceIn(1, 100), hasData = hasData))
            }
        }

        // Fallback for when the loop never captured a pre-sleep value but the sleep began before
        // this day.
        if (!preSleepCaptured && sleepStart < zeroTime) {
            preSleepBattery = projectedPreSleep ?: if (baseBattery == null) carriedBattery else startBattery
        }
        if (postSleepBattery == 0 && sleepSettled) {
            // Takes the first point at or after wake when settlement ran but left no value.
            postSleepBattery = points.firstOrNull { zeroTime + it.minute * 60 >= sleepEnd }?.value ?: 0
        }
        // When wake lies after the last simulated bucket, for example today before waking, the
        // post-sleep value comes from the projection or from clampBattery so that the summary has
        // one.
        if (postSleepBattery == 0 && (recoveryBonus > 0f || projection != null) && sleepEnd > settleEndSeconds) {
            postSleepRaw = if (projection != null) {
                projection.postSleepBattery.coerceIn(1, 100)
            } else {
                algorithm.clampBattery(preSleepBattery, recoveryBonus, baselineBattery, targetBattery)
            }
            postSleepBattery = postSleepRaw
        }

        // The matched projection, or one built from this run's pre- and post-sleep values. A
        // forced projection that starts before midnight is anchored at midnight with the base
        // value, provided one exists.
        val appliedProjection = projection
            ?: BodyBatterySleepProjection(preSleepBattery, postSleepBattery, sleep.startTime, sleep.endTime)
        val projectionStart = appliedProjection.startTime
        val startsBeforeDay = projection != null && projectionStart < zeroTime && baseBattery != null
        val anchorTime = if (startsBeforeDay) zeroTime else projectionStart
        val anchorBattery = if (startsBeforeDay) baseBattery!! else appliedProjection.preSleepBattery
        var settlementPoints = algorithm.applySleepProjection(points, zeroTime, appliedProjection, anchorTime, anchorBattery)
        // A forced projection that did not match this day's sleep is still laid over the points,
        // anchored at its own start with its own pre-sleep value.
        if (forcedSleepProjection != null && projection == null) {
            settlementPoints = algorithm.applySleepProjection(
                settlementPoints,
                zeroTime,
                forcedSleepProjection,
                forcedSleepProjection.startTime,
                forcedSleepProjection.preSleepBattery
            )
        }
        val displayPoints = algorithm.buildHourlyPoints(settlementPoints)
        val hourlyInputs = algorithm.buildHourlyInputs(ArrayList(inputs), zeroTime, forcedSleepProjection)
        // The latest settlement point, then the last hourly point, then 0.
        val currentValue = (settlementPoints.lastOrNull() ?: displayPoints.lastOrNull())?.value ?: 0
        // Pre 40 and post 78 give 38, never below 0; without a post-sleep value, the rounded bonus
        // is used.
        val recoveryAmount = if (postSleepBattery > 0) {
            (postSleepBattery - preSleepBattery).coerceAtLeast(0)
        } else {
            recoveryBonus.roundToInt()
        }
        val awakeRecovery = totalRecovery.roundToInt()
        val awakeConsumption = totalConsumption.roundToInt()
        // Gets the raw post − pre difference, which can be negative, or 0 when there is no
        // post-sleep value.
        val increase = algorithm.resolveWakeBattery(
            settlementPoints,
            preSleepBattery,
            sleep,
            zeroTime,
            previousDayLongSleep,
            if (postSleepBattery > 0) postSleepBattery - preSleepBattery else 0,
            carriedBattery
        )
        // Floors the sleep-side minute to whole hours, so 437 becomes 420, hour 7. maxBattery is
        // the hourly value at that hour, then the highest hourly point, then the current value.
        val sleepEndMinute = algorithm.minutesOfDay(sleep, zeroTime, false) / 60 * 60
        val sleepEndHour = sleepEndMinute / 60
        val maxBattery = BodyBatteryHourlyNetMapper.getHourlyValue(settlementPoints, carriedBattery, sleepEndHour, emptyList())
            ?: displayPoints.maxOfOrNull { it.value }
            ?: currentValue
        val totals = algorithm.computeNetTotals(carriedBattery, settlementPoints, hourlyInputs)
        val charge = totals.charge
        val consume = totals.consume
        val recoveryRate = increase.coerceAtLeast(0)
        // first is the state, second the confidence; frozenSince is set only for FROZEN, to the
        // time of the last point with data.
        val stateAndConfidence = algorithm.resolveStateAndConfidence(sleep, settlementPoints, settleEndSeconds, sleep.endTime, enoughSleepData)
        val factorDetail = algorithm.buildDebugJson(
            carriedBattery,
            currentValue,
            charge,
            consume,
            sleep,
            enoughSleepData,
            sleepHrvAverage,
            recoveryAmount,
            awakeRecovery,
            awakeConsumption,
            stateAndConfidence,
            settlementPoints,
            hourlyInputs,
            sleep.endTime,
            baselineBattery,
            targetBattery,
            postSleepRaw,
            forcedSleepProjection
        )
        val sleepMinutesInWindow = algorithm.minutesOfDay(sleep, zeroTime, true)
        val awakeMinutesInWindow = algorithm.minutesOfDay(sleep, zeroTime, false)
        // Stored as hours; entityToDayData rebuilds the minutes by rounding hours × 60, so 1.25
        // becomes 75.
        val deepSleepHours = sleep.deepMinutes / 60f
        val avgHeart = algorithm.averageValueRounded(heartSource)
        val avgHrv = algorithm.averageValue(hrvSource)
        val lastValidPoint = settlementPoints.lastOrNull { it.hasData }
        val lastValidTime = if (lastValidPoint != null) zeroTime + lastValidPoint.minute * 60 else 0L
        val frozenSince = if (stateAndConfidence.first == BodyBatteryState.FROZEN) {
            settlementPoints.lastOrNull { it.hasData }?.let { zeroTime + it.minute * 60 } ?: 0L
        } else {
            0L
        }
        return BodyBatteryDayData(
            dateLabel = yMD,
            points = displayPoints,
            heartPoints = heartSource,
            hrvPoints = hrvSource,
            sleepStartMinute = sleepMinutesInWindow,
            sleepEndMinute = awakeMinutesInWindow,
            value = currentValue,
            consume = consume,
            charge = charge,
            maxBattery = maxBattery,
            recoveryRate = recoveryRate,
            increase = increase,
            deepSleepHours = deepSleepHours,
            avgHeart = avgHeart,
            avgHrv = avgHrv,
            deepSleepMinutes = sleep.deepMinutes,
            state = stateAndConfidence.first,
            confidence = stateAndConfidence.second,
            mainSleepRecovery = recoveryAmount,
            awakeRecovery = awakeRecovery,
            awakeConsumption = awakeConsumption,
            preSleepBattery = preSleepBattery,
            postMainSleepBattery = postSleepBattery,
            settlementPoints = settlementPoints,
            hourlyInputs = hourlyInputs,
            mainSleepStartTime = sleep.startTime,
            mainSleepEndTime = sleep.endTime,
            awakeStartTime = baseTimeSeconds,
            lastValidBattery = currentValue,
            lastValidTime = lastValidTime,
            frozenSince = frozenSince,
            factorDetailJson = factorDetail
        )
    }

    /**
     * Saves a result with points and deletes the stored row otherwise, so the table never keeps an
     * older result for a day that now computes as empty.
     */
    fun computeAndSave(
        date: DateUtil,
        forcedSleepProjection: BodyBatterySleepProjection? = null,
        baseBatteryContext: BaseBatteryContext? = null
    ): BodyBatteryDayData {
        val result = computeDayData(date, forcedSleepProjection, baseBatteryContext)
        if (result.hasPoints()) {
            bodyBatteryDao.insert(result.toEntity(date))
        } else {
            bodyBatteryDao.deleteByDate(UserConfig.instance!!.deviceAddressNoClear, date.yMD)
        }
        return result
    }

    /**
     * startDate is the day the sleep began and ownerDate the day it ended; sleep is the sleep
     * shared by both.
     */
    data class CrossDayPairContext(
        val startDate: DateUtil,
        val ownerDate: DateUtil,
        val sleep: BodyBatteryMainSleep
    )

    data class CrossDayPairResult(
        val startDay: BodyBatteryDayData,
        val ownerDay: BodyBatteryDayData
    )

    /**
     * An all-null context means nothing is carried. baseTimeSeconds moves the simulation start,
     * and preSleepBattery is used when no matching projection gives one.
     */
    data class BaseBatteryContext(
        val baseBattery: Int?,
        val baseTimeSeconds: Long?,
        val preSleepBattery: Int?
    )

    /**
     * Two cases. If today has a long sleep and tomorrow's main sleep starts today and ends after
     * midnight, the pair is (today, day of wake). If today's main sleep began before today's
     * midnight and ends after it, the pair is (start day, today). Otherwise there is no pair.
     */
    private fun crossDayContext(date: DateUtil): CrossDayPairContext? {
        val todaySleep = findMainSleep(date)
        val tomorrow = DateUtil(date.year, date.month, date.day).apply { addDay(1) }
        val nextMorningSleep = findMainSleep(tomorrow)
        if (
            nextMorningSleep != null &&
            todaySleep != null &&
            todaySleep.isLongSleep() &&
            nextMorningSleep.startTime in date.zeroTime until (date.zeroTime + 86400L) &&
            nextMorningSleep.endTime > date.zeroTime + 86400L
        ) {
            // Derived from the end timestamp and rebuilt from year, month and day, so the owner
            // date is the wake date.
            val ownerDate = DateUtil(nextMorningSleep.endTime, true).let {
                DateUtil(it.year, it.month, it.day)
            }
            return CrossDayPairContext(date, ownerDate, nextMorningSleep)
        }
        todaySleep?.let { sleep ->
            val dayStart = date.zeroTime
            if (sleep.startTime < dayStart && sleep.endTime > date.zeroTime) {
                val sleepDate = DateUtil(sleep.startTime, true).let {
                    DateUtil(it.year, it.month, it.day)
                }
                return CrossDayPairContext(sleepDate, date, sleep)
            }
        }
        return null
    }

    /**
     * Holds the object's monitor, so only one thread computes a pair here at a time. Both days of
     * the pair are saved, and the one matching date is returned.
     */
    @Synchronized
    fun loadCrossDayData(date: DateUtil): BodyBatteryDayData {
        val context = crossDayContext(date)
        if (context != null) {
            val result = computeCrossDayPair(context.startDate, context.ownerDate, context.sleep)
            return if (date.yMD == context.ownerDate.yMD) result.ownerDay else result.startDay
        }
        return computeAndSave(date)
    }

    /**
     * Deletes the stored row for the current device and returns the empty shape.
     */
    fun resetDay(date: DateUtil): BodyBatteryDayData {
        bodyBatteryDao.deleteByDate(UserConfig.instance!!.deviceAddressNoClear, date.yMD)
        return emptyDayData(date.yMD)
    }

    /**
     * NO_DATA and UNAVAILABLE with zero values; fields not listed take their constructor defaults.
     */
    fun emptyDayData(yMD: String): BodyBatteryDayData {
        return BodyBatteryDayData(
            dateLabel = yMD,
            points = emptyList(),
            heartPoints = emptyList(),
            hrvPoints = emptyList(),
            sleepStartMinute = 0,
            sleepEndMinute = 0,
            value = 0,
            consume = 0,
            charge = 0,
            maxBattery = 0,
            recoveryRate = 0,
            increase = 0,
            deepSleepHours = 0f,
            avgHeart = 0,
            avgHrv = 0,
            state = BodyBatteryState.NO_DATA,
            confidence = BodyBatteryConfidence.UNAVAILABLE,
            mainSleepRecovery = 0,
            awakeRecovery = 0,
            awakeConsumption = 0,
            preSleepBattery = 0,
            postMainSleepBattery = 0
        )
    }

    /**
     * When both dates are the same, one computeAndSave result serves both halves. Otherwise the
     * first day is computed without saving, and the last value with data before the sleep bucket
     * becomes the entry level. The recovery is then estimated from the second day's buckets into a
     * projection. The first day is saved again with that projection, and the second day is
     * computed from the first day's hour-23 value at midnight together with the same projection.
     */
    fun computeCrossDayPair(date1: DateUtil, date2: DateUtil, sleep: BodyBatteryMainSleep): CrossDayPairResult {
        if (date1.yMD == date2.yMD) {
            val shared = computeAndSave(date2)
            return CrossDayPairResult(shared, shared)
        }

        val day1 = computeDayData(date1, null, null)
        var projection: BodyBatterySleepProjection? = null
        if (day1.hasPoints()) {
            // Last battery value on the first day before the sleep starts
            val entryMinute = (((sleep.startTime - date1.zeroTime) / 60).toInt() / 5 * 5).coerceIn(0, 1435)
            // Fallbacks: the base battery recorded in the debug JSON, then the day's value if it
            // is positive. When there is none, no projection is made.
            val lastPreSleepValue = day1.settlementPoints
                .filter { it.hasData && it.minute < entryMinute }
                .maxByOrNull { it.minute }
                ?.value
                ?: BodyBatteryHourlyNetMapper.parseBaseBattery(day1.factorDetailJson)
                ?: day1.value.takeIf { it > 0 }
            if (lastPreSleepValue != null) {
                val heartPoints = queryHeartPoints(date2)
                val hrvPoints = queryHrvPoints(date2)
                val sleepRange = SleepTimeRange(sleep.startTime, sleep.endTime)
                val hourData = buildSettlementBuckets(
                    date2,
                    sleep,
                    heartPoints,
                    hrvPoints
                )
                val heartSource = queryHeartPointsInRange(sleepRange)
                val hrvSource = queryHrvPointsInRange(sleepRange)
                val endMin = endMinuteOf(date2)
                val normalized = algorithm.buildFiveMinuteInputs(endMin, hourData)
                if (normalized.isNotEmpty() && algorithm.hasAnyData(ArrayList(normalized), heartSource, hrvSource)) {
                    val enough = algorithm.hasEnoughSleepData(ArrayList(normalized), sleep, heartSource, hrvSource)
                    val validLongSleep = !sleep.isLongSleep() || enough
                    val recoveryPotential = if (enough) algorithm.computeRecoveryBonus(sleep, ArrayList(normalized)) else 0f
                    // A projection is made only when the sleep can be scored and its recovery
                    // potential is positive.
                    if (validLongSleep && recoveryPotential > 0f) {
                        val baselineBattery = algorithm.computeBaselineBattery(sleep, ArrayList(normalized), recoveryPotential)
                        val targetBattery = with(algorithm) { targetBatteryForSleep(sleep) }
                        val sleepEntry = lastPreSleepValue.coerceIn(1, 100)
                        val estimatedAfterSleep =
                            algorithm.clampBattery(sleepEntry, recoveryPotential, baselineBattery, targetBattery)
                        val seedSleepBattery = sleepEntry
                        projection = BodyBatterySleepProjection(
                            preSleepBattery = seedSleepBattery,
                            postSleepBattery = estimatedAfterSleep,
                            startTime = sleep.startTime,
                            endTime = sleep.endTime
                        )
                    }
                }
            }
        }

        // Without a projection, the first pass is saved or deleted just as computeAndSave would do
        // it.
        val settledDay1 = projection?.let { computeAndSave(date1, it) }
            ?: day1.also { current ->
                if (current.hasPoints()) {
                    bodyBatteryDao.insert(current.toEntity(date1))
                } else {
                    bodyBatteryDao.deleteByDate(UserConfig.instance!!.deviceAddressNoClear, date1.yMD)
                }
            }

        // Settlement points are used, or the hourly points when those are empty; a value of 0 or
        // below carries nothing.
        val carriedBaseBattery = BodyBatteryHourlyNetMapper.getHourlyValue(
            settledDay1.settlementPoints.ifEmpty { settledDay1.points },
            BodyBatteryHourlyNetMapper.parseBaseBattery(settledDay1.factorDetailJson),
            23,
            settledDay1.hourlyInputs
        )?.takeIf { it > 0 }

        // The second day starts from midnight, and the projection's pre-sleep value carries over
        // to it.
        val context = BaseBatteryContext(
            baseBattery = carriedBaseBattery,
            baseTimeSeconds = date2.zeroTime,
            preSleepBattery = projection?.preSleepBattery
        )
        val computed2 = computeAndSave(date2, projection, context)
        return CrossDayPairResult(settledDay1, computed2)
    }

    /**
     * For past days this is the last bucket. Today at 14:32 gives 872, which floors to 870.
     */
    private fun endMinuteOf(date: DateUtil): Int {
        if (!date.isToday) return 1435
        val now = DateUtil()
        return ((now.hour * 60 + now.minute) / 5 * 5).coerceIn(0, 1435)
    }

    /**
     * A null, empty or broken string returns an empty list instead of throwing.
     */
    private fun parsePoints(json: String?): List<BodyBatteryPoint> {
        return runCatching { gson.fromJson<List<BodyBatteryPoint>>(json ?: "", pointListType) }
            .getOrNull() ?: emptyList()
    }

    /**
     * Rebuilds the day from a stored row. A missing sleep start maps to minute 0 and a missing end
     * to 1439. State and confidence names that no longer parse fall back to NO_DATA and
     * UNAVAILABLE.
     */
    fun entityToDayData(entity: BodyBatteryEntity): BodyBatteryDayData {
        val mainSleepStartMinutesInWindow = entity.mainSleepStartTime.takeIf { it > 0L }?.let(::minuteOfDay) ?: 0
        val mainSleepEndMinutesInWindow = entity.mainSleepEndTime.takeIf { it > 0L }?.let(::minuteOfDay) ?: 1439
        return BodyBatteryDayData(
            dateLabel = entity.dateStr,
            points = parsePoints(entity.pointsJson),
            heartPoints = parsePoints(entity.heartPointsJson),
            hrvPoints = parsePoints(entity.hrvPointsJson),
            sleepStartMinute = mainSleepStartMinutesInWindow,
            sleepEndMinute = mainSleepEndMinutesInWindow,
            value = entity.value,
            consume = entity.consume,
            charge = entity.charge,
            maxBattery = entity.maxBattery,
            recoveryRate = entity.recoveryRate,
            increase = entity.increase,
            deepSleepHours = entity.deepSleepHours,
            avgHeart = entity.avgHeart,
            avgHrv = entity.avgHrv,
            deepSleepMinutes = (entity.deepSleepHours * 60).roundToInt(),
            state = runCatching { BodyBatteryState.valueOf(entity.state) }.getOrDefault(BodyBatteryState.NO_DATA),
            confidence = runCatching { BodyBatteryConfidence.valueOf(entity.confidence) }.getOrDefault(BodyBatteryConfidence.UNAVAILABLE),
            mainSleepRecovery = entity.mainSleepRecovery,
            awakeRecovery = entity.awakeRecovery,
            awakeConsumption = entity.awakeConsumption,
            preSleepBattery = entity.preSleepBattery,
            postMainSleepBattery = entity.postMainSleepBattery,
            settlementPoints = parsePoints(entity.settlementPointsJson),
            hourlyInputs = parseHourlyInputs(entity.hourlyInputsJson),
            mainSleepStartTime = entity.mainSleepStartTime,
            mainSleepEndTime = entity.mainSleepEndTime,
            awakeStartTime = entity.awakeStartTime,
            lastValidBattery = entity.lastValidBattery,
            lastValidTime = entity.lastValidTime,
            frozenSince = entity.frozenSince,
            factorDetailJson = entity.factorDetailJson
        )
    }

    /**
     * Stamps the current device address, the current time and algorithm version 41, which both
     * loadCachedDay and the previous-day carry require.
     */
    private fun BodyBatteryDayData.toEntity(date: DateUtil): BodyBatteryEntity {
        return BodyBatteryEntity(
            deviceAddress = UserConfig.instance!!.deviceAddressNoClear,
            dateStr = date.yMD,
            value = value,
            consume = consume,
            charge = charge,
            maxBattery = maxBattery,
            recoveryRate = recoveryRate,
            increase = increase,
            deepSleepHours = deepSleepHours,
            avgHeart = avgHeart,
            avgHrv = avgHrv,
            pointsJson = gson.toJson(points),
            heartPointsJson = gson.toJson(heartPoints),
            hrvPointsJson = gson.toJson(hrvPoints),
            updatedAt = System.currentTimeMillis(),
            algorithmVersion = 41,
            state = state.name,
            confidence = confidence.name,
            preSleepBattery = preSleepBattery,
            postMainSleepBattery = postMainSleepBattery,
            mainSleepRecovery = mainSleepRecovery,
            awakeRecovery = awakeRecovery,
            awakeConsumption = awakeConsumption,
            mainSleepStartTime = mainSleepStartTime,
            mainSleepEndTime = mainSleepEndTime,
            awakeStartTime = awakeStartTime,
            lastValidBattery = lastValidBattery,
            lastValidTime = lastValidTime,
            frozenSince = frozenSince,
            settlementPointsJson = gson.toJson(settlementPoints),
            hourlyInputsJson = gson.toJson(hourlyInputs),
            factorDetailJson = factorDetailJson
        )
    }

    /**
     * Returns the object itself, so instance and direct object access are the same.
     */
    val instance: BodyBatteryRepository get() = this

    /**
     * Without a long sleep, the stored row is deleted and an empty day is returned; otherwise the
     * cache is used, and on a miss the day is computed in cross-day mode.
     */
    fun loadDayData(date: DateUtil): BodyBatteryDayData {
        val sleep = findMainSleep(date)
        if (sleep == null || !sleep.isLongSleep()) return resetDay(date)
        return loadCachedDay(date) ?: loadCrossDayData(date)
    }

    /**
     * A cached row is used only when its version is 41 and the cross-day sleep window recorded in
     * it matches the current one; anything else is recomputed.
     */
    fun loadCachedDay(date: DateUtil): BodyBatteryDayData? {
        val cached = bodyBatteryDao.queryByDate(UserConfig.instance!!.deviceAddressNoClear, date.yMD)
        if (cached != null && cached.algorithmVersion == 41) {
            val effectiveSleep = crossDaySleepWindow(date)
            if (cached.isCompatibleWithCurrentSleep(effectiveSleep)) {
                return entityToDayData(cached)
            }
        }
        return null
    }

    /**
     * Reads the start and end from group 1 of the policy regexes, with 0 when absent. With a
     * current cross-day sleep, both must match exactly; without one, both must be 0. A row cached
     * before a crossing sleep appeared therefore fails and is recomputed.
     */
    private fun BodyBatteryEntity.isCompatibleWithCurrentSleep(crossDaySleep: BodyBatteryMainSleep?): Boolean {
        val persistedStart = BodyBatteryCrossDaySleepPolicy.crossDaySleepStartRegex.find(factorDetailJson)
            ?.groupValues
            ?.getOrNull(1)
            ?.toLongOrNull()
            ?: 0L
        val persistedEnd = BodyBatteryCrossDaySleepPolicy.crossDaySleepEndRegex.find(factorDetailJson)
            ?.groupValues
            ?.getOrNull(1)
            ?.toLongOrNull()
            ?: 0L
        if (crossDaySleep != null) {
            return persistedStart == crossDaySleep.startTime && persistedEnd == crossDaySleep.endTime
        }
        return persistedStart == 0L && persistedEnd == 0L
    }

    /**
     * Same two cases as crossDayContext: a sleep from tomorrow that starts today and ends after
     * midnight, otherwise today's sleep that began before midnight. Unlike crossDayContext, the
     * first case does not require today's own sleep to be long.
     */
    private fun crossDaySleepWindow(date: DateUtil): BodyBatteryMainSleep? {
        val todaySleep = findMainSleep(date)
        val dayStart = date.zeroTime
        val nextMorningSleep = DateUtil(date.year, date.month, date.day)
            .apply { addDay(1) }
            .let(::findMainSleep)
        val dayEnd = dayStart + 86400L
        val crossingSleep = nextMorningSleep?.takeIf {
            it.startTime in dayStart until dayEnd && it.endTime > dayEnd
        }
        return crossingSleep ?: todaySleep?.takeIf { it.startTime < dayStart && it.endTime > dayStart }
    }
}
