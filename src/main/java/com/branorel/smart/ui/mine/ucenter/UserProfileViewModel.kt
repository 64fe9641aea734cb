/*
 * Backs the profile and watch settings screens: it reads and writes the stored user, builds
 * two-option choice lists from the device setting, resolves the device picture from cache or
 * server, and sends a TimeFormatReq to the watch through CommandHandle. Work runs on GlobalScope
 * or ktxRunOnBgSingle, so results reach the UI only through the three LiveData fields via
 * postValue. The user's gender, age, height and weight are read from the repository at send time
 * and packed with the setting into one command; writeDeviceSetting follows each send by saving the
 * setting as JSON under the device address.
 */
package com.branorel.smart.ui.mine.ucenter

import androidx.lifecycle.MutableLiveData
import com.elvishew.xlog.XLog
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.getString
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.DevicePictureBean
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.bean.response.device.DevicePictureResp
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserProfileViewModel(
    val userProfileRepository: UserProfileRepository,
    val deviceSettingRepository: DeviceSettingRepository
) : BaseViewModel() {

    val maxNickLength = 13
    val maxWeight = 100
    /**
     * The last three lists are rebuilt by buildSettingItems whenever a device setting arrives,
     * each holding two ListDataBean entries with one marked selected.
     */
    val genderItems = ArrayList<ListDataBean>()
    val heightItems = ArrayList<ListDataBean>()
    val weightItems = ArrayList<ListDataBean>()
    val birthdayItems = ArrayList<ListDataBean>()
    val nickItems = ArrayList<ListDataBean>()
    val weatherFormatItems = ArrayList<ListDataBean>()
    val metricUnitItems = ArrayList<ListDataBean>()
    val timeFormatItems = ArrayList<ListDataBean>()

    /**
     * All three start at the Int 0 rather than a typed value, so observers must check the type
     * before casting; later values are ProfileUI, a DeviceSetting or null, and DevicePictureUI
     * respectively.
     */
    val profileLiveData = MutableLiveData<Any>(0)
    val deviceSettingLiveData = MutableLiveData<Any>(0)
    val devicePictureLiveData = MutableLiveData<Any>(0)

    fun devicePicture(hardwareVersion: String) {
        // The address is read before launching, so the lookup and any later save all use this one
        // address even if the stored value changes meanwhile.
        val deviceAddress = UserConfig.instance!!.deviceAddressNoClear
        GlobalScope.launch {
            val pictureBean = deviceSettingRepository.queryDevicePicture(deviceAddress)
            // Each emission of the stored picture flow is handled on its own, so a flow that emits
            // more than once may start more than one server lookup.
            pictureBean.collect {
                handlePicture(it, hardwareVersion, deviceAddress)
            }
        }
    }

    private suspend fun handlePicture(
        it: DevicePictureBean?,
        hardwareVersion: String,
        deviceAddress: String
    ) {
        // A missing stored record ends here with nothing posted, so the server is only asked when
        // a record exists but has no local file.
        if (it == null) {
            return
        }
        val localUrl = it.localUrl
        // A non-empty localUrl is taken as an already downloaded image and posted without touching
        // the network.
        if (localUrl.isNotEmpty()) {
            devicePictureLiveData.postValue(
                DevicePictureUI(
                    it.pictureUrl,
                    localUrl,
                    deviceAddress
                )
            )
            return
        }
        deviceSettingRepository.queryDevicePictureFromServer(hardwareVersion).collect {
            // Only retCode 0 leads to a download; any other code posts a DevicePictureUI with
            // empty url and localUrl so observers still get an answer for this address.
            if (it.retCode == 0) {
                try {
                    // The file name is the hardware version followed by the current unix
                    // timestamp, e.g. version "A1" at timestamp 500 gives "A1500.png"; temp is
                    // computed once so the path saved on completion matches the file the task
                    // writes.
                    val timestamp = DateUtil().unixTimestamp
                    val temp = "$hardwareVersion$timestamp"
                    // If this cast or the task setup throws, the catch only prints the stack trace
                    // and nothing is posted for this attempt.
                    val successState = it.isSuccess() as DevicePictureResp
                    val pictureUrl = successState.pictureUrl
                    val fileName = "$temp.png"
                    val guideDir =
                        FileUtils.getGuideDir()
                    val task = DownloadTask.Builder(pictureUrl, guideDir)
                        .setFilename(fileName)
                        .setMinIntervalMillisCallbackProcess(64)
                        .setPassIfAlreadyCompleted(false)
                        .build()
                    task.enqueue(object : DownloadListener2() {
                        override fun taskStart(task: DownloadTask) {}

                        // Only a COMPLETED end saves and posts the picture; any other end cause
                        // leaves the LiveData untouched.
                        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                            if (cause == EndCause.COMPLETED) {
                                val bean =
                                    DevicePictureBean(hardwareVersion, successState.pictureUrl,
                                        FileUtils.getGuideDir().path + "/" + temp +
                                                ".png")
                                // Saving before posting means a later devicePicture call finds the
                                // non-empty local path and skips the server.
                                deviceSettingRepository.saveDevicePicture(deviceAddress, bean)
                                devicePictureLiveData.postValue(
                                    DevicePictureUI(
                                        bean.pictureUrl,
                                        bean.localUrl, deviceAddress
                                    )
                                )
                            }
                        }
                    })
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            } else {
                devicePictureLiveData.postValue(
                    DevicePictureUI(
                        "",
                        "",
                        deviceAddress
                    )
                )
            }
        }
    }

    /**
     * Builds the watch command from the setting plus the stored user, or the default user when
     * none is stored, sends it, then persists the setting as JSON for the current device address,
     * all inside one ktxRunOnBgSingle block.
     */
    fun writeDeviceSetting(setting: DeviceSetting) {
        ktxRunOnBgSingle {
            val userEntity =
                UserProfileRepository.getInstance.queryUserByUid(UserConfig.instance!!.userId)
                    ?: UserEntity.defaultUserEntity
            val cmd = TimeFormatReq.getWriteInstance(
                setting.timeFormat == 0,
                setting.metricUnit, (userEntity.gender - 1),
                userEntity.age, userEntity.height.toInt(),
                userEntity.weight.toInt(), 120, 90,
                setting.warmingHeart, setting.open
            )
            CommandHandle.getInstance()
                .executeReqCmd(cmd, CommandResponseDispatcher(19))
            val settingEntity = DeviceSettingEntity(
                UserConfig.instance!!.deviceAddressNoClear,
                "com.qcwxkjvip.WatchSetting",
                setting.toJson2()
            )
            deviceSettingRepository.saveDeviceSetting(settingEntity)
        }
    }

    /**
     * Performs the same steps as writeDeviceSetting: user lookup with default fallback, command
     * send, and JSON save under the current device address.
     */
    fun writeDeviceSettingInBackground(setting: DeviceSetting) {
        ktxRunOnBgSingle {
            val userEntity = UserProfileRepository.getInstance
                .queryUserByUid(UserConfig.instance!!.userId) ?: UserEntity.defaultUserEntity
            val cmd = TimeFormatReq.getWriteInstance(
                setting.timeFormat == 0,
                setting.metricUnit, (userEntity.gender - 1),
                userEntity.age, userEntity.height.toInt(),
                userEntity.weight.toInt(), 120, 90,
                setting.warmingHeart, setting.open
            )
            CommandHandle.getInstance()
                .executeReqCmd(cmd, CommandResponseDispatcher(19))
            val settingEntity = DeviceSettingEntity(
                UserConfig.instance!!.deviceAddressNoClear,
                "com.qcwxkjvip.WatchSetting",
                setting.toJson2()
            )
            deviceSettingRepository.saveDeviceSetting(settingEntity)
        }
    }

    /**
     * Clears the setting lists, then posts every emitted setting, null included, to
     * deviceSettingLiveData and rebuilds the lists only for non-null ones; until a non-null
     * setting arrives the lists stay empty.
     */
    fun initData(mac: String) {
        XLog.e(mac)
        GlobalScope.launch {
            metricUnitItems.clear()
            timeFormatItems.clear()
            weatherFormatItems.clear()
            deviceSettingRepository.queryDeviceSetting(mac).collect {
                deviceSettingLiveData.postValue(it)
                it?.let {
                    buildSettingItems(it)
                }
            }
        }
    }

    /**
     * Each list gets the same two options in fixed order and the flag marks the one matching the
     * setting: a field equal to 0 selects the first, any other value the second, e.g. metricUnit 2
     * selects qc_text_36. Clearing first keeps repeated calls at exactly two entries per list.
     */
    fun buildSettingItems(it: DeviceSetting) {
        metricUnitItems.clear()
        weatherFormatItems.clear()
        timeFormatItems.clear()
        if (it.metricUnit == 0) {
            metricUnitItems.add(ListDataBean(getString(R.string.qc_text_35), true))
            metricUnitItems.add(ListDataBean(getString(R.string.qc_text_36), false))
        } else {
            metricUnitItems.add(ListDataBean(getString(R.string.qc_text_35), false))
            metricUnitItems.add(ListDataBean(getString(R.string.qc_text_36), true))
        }

        if (it.weatherFormat == 0) {
            weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_27), true))
            weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_28), false))
        } else {
            weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_27), false))
            weatherFormatItems.add(ListDataBean(getString(R.string.qc_text_28), true))
        }


        if (it.timeFormat == 0) {
            timeFormatItems.add(ListDataBean(getString(R.string.qc_text_26), true))
            timeFormatItems.add(ListDataBean(getString(R.string.qc_text_25), false))
        } else {
            timeFormatItems.add(ListDataBean(getString(R.string.qc_text_26), false))
            timeFormatItems.add(ListDataBean(getString(R.string.qc_text_25), true))
        }

    }

    /**
     * Same lookup and default fallback as QueryUserByUidAction, but for the uid held in
     * UserConfig.
     */
    fun queryUserByUidUI() {
        ktxRunOnBgSingle {
            val uid = UserConfig.instance!!.userId
            val entity = userProfileRepository.queryUserByUid(uid)
            if (entity != null) {
                profileLiveData.postValue(
                    ProfileUI(
                        entity.nickName, entity.gender, entity.birthday,
                        entity.height.toInt(), entity.weight.toInt(), entity.weightLbs, entity
                    )
                )
            } else {
                val default = UserEntity.defaultUserEntity
                profileLiveData.postValue(
                    ProfileUI(
                        default.nickName, default.gender, default.birthday,
                        default.height.toInt(), default.weight.toInt(), default.weightLbs,
                        default
                    )
                )
            }
        }
    }

    fun queryUserByUidUILoginSuccess() {
        ktxRunOnBgSingle {
            val uid = UserConfig.instance!!.userId
            val entity = userProfileRepository.queryUserByUid(uid)
            // These defaults are sent when no user is stored; gender 0 equals what a stored gender
            // of 1 becomes after the shift below.
            var gender = 0
            var age = 26
            var height = 175
            var weight = 60
            if (entity != null) {
                // the stored birthday has no day part, so the first of the month is used
                age = DateUtil.getAgeByBirthday(
                    DateUtil.String2Date("yyyy-MM-dd", entity.birthday + "-01")
                )
                if (entity.nickName.isNotEmpty()) {
                    // The nickname is pushed to the device only when non-empty; with no stored
                    // user an empty nickname is sent instead.
                    LargeDataHandler.getInstance().setDeviceNickName(entity.nickName)
                }
                gender = entity.gender - 1
                height = entity.height.toInt()
                weight = entity.weight.toInt()
            } else {
                LargeDataHandler.getInstance().setDeviceNickName("")
            }

            // The captured gender, age, height and weight are sent with every non-null setting the
            // flow emits; unlike writeDeviceSetting, nothing is saved here.
            GlobalScope.launch {
                DeviceSettingRepository.getInstance()
                    .queryDeviceSetting(UserConfig.instance!!.deviceAddressNoClear)
                    .collect { deviceSetting ->
                        deviceSetting?.let {
                            CommandHandle.getInstance().executeReqCmd(
                                TimeFormatReq.getWriteInstance(
                                    deviceSetting.timeFormat == 0,
                                    deviceSetting.metricUnit, gender, age, height, weight,
                                    120, 90, deviceSetting.warmingHeart, deviceSetting.open
                                ), CommandResponseDispatcher(19)
                            )
                        }
                    }
            }
        }
    }

    /**
     * Unlike the write methods, this saves on the caller's thread and sends nothing to the watch,
     * and the record is keyed by the given mac rather than the stored address.
     */
    fun saveDeviceSetting(mac: String, setting: DeviceSetting) {
        val settingEntity = DeviceSettingEntity(
            mac,
            "com.qcwxkjvip.WatchSetting", setting.toJson2()
        )
        deviceSettingRepository.saveDeviceSetting(settingEntity)
    }


    fun saveUserEntity(entity: UserEntity) {
        ktxRunOnBgSingle(SaveUserEntityAction(entity))
    }

    fun updateUserProfile(entity: UserEntity) {
        GlobalScope.launch {
            // The server result is only logged; the local user record is not changed here.
            userProfileRepository.updateUserProfileToServer(entity).collect {
                XLog.d(it)
            }
        }
    }

    fun upPhotoImage(file: File) {
        GlobalScope.launch {
            userProfileRepository.upPhotoImage(file).collect {
                // The user is re-read for each upload result, so changes saved since the call are
                // kept; with no stored user the new avatar URL is dropped.
                val currentUserEntity = userProfileRepository.queryUserByUid(UserConfig.instance!!.userId)
                if (currentUserEntity != null) {
                    // The avatar URL is whatever isSuccess() returns, turned into a string, then
                    // written back with insertUser before the refreshed profile is posted.
                    currentUserEntity.avatarUrl = it.isSuccess().toString()
                    XLog.d("avatarUrl:${currentUserEntity.avatarUrl}")
                    userProfileRepository.insertUser(currentUserEntity)
                    profileLiveData.postValue(
                        ProfileUI(
                            currentUserEntity.nickName, currentUserEntity.gender,
                            currentUserEntity.birthday, currentUserEntity.height.toInt(),
                            currentUserEntity.weight.toInt(), currentUserEntity.weightLbs,
                            currentUserEntity
                        )
                    )
                }
            }
        }
    }

    /**
     * Flattened user for the profile screen; height and weight are truncated to Int and the full
     * entity is carried alongside.
     */
    data class ProfileUI(
        val nick: String,
        val gender: Int,
        val birthday: String,
        val height: Int,
        val weight: Int,
        val weightLbs: Int,
        val entity: UserEntity
    )

    /**
     * Empty url and localUrl are posted when the server lookup returns a non-zero retCode.
     */
    data class DevicePictureUI(val url: String, val localUrl: String, val deviceAddress: String)
}
