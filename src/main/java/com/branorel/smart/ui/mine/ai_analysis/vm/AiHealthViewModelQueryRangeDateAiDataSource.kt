/*
 * Builds one health summary per day over a date range by starting six data loads in parallel and
 * indexing each result by its date string. A DateUtil cursor then walks forward one day at a time
 * from the start timestamp. For each day it looks up steps, heart rate, sleep, pressure, blood
 * oxygen and HRV, divides the sleep durations by 60, and builds a HealthData. Days for which
 * hasAnyHealthValue is false are dropped from the returned list.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.mine.ai_analysis.calculateDailyBloodOxygenRange
import com.branorel.smart.ui.mine.ai_analysis.bean.HealthData
import com.branorel.smart.ui.mine.ai_analysis.bean.hasAnyHealthValue
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 封装：查询健康数据（并行查询）
 * 只返回至少有一项健康数据的日期
 */
 suspend fun AiHealthViewModel.queryRangeDateAiDataSource(
    startDateTime: Long,
    endDateTime: Long,
): List<HealthData> = coroutineScope {
    val startDate = DateUtil().apply { timestamp = startDateTime }
    val endDate = DateUtil().apply { timestamp = endDateTime }
    // The loop below runs days + 1 times, so both ends of the range are included; days = 6 gives
    // seven dates, and a negative value skips the loop and returns an empty list.
    val days = endDate.daysBetweenMe(startDate)
    // The loaders receive y_M_D strings rather than timestamps, so the range they query is whole
    // days.
    val startDateStr = startDate.y_M_D
    val endDateStr = endDate.y_M_D

    // ========== 并行查询 ==========
    val stepsDeferred = async { loadSteps(startDateStr, endDateStr) }
    val heartsDeferred = async { loadHearts(startDateStr, endDateStr) }
    val sleepsDeferred = async { loadSleeps(startDateStr, endDateStr) }
    val pressuresDeferred = async { loadPressures(startDateStr, endDateStr) }
    val bloodOxygenDeferred = async { loadBloodOxygen(startDateStr, endDateStr) }
    val hrvDeferred = async { loadHrv(startDateStr, endDateStr) }

    // ========== 等待所有查询完成 ==========
    val stepsList = stepsDeferred.await()
    val heartsList = heartsDeferred.await()
    val sleepsList = sleepsDeferred.await()
    val pressuresList = pressuresDeferred.await()
    val bloodOxygenList = bloodOxygenDeferred.await()
    val hrvList = hrvDeferred.await()

    // associateBy keeps the last record for a repeated dateStr, so a later duplicate day replaces
    // an earlier one.
    val stepMapData = stepsList.associateBy { it.dateStr }//步数
    // Only the heart list goes through orEmpty, so a null result here becomes an empty map.
    val heartMapData = heartsList.orEmpty().associateBy { it.dateStr }
    val sleepMapData = sleepsList.associateBy { it.dateStr }
    val pressureMapData = pressuresList.associateBy { it.dateStr }
    val boMapData = bloodOxygenList.associateBy { it.dateStr }//血氧
    val hrvMapData = hrvList.associateBy { it.dateStr }

    val resultData = mutableListOf<HealthData>()
    // A separate DateUtil serves as the day cursor and is advanced at the end of each iteration.
    val dateUtil = DateUtil()
    dateUtil.timestamp = startDateTime

    if (days >= 0) {
        for (i in 0..days) {
            // Lookups only hit when a record's dateStr has this same format; any missing field
            // falls back to 0.
            val dateStr = dateUtil.y_M_D
            val step = stepMapData[dateStr]

            val sleep = sleepMapData[dateStr]
            val bo = boMapData[dateStr]

            // With no blood oxygen record for the day, empty arrays are passed instead.
            val bloodOxygenRange = bo?.let {
                val maxArr = parseIntArray(it.maxArray)
                val minArr = parseIntArray(it.minArray)
                calculateDailyBloodOxygenRange(maxArr, minArr)
            } ?: calculateDailyBloodOxygenRange(intArrayOf(), intArrayOf())

            // Zero or negative values give 0; integer division truncates, so a stored 3599 becomes
            // 59.
            val deepMinutes = if ((sleep?.deepSleep ?: 0) > 0) {
                (sleep?.deepSleep ?: 0) / 60
            } else 0

            val heartRate = heartMapData[dateStr]?.let { findLastValidValue(it.value) }
                ?: 0

            val lightMinutes = if ((sleep?.lightSleep ?: 0) > 0) {
                (sleep?.lightSleep ?: 0) / 60
            } else 0

            // The score is computed from the raw sleep values, not from the divided minutes.
            val sleepScore = sleep?.let {
                AiHealthViewModel.calculateSleepScore(it.totalSleep, it.deepSleep, it.lightSleep)
            } ?: 0

            val totalSleepMinutes = if ((sleep?.totalSleep ?: 0) > 0) {
                (sleep?.totalSleep ?: 0) / 60
            } else 0

            val steps = step?.step ?: 0
            val calories = step?.carolie ?: 0
            val distance = step?.distance ?: 0

            val pressure = pressureMapData[dateStr]?.let { findLastValidValue(it.value) }
                ?: 0

            val hrv = hrvMapData[dateStr]?.let { findLastValidValue(it.value) }
                ?: 0

            val maxBloodOxygen = bloodOxygenRange.max

            val minBloodOxygen = bloodOxygenRange.min

            val rapidEyeMinutes = if ((sleep?.remSleep ?: 0) > 0) {
                (sleep?.remSleep ?: 0) / 60
            } else 0

            val sobrietyMinutes = if ((sleep?.awakeSleep ?: 0) > 0) {
                (sleep?.awakeSleep ?: 0) / 60
            } else 0

            resultData.add(
                HealthData(
                    dateStr = dateStr,
                    deepSleep = deepMinutes,
                    heart = heartRate,
                    lightSleep = lightMinutes,
                    sleepScore = sleepScore,
                    sleepTime = totalSleepMinutes,
                    step = steps,
                    calories = calories,
                    distance = distance,
                    pressure = pressure,
                    hrvValue = hrv,
                    bloodOxygenMax = maxBloodOxygen,
                    bloodOxygenMin = minBloodOxygen,
                    remSleep = rapidEyeMinutes,
                    awakeSleep = sobrietyMinutes
                )
            )
            // Advancing after add keeps the first iteration on the start date itself.
            dateUtil.day += 1
        }
    }
    // Filtering can leave gaps, so the result may be shorter than days + 1.
    return@coroutineScope resultData.filter { hasAnyHealthValue(it) }
}
