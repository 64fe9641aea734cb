/*
 * Reads eight kinds of local health records for an inclusive date-string range and folds them into
 * one HealthMergeData per date. Steps, sleep and lunch sleep are copied in directly. Heart rate
 * from three sources and blood oxygen from two sources each pass through a merge helper that keeps
 * the reading with the latest unit time. Each source sets a need-update flag on the date when its
 * record is not yet marked as uploaded. The uploader later uses these flags to decide which dates
 * to send.
 */
package com.branorel.smart.ui.home.healthy.sync

import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.AppHeartEntity
import com.branorel.smart.ui.base.repository.entity.BloodOxygenEntity
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.entity.ManualHeartEntity
import com.branorel.smart.ui.base.repository.entity.SleepLunchProtocol
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.friends.util.calculateMinuteDifference
import com.branorel.smart.ui.friends.util.filterValidLunchSleepList
import com.branorel.smart.ui.friends.util.isValidLunchSleepRange
import com.branorel.smart.ui.friends.util.resolveLunchSleepFallbackRange
import com.branorel.smart.ui.home.healthy.bean.HealthMergeData
import com.branorel.smart.ui.home.healthy.bean.LunchSleepBean
import com.branorel.smart.ui.home.healthy.bean.LunchSleepData
import com.branorel.smart.ui.home.healthy.bean.ManualHeartRateDetailBean
import com.branorel.smart.ui.home.healthy.bean.SleepData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class FriendsHealthLocalDataProvider(
    private val stepRepository: StepDetailRepository,
    private val sleepRepository: SleepDetailRepository,
    private val heartRateRepository: HeartRateDetailRepository,
    private val bloodOxygenRepository: BloodOxygenRepository
) {

    companion object {
        /**
         * Builds the provider from the repository singletons on first access, under a lock.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendsHealthLocalDataProvider(
                StepDetailRepository.getInstance(),
                SleepDetailRepository.getInstance,
                HeartRateDetailRepository.getInstance(),
                BloodOxygenRepository.getInstance()
            )
        }

        val instance: FriendsHealthLocalDataProvider by lazyInstance

        /**
         * Ignores non-positive values and any reading older than the one already stored. On equal
         * unit times the later call wins, so the processing order of sources in load breaks ties.
         * The need-update flag is only ever set, never cleared. Example: a stored device reading
         * at 3600 is replaced by a manual reading at 5400.
         */
        private fun mergeHeartRate(
            data: HealthMergeData,
            value: Int,
            unitTime: Int,
            type: Int,
            needUpdateServer: Boolean
        ) {
            if (value <= 0) return
            if (data.heartRateUnitTime > unitTime) return

            data.heartRate = value
            data.heartRateType = type
            data.heartRateUnitTime = unitTime
            if (needUpdateServer) {
                data.needHeartUpdateUpdate = true
            }
        }

        /**
         * Follows the same rules as mergeHeartRate for blood oxygen: a positive value is required,
         * the newest or equal unit time wins, and the flag is only set.
         */
        private fun mergeBloodOxygen(
            data: HealthMergeData,
            value: Int,
            unitTime: Int,
            type: Int,
            needUpdateServer: Boolean
        ) {
            if (value <= 0) return
            if (data.bloodOxygenUnitTime > unitTime) return

            data.bloodOxygen = value
            data.bloodOxygenType = type
            data.bloodOxygenUnitTime = unitTime
            if (needUpdateServer) {
                data.needBloodOxygenUpdate = true
            }
        }
    }

    /**
     * Returns dates in first-seen order, with step dates first, then sleep and so on. A query that
     * throws makes load throw.
     */
    suspend fun load(startDateStr: String, endDateStr: String): Map<String, HealthMergeData> {
        return coroutineScope {
            // Insertion order is kept, so the uploader's payload follows this order.
            val dataMap = linkedMapOf<String, HealthMergeData>()

            // Each async is awaited at once, so the eight queries run one after another. Any of
            // them may return null, and a null result is skipped.
            val stepResult = async {
                stepRepository.queryStepTotalByDateRange(startDateStr, endDateStr)
            }.await()
            val sleepResult = async {
                sleepRepository.queryByDateRange(startDateStr, endDateStr)
            }.await()
            val lunchSleepResult = async {
                sleepRepository.querySleepLunchByDateRange(startDateStr, endDateStr)
            }.await()
            val heartResult = async {
                heartRateRepository.queryByDateRange(startDateStr, endDateStr)
            }.await()
            val manualHeartResult = async {
                heartRateRepository.queryManualByDateRange(startDateStr, endDateStr)
            }.await()
            val appManualHeartResult = async {
                heartRateRepository.queryAppManualHeartByDateRange(startDateStr, endDateStr)
            }.await()
            val bloodOxygenResult = async {
                bloodOxygenRepository.queryBloodOxygenByDateRange(startDateStr, endDateStr)
            }.await()
            val manualBloodOxygenResult = async {
                bloodOxygenRepository.queryManualByDateRange(startDateStr, endDateStr)
            }.await()

            // If two step rows share a date, the later row's values overwrite the earlier ones.
            stepResult?.forEach { stepTotal ->
                val data = dataMap[stepTotal.dateStr] ?: HealthMergeData(stepTotal.dateStr)
                data.step = stepTotal.step
                data.calories = stepTotal.carolie
                data.distance = stepTotal.distance
                if (!stepTotal.isUploadServer) {
                    data.needStepUpdate = true
                }
                dataMap[stepTotal.dateStr] = data
            }

            sleepResult?.forEach { protocol ->
                val data = dataMap[protocol.dateStr] ?: HealthMergeData(protocol.dateStr)
                // Sleep is stored as a JSON string holding start, end and the minute difference
                // between them.
                data.sleep = SleepData(
                    st = protocol.st,
                    et = protocol.et,
                    min = calculateMinuteDifference(protocol.st, protocol.et)
                ).toJson2()
                if (!protocol.isUploadServer) {
                    data.needSleepUpdate = true
                }
                dataMap[protocol.dateStr] = data
            }

            lunchSleepResult?.forEach { protocol ->
                val data = dataMap[protocol.dateStr] ?: HealthMergeData(protocol.dateStr)
                // Lunch minutes come from the sum over the valid list entries. If the list is
                // empty, they come from the protocol's own range when that range is valid,
                // otherwise 0. Example: entries of 30 and 20 minutes give 50.
                val list = filterValidLunchSleepList(
                    SleepNewProtocol.parseHealthyLunchSleepBeansCompat(protocol.lunchList)
                )
                val total = if (list.isNotEmpty()) {
                    list.sumOf { calculateMinuteDifference(it.st, it.et) }
                } else if (isValidLunchSleepRange(protocol.lunchSt, protocol.lunchEt)) {
                    calculateMinuteDifference(protocol.lunchSt, protocol.lunchEt)
                } else {
                    0
                }
                val (st, et) = resolveLunchSleepFallbackRange(
                    lunchList = list,
                    protocolLunchSt = protocol.lunchSt,
                    protocolLunchEt = protocol.lunchEt
                )
                // Lunch data and its flag are written only when there is a valid list or a valid
                // fallback range. The date is still added to the map either way.
                if (list.isNotEmpty() || isValidLunchSleepRange(st, et)) {
                    data.launchSleep = LunchSleepData(
                        st = st,
                        et = et,
                        lunchMin = total,
                        lunchList = list.toMutableList()
                    ).toJson2()
                    if (!protocol.isUploadServer) {
                        data.needLunchSleepUpdate = true
                    }
                }
                dataMap[protocol.dateStr] = data
            }

            heartResult?.forEach { detail ->
                val data = dataMap[detail.dateStr] ?: HealthMergeData(detail.dateStr)
                var validValue = 0
                var validTime = 0
                // Slot and value arrays are paired by position, and the last positive value wins.
                // Its time is intervar times slot times 60. Example: intervar 5 and slot 12 give
                // 3600.
                val indexList = parseIntArray(detail.index_str)
                val values = parseIntArray(detail.value)
                // each entry of indexList is a time slot; the value at the same position belongs to it
                indexList.forEachIndexed { valueIndex, timeIndex ->
                    val value = values.getOrNull(valueIndex) ?: return@forEachIndexed
                    if (value > 0) {
                        validValue = value
                        validTime = detail.intervar * timeIndex * 60
                    }
                }
                // Device readings use type 1. The date is added to the map even when no positive
                // reading was found.
                mergeHeartRate(
                    data = data,
                    value = validValue,
                    unitTime = validTime,
                    type = 1,
                    needUpdateServer = !detail.isUploadServer
                )
                dataMap[detail.dateStr] = data
            }

            manualHeartResult?.forEach { protocol ->
                val data = dataMap[protocol.dateStr] ?: HealthMergeData(protocol.dateStr)
                var validValue = 0
                var validTime = 0
                // Content is a JSON list. Empty content yields no readings. The last positive v
                // wins, with its time set to m times 60, so m 90 gives 5400.
                val detailList = if (protocol.content.isEmpty()) {
                    null
                } else {
                    MoshiUtils.moshi.adapter<List<ManualHeartRateDetailBean>?>(
                        object : TypeToken<List<ManualHeartRateDetailBean>?>() {}.type
                    ).fromJson(protocol.content)
                }
                detailList?.forEachIndexed { _, bean ->
                    if (bean.v > 0) {
                        validValue = bean.v
                        validTime = bean.m * 60
                    }
                }
                mergeHeartRate(
                    data = data,
                    value = validValue,
                    unitTime = validTime,
                    type = 2,
                    needUpdateServer = !protocol.isUploadServer
                )
                dataMap[protocol.dateStr] = data
            }

            appManualHeartResult?.forEach { manual ->
                val data = dataMap[manual.date] ?: HealthMergeData(manual.date)
                // App manual readings use their timestamp directly as the unit time, with type 3,
                // and are keyed by the date field.
                mergeHeartRate(
                    data = data,
                    value = manual.heartRate,
                    unitTime = manual.timestamp.toInt(),
                    type = 3,
                    needUpdateServer = !manual.isUploadServer
                )
                dataMap[manual.date] = data
            }

            bloodOxygenResult?.forEach { entity ->
                val data = dataMap[entity.dateStr] ?: HealthMergeData(entity.dateStr)
                var validValue = 0
                var validTime = 0
                // maxArray is a JSON list with one value per index, and each index is treated as
                // an hour, giving index times 3600. Example: 0, 97, 0, 98 keeps 98 at 10800.
                val indexList = if (entity.maxArray.isEmpty()) {
                    null
                } else {
                    MoshiUtils.moshi.adapter<List<Int>?>(
                        object : TypeToken<List<Int>?>() {}.type
                    ).fromJson(entity.maxArray)
                }
                indexList?.forEachIndexed { valueIndex, value ->
                    val currentValue = value
                    if (currentValue <= 0) return@forEachIndexed
                    validValue = currentValue
                    validTime = valueIndex * 60 * 60
                }
                mergeBloodOxygen(
                    data = data,
                    value = validValue,
                    unitTime = validTime,
                    type = 1,
                    needUpdateServer = !entity.isUploadServer
                )
                // A new entry is kept only when the array had items. An existing entry was already
                // changed in place by mergeBloodOxygen.
                if (!indexList.isNullOrEmpty()) {
                    dataMap[entity.dateStr] = data
                }
            }

            // Manual oxygen uses its timestamp as the unit time with type 2. A new date is added
            // only when the value is positive.
            manualBloodOxygenResult?.forEach { protocol ->
                val data = dataMap[protocol.dateStr] ?: HealthMergeData(protocol.dateStr)
                mergeBloodOxygen(
                    data = data,
                    value = protocol.bloodOxygen,
                    unitTime = protocol.timestamp,
                    type = 2,
                    needUpdateServer = !protocol.isUploadServer
                )
                if (protocol.bloodOxygen > 0) {
                    dataMap[protocol.dateStr] = data
                }
            }

            dataMap
        }
    }

}
