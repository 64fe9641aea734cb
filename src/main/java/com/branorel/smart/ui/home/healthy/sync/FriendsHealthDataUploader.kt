/*
 * Uploads recent locally stored health data to the friends service and remembers what was sent.
 * uploadIfAvailable checks isSyncAvailable, then, inside the shared singleFlight, picks a date
 * window from the saved last-upload date and device address. It loads per-date merged data through
 * FriendsHealthLocalDataProvider, filters it into a payload and sends it with FriendsRepository.
 * On a zero retCode it calls deleteByDate on every health DAO for each uploaded date. It then
 * saves the upload date, time and device address to UserConfig, which the next run reads to choose
 * its window.
 */
package com.branorel.smart.ui.home.healthy.sync

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.friends.model.UploadDataModel
import com.branorel.smart.ui.friends.vm.FriendsRepository
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope

/**
 * Each constructor parameter defaults to its repository singleton, and the same repositories feed
 * both the local provider and the deleteByDate calls made after a successful upload.
 */
class FriendsHealthDataUploader(
    private val stepDetailRepository: StepDetailRepository = StepDetailRepository.getInstance(),
    private val sleepDetailRepository: SleepDetailRepository = SleepDetailRepository.getInstance,
    private val heartDetailRepository: HeartRateDetailRepository = HeartRateDetailRepository.getInstance(),
    private val bloodOxygenRepository: BloodOxygenRepository = BloodOxygenRepository.getInstance(),
    private val friendsRepository: FriendsRepository = FriendsRepository.getInstance
) {
    /**
     * Built from the injected repositories, so the data that is read and the DAOs called after
     * upload come from the same objects.
     */
    private val localDataProvider = FriendsHealthLocalDataProvider(
        stepRepository = stepDetailRepository,
        sleepRepository = sleepDetailRepository,
        heartRateRepository = heartDetailRepository,
        bloodOxygenRepository = bloodOxygenRepository
    )

    /**
     * Returns NotAvailable without entering singleFlight when gating fails, otherwise Success,
     * NoData or Failed. Any exception other than cancellation is logged and mapped to Failed.
     */
    suspend fun uploadIfAvailable(): UploadResult {
        if (!isSyncAvailable()) return UploadResult.NotAvailable
        return singleFlight.run {
            try {
                coroutineScope {
                    val dateTool = DateUtil()
                    val userRepo = UserConfig.getInstance()
                    // Prefers deviceAddressNoClear and falls back to deviceAddress when it is
                    // blank. The chosen value decides whether the device changed and is saved
                    // after a successful upload.
                    val currentDeviceAddress = userRepo.deviceAddressNoClear.ifBlank { userRepo.deviceAddress }
                    val lastDate = userRepo.lastFriendsHealthUploadDate
                    val today = dateTool.getY_M_D()
                    // LocalDate.parse expects the ISO form yyyy-MM-dd. A blank or differently
                    // formatted string falls back to the system date.
                    val endDate = (try {
                        if (today.isNotBlank()) LocalDate.parse(today) else null
                    } catch (e: DateTimeParseException) {
                        null
                    }) ?: LocalDate.now()
                    // The default window covers seven days inclusive, from endDate minus 6 up to
                    // endDate.
                    val defaultStartDate = endDate.minusDays(6)
                    // A missing or unparseable saved date becomes null, which later forces a
                    // full-history upload.
                    val lastSyncDate = try {
                        if (lastDate.isNotBlank()) LocalDate.parse(lastDate) else null
                    } catch (e: DateTimeParseException) {
                        null
                    }
                    // A blank current address counts as a device change, so the history upload is
                    // then always forced.
                    val deviceChanged =
                        currentDeviceAddress.isBlank() || !currentDeviceAddress.equals(userRepo.lastFriendsHealthUploadDeviceAddress, ignoreCase = true)
                    // History is forced when nothing was uploaded before, when the saved date lies
                    // after endDate (for example after the clock moved back), or when the device
                    // differs.
                    val forceUploadHistory = lastSyncDate == null || lastSyncDate.isAfter(endDate) || deviceChanged
                    // The start is never earlier than endDate minus 6. Example with end E and the
                    // same device: last sync at E-3 starts at E-3, last sync at E-10 starts at
                    // E-6, and a forced run starts at E-6.
                    val uploadStartDate = if (forceUploadHistory || lastSyncDate == null || lastSyncDate.isBefore(defaultStartDate)) {
                        defaultStartDate
                    } else {
                        lastSyncDate
                    }
                    val uploadPlan = FriendsHealthUploadPlan(
                        dateRange = UploadDateRange(
                            startDateStr = uploadStartDate.toString(),
                            endDateStr = endDate.toString()
                        ),
                        forceUploadHistory = forceUploadHistory
                    )
                    XLog.e(
                        "syncFriendsDataToServer uploadPlan currentDevice:$currentDeviceAddress, lastDevice:${userRepo.lastFriendsHealthUploadDeviceAddress}, start:${uploadPlan.dateRange.startDateStr}, end:${uploadPlan.dateRange.endDateStr}, forceHistory:${uploadPlan.forceUploadHistory}"
                    )
                    val merged = localDataProvider.load(uploadPlan.dateRange.startDateStr, uploadPlan.dateRange.endDateStr)
                    val uploadToday = dateTool.y_M_D
                    val uploadTime = dateTool.unixTimestamp
                    // When history is forced every loaded date is sent. Otherwise only dates with
                    // a pending update flag, or the date equal to uploadToday, are sent.
                    val payload = merged.values
                        .filter {
                            // 仅上传今天、有变化或需强制上传历史的数据
                            it.needStepUpdate ||
                                    it.needSleepUpdate ||
                                    it.needLunchSleepUpdate ||
                                    it.needHeartUpdateUpdate ||
                                    it.needBloodOxygenUpdate ||
                                    it.dateStr == uploadToday ||
                                    uploadPlan.forceUploadHistory
                        }
                        .map {
                            // All entries share one timestamp, taken once before the request.
                            UploadDataModel(
                                dateStr = it.dateStr,
                                step = it.step,
                                calories = it.calories,
                                distance = it.distance,
                                heartRate = it.heartRate,
                                bloodOxygen = it.bloodOxygen,
                                sleep = it.sleep,
                                lunchSleep = it.launchSleep,
                                timestamp = uploadTime
                            )
                        }
                    XLog.e("syncFriendsDataToServer payload dates:${payload.map { it.dateStr }}")

                    // Returning NoData leaves the saved date and device untouched, so the next
                    // call recomputes the same window.
                    if (payload.isEmpty()) return@coroutineScope UploadResult.NoData

                    // Starts as Failed, so a flow that emits nothing yields Failed. When the flow
                    // emits several times, the last emission decides.
                    var result: UploadResult = UploadResult.Failed
                    friendsRepository.uploadHealthData(payload).collect { netState ->
                        if (netState.retCode == 0) {
                            XLog.e("syncFriendsDataToServer success")
                            // The Unix timestamp is truncated to Int because that is the type
                            // passed to every deleteByDate call.
                            val currentTime = dateTool.unixTimestamp.toInt()
                            // For each uploaded date, deleteByDate is called on all eight DAOs
                            // with the current time, the freshly read deviceAddressNoClear and
                            // that date.
                            payload.forEach {
                                stepDetailRepository.stepDetailDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                sleepDetailRepository.sleepNewProtocolDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                sleepDetailRepository.sleepLunchProtocolDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                heartDetailRepository.heartRateDetailDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                heartDetailRepository.manualHeartDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                heartDetailRepository.appManualHeartDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                bloodOxygenRepository.bloodOxygenDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                                bloodOxygenRepository.manualBloodOxygenDao.deleteByDate(currentTime, UserConfig.getInstance().deviceAddressNoClear, it.dateStr)
                            }
                            val currentDate = dateTool.y_M_D
                            // The saved date is today. The next run, if it is within the window
                            // and on the same device, starts from today, so today is sent again.
                            userRepo.lastFriendsHealthUploadDate = currentDate
                            userRepo.lastFriendsHealthUploadTime = dateTool.unixTimestamp
                            userRepo.lastFriendsHealthUploadDeviceAddress = currentDeviceAddress
                            // Persists the three fields above together after they have all been
                            // set.
                            userRepo.save()
                            result = UploadResult.Success
                        } else {
                            XLog.e("syncFriendsDataToServer failed")
                            result = UploadResult.Failed
                        }
                    }
                    result
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being reported as
                // Failed.
                throw e
            } catch (e: Exception) {
                XLog.e("syncFriendsDataToServer failed with exception", e)
                UploadResult.Failed
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it, including instances built with
         * custom repositories.
         */
        private val singleFlight = FriendsHealthUploadSingleFlight()

        /**
         * Creates one default-constructed uploader on first access, under a lock.
         */
        val getInstance: FriendsHealthDataUploader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendsHealthDataUploader()
        }

        /**
         * Sync needs friends or lover support, a logged-in user, and any sign of a bound device: a
         * non-empty address of either kind or the bindDevice flag. The state is logged on every
         * call.
         */
        fun isSyncAvailable(): Boolean {
            val userRepo = UserConfig.getInstance()
            val supportFeature = userRepo.supportFriends || userRepo.supportLover
            val hasBoundDevice = userRepo.deviceAddress.isNotEmpty() ||
                    userRepo.deviceAddressNoClear.isNotEmpty() ||
                    userRepo.bindDevice
            XLog.e(
                "syncFriendsDataToServerIfAvailable supportFriends:${userRepo.supportFriends}," +
                        " supportLoverSpace:${userRepo.supportLover}," +
                        " isLogin:${userRepo.isLoggedIn()}," +
                        " hasBoundDevice:$hasBoundDevice"
            )
            return supportFeature && userRepo.isLoggedIn() && hasBoundDevice
        }
    }
}
