/*
 * Copies today's steps, calories, sleep and heart rate from the app's local repositories into
 * Health Connect as records written by this app. One shared instance holds the Health Connect
 * client and two LiveData flags, and init must run before any method that touches the client.
 * Callers check support and permissions, then call syncGoogleFit, which starts three independent
 * IO coroutines with no ordering between them. Steps and calories are sent as deltas against a
 * checkpoint of step, calorie and time stored as JSON in UserConfig. Sleep and heart rate are sent
 * whole, each with a per-day client record id.
 */
package com.branorel.smart.ui.mine.thirdSync.googlefit

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import androidx.lifecycle.MutableLiveData
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.base.bean.mine.GoogleFitDataBean
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Holds the client, the permission results and the sync logic. Callers reach it through
 * getInstance rather than by constructing it, so init only has to be done once.
 */
class GoogleFitSync {

    companion object {

        /**
         * Created on first access under the lazy lock, so threads that race on the first read
         * still share one object.
         */
        val getInstance: GoogleFitSync by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GoogleFitSync()
        }
    }

    private var context: Context? = null


    /**
     * Assigned only in init. checkPermission, checkPermissionAgain and all three upload coroutines
     * read it, so any of them run before init throws UninitializedPropertyAccessException.
     */
    lateinit var healthConnectClient: HealthConnectClient

    /*授权结果*/
    var permissionLD = MutableLiveData<Boolean>()

    /*再次授权结果*/
    var permissionAgainLD = MutableLiveData<Boolean>()


    /**
     * 存储权限
     */
    val permissions = setOf(
        HealthPermission.getWritePermission(StepsRecord::class),
        HealthPermission.getWritePermission(HeartRateRecord::class),
        HealthPermission.getWritePermission(SleepSessionRecord::class),
        HealthPermission.getWritePermission(TotalCaloriesBurnedRecord::class)
    )





    /**
     * Call after isSupported returns true, because getOrCreate cannot build a client when the
     * Health Connect SDK is unavailable.
     */
    fun init(context: Context) {
        this.context = context
        healthConnectClient = HealthConnectClient.getOrCreate(context)
    }

    /**
     * 安装healthConnect
     */
    fun installHealthConnect(context: Context) {
        // Opens the Play Store page of the Health Connect provider with its onboarding link. Any
        // failure to start the activity is printed and swallowed, so the caller gets no signal.
        try {
            val packageName = "com.google.android.apps.healthdata"
            val uriString =
                "market://details?id=$packageName&url=healthconnect%3A%2F%2Fonboarding"
            context.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    setPackage("com.android.vending")
                    data = Uri.parse(uriString)
                    putExtra("overlay", true)
                    putExtra("callerId", context.packageName)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否支持Health Connect
     */
    fun isSupported(context: Context): Boolean {
        // Status is asked for the Health Connect provider package, the same package that the
        // install links point to.
        val sdkStatus = HealthConnectClient.getSdkStatus(
            context,
            "com.google.android.apps.healthdata"
        )
        // Both unavailable states return false, but only the update-required case also sends the
        // user to the store. Every other status counts as supported.
        when {
            HealthConnectClient.SDK_UNAVAILABLE == sdkStatus -> {
                return false
            }

            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED == sdkStatus -> {
                val packageName = "com.google.android.apps.healthdata"
                val uriString =
                    "market://details?id=$packageName&url=healthconnect%3A%2F%2Fonboarding"
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        setPackage("com.android.vending")
                        data = Uri.parse(uriString)
                        putExtra("overlay", true)
                        putExtra("callerId", context.packageName)
                    }
                )
                return false
            }

            else -> {
                return true
            }
        }
    }

    /**
     * 同步Google Fit
     */
    fun syncGoogleFit() {
        // Each upload only launches a coroutine and returns, so this catch sees nothing thrown
        // inside those coroutines. It does see a synchronous throw from the checkpoint parsing in
        // uploadStepAndCalorie2Fit, and that throw also skips the sleep and heart uploads.
        try {
            uploadStepAndCalorie2Fit()
            uploadSleep2Fit()
            uploadHeart2Fit()
        } catch (e: Exception) {

        }
    }

    /**
     * 检查权限
     */
    fun checkPermission() {
        // getGrantedPermissions suspends, so it runs in a coroutine. containsAll makes the result
        // true only when all four write permissions are granted, and extra granted permissions do
        // not change it.
        CoroutineScope(Dispatchers.Main).launch {
            val granted = healthConnectClient.permissionController.getGrantedPermissions()
            permissionLD.postValue(granted.containsAll(permissions))
        }
    }

    /**
     * 再次检查权限
     */
    fun checkPermissionAgain() {
        // Same check as checkPermission, posted to a separate LiveData so an observer of the
        // recheck is not triggered by the first check.
        CoroutineScope(Dispatchers.Main).launch {
            val granted = healthConnectClient.permissionController.getGrantedPermissions()
            permissionAgainLD.postValue(granted.containsAll(permissions))
        }
    }


    /**
     * 上传计步和卡路里
     */
    private fun uploadStepAndCalorie2Fit() {
        // Captured once, so the reset time, the repository date and the record end time all refer
        // to the same moment.
        val todayTime = DateUtil()
        //计步上一次同步的时间
        var lastInfoJson = UserConfig.getInstance().googleFitLastInfo
        // With no checkpoint stored yet, a zero checkpoint at today's getZeroTime() is saved, so
        // the first upload covers everything counted so far today.
        if (lastInfoJson.isEmpty()) {

            val localData = GoogleFitDataBean()
            localData.step = 0
            localData.calorie = 0
            localData.time = todayTime.getZeroTime().toInt()

            UserConfig.getInstance().googleFitLastInfo = localData.toJson()
            UserConfig.getInstance().save()
            lastInfoJson = localData.toJson()
        } else {
            val strJson =
                MoshiUtils.moshi.adapter<GoogleFitDataBean>(
                    object : TypeToken<GoogleFitDataBean?>() {}.type
                ).fromJson(lastInfoJson)
            //找到了 但是不是今天直接设置为 0 ，
            if (strJson != null) {
                // A checkpoint from another day is reset to zero. For example, a checkpoint of
                // 5000 steps from yesterday against 1200 steps today would otherwise trip the step
                // comparison below and upload nothing.
                if (!DateUtil(strJson.time, true).isToday()) {
                    val localData = GoogleFitDataBean()
                    localData.step = 0
                    localData.calorie = 0
                    localData.time = todayTime.getZeroTime().toInt()

                    UserConfig.getInstance().googleFitLastInfo = localData.toJson()
                    UserConfig.getInstance().save()
                    lastInfoJson = localData.toJson()
                }
            }
        }
        // Parsed again from whichever JSON survived the checks above. A null result is replaced by
        // a zero checkpoint and persisted.
        var lastInfo =
            MoshiUtils.moshi.adapter<GoogleFitDataBean>(
                object : TypeToken<GoogleFitDataBean?>() {}.type
            ).fromJson(lastInfoJson)

        XLog.i(lastInfo.toString())
        if (lastInfo == null) {
            //赋初值
            lastInfo = GoogleFitDataBean().apply {
                step = 0
                calorie = 0
                time = todayTime.getZeroTime().toInt()
            }
            UserConfig.getInstance().googleFitLastInfo = lastInfo.toJson()
            UserConfig.getInstance().save()
        }
        //查询出未上传的计步和卡路里
        CoroutineScope(Dispatchers.IO).launch {
            //设置结束时间
            val endTime = todayTime.getUnixTimestamp()
            // The async is awaited at once, so this is a plain sequential query for today's
            // totals.
            val total = async { StepDetailRepository.getInstance().queryStepTotal(date = todayTime.y_M_D) }
                .await()
            XLog.i(lastInfo.toString())
            XLog.i(total.toString())
            // Without a total for today, nothing is uploaded and the checkpoint stays as it is.
            if (total == null) { //还没有今天的数据拿啥上传，返回吧
                return@launch
            }
            try {
                //上次同步的步数比当前总步数大，直接返回
                if (lastInfo.step > total.step) {
                    return@launch
                }
                // A zero time would make the records start at the Unix epoch, so today's
                // getZeroTime() is used instead.
                if (lastInfo.time == 0) {
                    lastInfo.time = todayTime.getZeroTime().toInt()
                }

                // Both offsets come from the current rule and are equal. They are applied to both
                // ends of the step and calorie records.
                var offset = ZoneId.systemDefault().rules.getOffset(Instant.now())

                var offset2 = ZoneId.systemDefault().rules.getOffset(Instant.now())


                //步数保存
                if ((total.step - lastInfo.step) > 0) {
                    val stepRecord = StepsRecord(
                        startTime = Instant.ofEpochSecond(lastInfo.time.toLong()),
                        endTime = Instant.ofEpochSecond(endTime),
                        count = (total.step - lastInfo.step).toLong(),
                        startZoneOffset = offset,
                        endZoneOffset = offset2,
                        metadata = Metadata.autoRecorded(
                            device = Device(type = Device.TYPE_PHONE) // Or `Recording Methods.Manual Entry
                        )
                    )
                    val response = healthConnectClient.insertRecords(listOf(stepRecord))

                    XLog.i("插入步数：" + response)
                    // The checkpoint advances only after Health Connect returns record ids. It
                    // stores calories on the same carolie/1000 scale used for the delta below, so
                    // one save covers both metrics.
                    if (response.recordIdsList.isNotEmpty()) {
                        //更新计步数据
                        val localData = GoogleFitDataBean()
                        localData.step = total.step
                        localData.calorie = total.carolie / 1000
                        localData.time = endTime.toInt()

                        UserConfig.getInstance().googleFitLastInfo = localData.toJson()
                        UserConfig.getInstance().save()
                    }
                }
                //卡路里保存
                val caloriesBurned = (total.carolie / 1000 - lastInfo.calorie).toFloat()
                XLog.i(
                    "calories:" + caloriesBurned,
                    "startTime:" + lastInfo.time + ",endTime" + endTime
                )
                // The calorie record reuses lastInfo.time as its start, so it covers the same
                // window as the step record. It is inserted even when the step delta is zero, and
                // then its response moves the checkpoint.
                if (caloriesBurned > 0f) {
                    val caloriesRecord = TotalCaloriesBurnedRecord(
                        energy = Energy.kilocalories(caloriesBurned.toDouble()),
                        startTime = Instant.ofEpochSecond(lastInfo.time.toLong()),
                        startZoneOffset = offset,
                        endTime = Instant.ofEpochSecond(endTime),
                        endZoneOffset = offset2,
                        metadata = Metadata.autoRecorded(
                            device = Device(type = Device.TYPE_PHONE) // Or `Recording Methods.Manual Entry
                        )
                    )
                    val response2 = healthConnectClient.insertRecords(listOf(caloriesRecord))

                    XLog.i("插入卡路里：" + response2)
                    // When steps also advanced, the step branch has already saved a checkpoint
                    // that includes calories. This save only matters when the calorie delta is the
                    // sole change.
                    if (response2.recordIdsList.isNotEmpty() && total.step == lastInfo.step) {
                        val localData = GoogleFitDataBean()
                        localData.step = total.step
                        localData.calorie = total.carolie / 1000
                        localData.time = endTime.toInt()

                        UserConfig.getInstance().googleFitLastInfo = localData.toJson()
                        UserConfig.getInstance().save()
                    }
                }
            } catch (e: Exception) {
                // A failed insert, for example from a missing permission, is printed and leaves
                // the checkpoint unchanged, so the same window is tried again on the next sync.
                e.printStackTrace()
            }
        }
    }

    /**
     * 上传睡眠
     */
    private fun uploadSleep2Fit() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val todayTime = DateUtil()
                // The newSleepProtocol flag picks the source. One path is a single query under the
                // new protocol. The other builds the view from today's detail plus the previous
                // day's detail.
                val lastSleepViewData = if (UserConfig.getInstance().newSleepProtocol) {
                    val latest = async {
                        SleepDetailRepository.getInstance.querySleepNewProtocol(
                            DateUtil()
                        )
                    }.await()
                    latest
                } else {
                    val currentSleepData =
                        async { SleepDetailRepository.getInstance.querySleepDetail(todayTime.y_M_D) }
                            .await()
                    // Copies today's timestamp and steps it back one day to get yesterday's date
                    // key.
                    val dateUtil = DateUtil(todayTime.getUnixTimestamp(), true)
                    dateUtil.addDay(-1)

                    var yesterdayData = async {
                        SleepDetailRepository.getInstance.querySleepDetail(
                            dateUtil.y_M_D
                        )
                    }.await()
                    // A missing previous day is replaced by a placeholder detail built from the
                    // constructor values shown, so buildSleepView always gets a non-null second
                    // argument.
                    if (yesterdayData == null) {
                        yesterdayData = SleepDetail(
                            UserConfig.getInstance().deviceAddressNoClear,
                            "",
                            900,
                            "",
                            "",
                            false,
                            DateUtil().getUnixTimestamp()
                        )
                    }
                    var sleep: SleepViewBean = SleepViewBean()
                    // Without today's detail, the empty SleepViewBean goes on to the totalSleep
                    // check below.
                    if (currentSleepData != null) {
                        sleep = SleepDetailRepository.getInstance.buildSleepView(
                            currentSleepData,
                            yesterdayData
                        )
                    }
                    sleep
                }
                // A night with no sleep total writes no record.
                if (lastSleepViewData.totalSleep <= 0) {
                    return@launch
                }
                //睡眠保存
                val sleepItems = mutableListOf<SleepSessionRecord.Stage>()
                XLog.i(lastSleepViewData.data)
                // Only SleepDataBean items are read. Types 1, 2 and 3 become deep, light and awake
                // stages, and any other type is skipped by continue. For example, types 2, 1, 4, 3
                // yield three stages.
                for (sleep in lastSleepViewData.data.filterIsInstance<QSleepBarChart.SleepDataBean>()) {
                    val step = when (sleep.type) {
                        1 -> {
                            SleepSessionRecord.Stage(
                                startTime = Instant.ofEpochSecond(sleep.startTime),
                                endTime = Instant.ofEpochSecond(sleep.endTime),
                                stage = SleepSessionRecord.STAGE_TYPE_DEEP
                            )
                        }

                        2 -> {
                            SleepSessionRecord.Stage(
                                startTime = Instant.ofEpochSecond(sleep.startTime),
                                endTime = Instant.ofEpochSecond(sleep.endTime),
                                stage = SleepSessionRecord.STAGE_TYPE_LIGHT
                            )
                        }

                        3 -> {
                            SleepSessionRecord.Stage(
                                startTime = Instant.ofEpochSecond(sleep.startTime),
                                endTime = Instant.ofEpochSecond(sleep.endTime),
                                stage = SleepSessionRecord.STAGE_TYPE_AWAKE
                            )
                        }

                        else -> {
                            continue
                        }
                    }
                    sleepItems.add(step)
                }
                // The session carries a client record id for the day, so a later sync for the
                // same night replaces the earlier record.
                val sleepCaloriesRecord = SleepSessionRecord(
                    startTime = Instant.ofEpochSecond(lastSleepViewData.startTime.toLong()),
                    endTime = Instant.ofEpochSecond(lastSleepViewData.endTime.toLong()),
                    startZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now()),
                    endZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now()),
                    metadata = Metadata.autoRecorded(
                        device = Device(type = Device.TYPE_PHONE), // Or `Recording Methods.Manual Entry
                        clientRecordId = "sleep_" + todayTime.y_M_D,
                        clientRecordVersion = lastSleepViewData.endTime.toLong()
                    ),
                    title = todayTime.y_M_D,
                    notes = UserConfig.getInstance().deviceNameNoClear,
                    stages = sleepItems
                )
                // The session spans the view's startTime to endTime, while each stage keeps its
                // own item times. The record's version is the session end time, so a later end
                // time for the same day gives a higher version. The title holds the date and the
                // notes hold the device name.
                val response3 = healthConnectClient.insertRecords(listOf(sleepCaloriesRecord))
                XLog.i("插入睡眠数据：" + response3)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上传心率
     */
    private fun uploadHeart2Fit() {

        CoroutineScope(Dispatchers.IO).launch {
            // The day's heart list is read outside the try below, so a failure in this query is
            // not caught by it.
            val todayTime = DateUtil()
            //心率保存
            val todayHeart =
                async { HeartRateDetailRepository.getInstance.queryHeartDetail(todayTime) }.await()
            try {
                val samples = mutableListOf<HeartRateRecord.Sample>()
                todayHeart.forEach {
                    // Readings of zero or below are left out of the samples.
                    if (it.value <= 0) {

                    } else {
                        samples.add(
                            HeartRateRecord.Sample(
                                time = Instant.ofEpochSecond(todayTime.getZeroTime() + it.minute * 60),
                                beatsPerMinute = (it.value).toLong()
                            )
                        )
                    }
                }
                // The record bounds come from the first and last list entries, including entries
                // whose value was dropped. The samples may therefore cover less than the record
                // range.
                val startTime = if (todayHeart.isNotEmpty())
                    todayTime.getZeroTime() + todayHeart.first().minute * 60
                else 0L
                val endTime =
                    if (todayHeart.isNotEmpty())
                        todayTime.getZeroTime() + todayHeart.last().minute * 60
                    else 0L
                // No positive reading means nothing is inserted. The 0L fallbacks only apply to an
                // empty list, which also leaves samples empty, so they never reach a record.
                if (samples.isEmpty()) return@launch
                // Keyed by "heart_" plus the date, with the last sample time as its version. A
                // later sync on the same day therefore carries the same id and a version at least
                // as high as before.
                val bpmRecord = HeartRateRecord(
                    startTime = Instant.ofEpochSecond(startTime),
                    endTime = Instant.ofEpochSecond(endTime),
                    startZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now()),
                    endZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now()),
                    metadata = Metadata.autoRecorded(
                        device = Device(type = Device.TYPE_PHONE), // Or `Recording Methods.Manual Entry
                        clientRecordId = "heart_" + todayTime.y_M_D,
                        clientRecordVersion = endTime
                    ),
                    samples = samples
                )
                val response = healthConnectClient.insertRecords(listOf(bpmRecord))
                XLog.i("插入成功：心率记录id，" + response.recordIdsList)
            } catch (e: Exception) {
                // The exception is printed and logged, and nothing is retried until the next sync.
                e.printStackTrace()
                XLog.i("google Fit 心率插入异常--> ")
            }
        }
    }
}
