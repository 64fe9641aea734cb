/*
 * Relays device callbacks for manual blood oxygen, manual heart rate and sport summaries. Each
 * callback casts the two untyped constructor fields to the roles that kind of data needs and
 * forwards the raw data where a listener applies. It then queues storage work against a repository
 * through runOnThread. Manual readings are dated by counting back the response's index in days
 * from today. Sport summaries with op code 2 become one SportPlusDetail each and are then reported
 * to the result callback with code 0.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.bigData.bean.ManualBloodOxygen
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualBloodOxygenResponse
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse
import com.lanriren.ble.base.communication.sport.SportPlusEntity
import com.lanriren.ble.base.communication.sport.SportPlusHandle
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared device callback. For manual readings [listener] is the forwarded listener and
 * [repository] the owning repository; for sport summaries [listener] is the
 * [SportPlusRepository] and [repository] the result callback.
 */
class HealthSyncResultRelay(
    val listener: Any,
    val repository: Any
) : ILargeDataManualBloodOxygenResponse,
    ILargeDataManualHeartRateResponse,
    SportPlusHandle.IOpResult {

    /**
     * Both casts throw ClassCastException if the relay was built for another kind of data. The
     * listener is told before the null check, so a null reading still reaches it and then fails at
     * the !! below.
     */
    override fun manualBloodOxygen(manualBloodOxygen: ManualBloodOxygen?) {
        val applyMainListener = listener as ILargeDataManualBloodOxygenResponse
        val applyMainRepository = repository as BloodOxygenRepository
        applyMainListener.manualBloodOxygen(manualBloodOxygen)
        val address = UserConfig.instance!!.deviceAddressNoClear
        val dateRef = DateUtil()
        // Rebuilding from year, month and day drops the time of day, so getZeroTime gives the
        // start of the target day.
        val targetDate = DateUtil(dateRef.year, dateRef.month, dateRef.day)
        // index counts days back from today: 0 is today and 2 is two days ago.
        targetDate.addDay(-manualBloodOxygen!!.index)
        // Keep readings that have a value and a minute inside the day
        val details = (manualBloodOxygen.data ?: emptyList())
            .filter { it.v > 0 && it.m in 0..1439 }
            .map {
                // m is a minute of the day, added as m * 60 to the day's zero time. For example, m
                // = 90 adds 5400. The filter above keeps m within 0..1439, so the result stays
                // inside the same day.
                BloodOxygenManualEntity(
                    address,
                    targetDate.y_M_D,
                    it.v,
                    (targetDate.getZeroTime() + it.m * 60).toInt()
                )
            }
        // The filtered list may be empty, and it is still handed to the repository task.
        runOnThread(applyMainRepository, BloodOxygenRepositorySyncManualBloodOxygen(details))
    }

    override fun manualHeart(manualHeartRate: ManualHeartRate?) {
        val applyMainListener = listener as ILargeDataManualHeartRateResponse
        val applyMainRepository = repository as HeartRateDetailRepository
        applyMainListener.manualHeart(manualHeartRate)
        // Unlike the blood oxygen path, the current time of day is kept; only the day moves back
        // by index.
        val targetDate = DateUtil()
        targetDate.addDay(-manualHeartRate!!.index)
        runOnThread(
            applyMainRepository,
            SaveManualHeartRateAction(targetDate, manualHeartRate)
        )
    }

    override fun onSummary(opCode: Int, sportPlusEntities: List<SportPlusEntity>?) {
        val applyMainListener = listener as SportPlusRepository
        val applyMainRepository = repository as BaseDeviceResult<List<SportPlusEntity>>
        // Any other op code is ignored: nothing is saved and the result callback is not called.
        if (opCode == 2) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
                // The calendar day is taken in the phone's own zone, matching the local days used
                // for the daily lists.
                timeZone = TimeZone.getDefault()
            }
            // One builder is shared by all entities and cleared for each, so it holds only the
            // current entity's rates.
            val builder = StringBuilder()
            sportPlusEntities!!.forEach { entity ->
                // Real-time heart rates joined with commas
                val mRate = entity.mLocations.let { loc ->
                    builder.clear()
                    loc.forEach { builder.append(it.mRateReal).append(",") }
                    // Removes the trailing comma, so rates 70 and 72 give "70,72", and no
                    // locations give an empty string.
                    if (builder.isNotEmpty()) builder.substring(0, builder.length - 1) else ""
                }
                // mStartTime is in seconds, hence the * 1000 for Date. Each entity gets its own
                // save task, marked sync = false.
                runOnThread(
                    applyMainListener,
                    SportPlusRepositorySyncTodaySportPlus(
                        SportPlusDetail(
                            deviceAddress = UserConfig.instance!!.deviceAddressNoClear,
                            dateStr = format.format(Date(entity.mStartTime.toLong() * 1000)),
                            startTime = entity.mStartTime.toLong(),
                            sportType = entity.mSportType.toInt(),
                            duration = entity.mDuration.toInt(),
                            distance = entity.mDistance.toFloat(),
                            calories = entity.mCalories.toFloat(),
                            steps = entity.steps.toInt(),
                            rateValue = mRate,
                            avgRate = entity.mRateAvg.toInt(),
                            sync = false
                        )
                    )
                )
            }
            // Called once every save task has been queued, with the same list the device sent.
            applyMainRepository.onResult(0, sportPlusEntities)
        }
    }
}
