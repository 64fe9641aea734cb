/*
 * Reads a device's stored setting record as a flow, builds three two-entry choice lists from it
 * and posts it to settingLiveData on the main thread. Write methods send a CommandHandle request
 * built from a DeviceSetting, then save that setting as JSON under the current device address. The
 * sync methods collect the stored record for the current address. For each non-null record they
 * send read requests, and each request's callback saves that same record again.
 */
package com.branorel.smart.ui.device.vm

import androidx.lifecycle.MutableLiveData
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.BloodOxygenSettingReq
import com.lanriren.ble.base.communication.req.BpSettingReq
import com.lanriren.ble.base.communication.req.DegreeSwitchReq
import com.lanriren.ble.base.communication.req.DndReq
import com.lanriren.ble.base.communication.req.HeartRateSettingReq
import com.lanriren.ble.base.communication.req.PalmScreenReq
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.getString
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceSettingViewModel(val deviceSettingRepository: DeviceSettingRepository) : BaseViewModel() {

    /**
     * Holds the latest record from initData, or null when the repository emits null for that mac.
     */
    val settingLiveData = MutableLiveData<DeviceSetting?>()
    /**
     * After updateListItems, each of these lists holds two entries, and exactly one of them is
     * flagged true by the matching setting field.
     */
    val unitItems = ArrayList<ListDataBean>()
    val weatherItems = ArrayList<ListDataBean>()
    val timeItems = ArrayList<ListDataBean>()

    /**
     * Collection runs in GlobalScope, so it is not tied to this view model. Every emitted record
     * rebuilds the lists before settingLiveData is set, so observers find the lists already
     * filled.
     */
    fun initData(mac: String) {
        GlobalScope.launch {
            deviceSettingRepository.getDeviceSetting(mac)
                .collect {
                    // The lists are changed on the main thread, where the page reads them. Cleared
                    // first so a null setting leaves them empty instead of showing data from a
                    // previous device.
                    withContext(Dispatchers.Main) {
                        unitItems.clear()
                        weatherItems.clear()
                        timeItems.clear()
                        it?.let {
                            updateListItems(it)
                        }
                        settingLiveData.value = it
                    }
                }
        }
    }

    /**
     * Clears the lists itself so that a direct call replaces the entries rather than appending to
     * them.
     */
    fun updateListItems(it: DeviceSetting) {
        val unitIt = unitItems
        val weatherIt = weatherItems
        val timeIt = timeItems
        unitIt.clear()
        weatherIt.clear()
        timeIt.clear()

        unitIt.let { list ->
            if (it.metricUnit == 0) {
                list.add(ListDataBean(getString(R.string.qc_text_35), true))
                list.add(ListDataBean(getString(R.string.qc_text_36), false))
            } else {
                list.add(ListDataBean(getString(R.string.qc_text_35), false))
                list.add(ListDataBean(getString(R.string.qc_text_36), true))
            }
        }

        weatherIt.let { list ->
            if (it.weatherFormat == 0) {
                list.add(ListDataBean(getString(R.string.qc_text_27), true))
                list.add(ListDataBean(getString(R.string.qc_text_28), false))
            } else {
                list.add(ListDataBean(getString(R.string.qc_text_27), false))
                list.add(ListDataBean(getString(R.string.qc_text_28), true))
            }
        }

        timeIt.let { list ->
            if (it.timeFormat == 0) {
                list.add(ListDataBean(getString(R.string.qc_text_26), true))
                list.add(ListDataBean(getString(R.string.qc_text_25), false))
            } else {
                list.add(ListDataBean(getString(R.string.qc_text_26), false))
                list.add(ListDataBean(getString(R.string.qc_text_25), true))
            }
        }
    }

    /**
     * Builds one TimeFormatReq that carries the time format, the unit and the user's profile. When
     * no user is stored for the current user id, the default user entity is used instead.
     */
    fun execUnit(setting: DeviceSetting) {
        ktxRunOnBgSingle {
            val userInfoEntity = (UserProfileRepository.getInstance
                .queryUserByUid(UserConfig.getInstance().userId)
                ?: UserEntity.getDefaultUserEntity())
            val heightSportUserProfile = TimeFormatReq.getWriteInstance(
                setting.timeFormat == 0,
                setting.metricUnit,
                userInfoEntity.gender - 1,
                userInfoEntity.age,
                userInfoEntity.height.toInt(),
                userInfoEntity.weight.toInt(),
                120,
                90,
                setting.warmingHeart,
                setting.open
            )
            // The callback is empty, and the save below runs right after sending without waiting
            // for the device's reply.
            CommandHandle.getInstance().executeReqCmd(heightSportUserProfile) { }
            // The save goes under deviceAddressNoClear, not under a caller-supplied mac.
            saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting)
        }
    }

    /** The same stored record as [saveSetting] (the health check screen saves through this name). */
    fun saveDeviceSetting(mac: String, setting: DeviceSetting) = saveSetting(mac, setting)

    /**
     * Serializes the whole setting with toJson2 under a fixed key string, the same key the
     * companion saveDeviceSetting uses.
     */
    fun saveSetting(mac: String, setting: DeviceSetting) {
        deviceSettingRepository.save(DeviceSettingEntity(mac, "com.qcwxkjvip.WatchSetting", setting.toJson2()))
    }

    fun syncDeviceSettings() {
        // The version reads are sent only while the cached strings are empty, so once they are
        // filled, later syncs skip them.
        if (UserConfig.getInstance().hardwareVersion.isEmpty()) {
            CommandHandle.getInstance().execReadCmd(CommandHandle.getInstance().readHwRequest)
        }
        if (UserConfig.getInstance().firmwareVersion.isEmpty()) {
            CommandHandle.getInstance().execReadCmd(CommandHandle.getInstance().readFmRequest)
        }

        // Sent before the settings reads, without waiting for its reply.
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq((3).toByte())) { }

        GlobalScope.launch {
            // Uses the repository singleton rather than the constructor's deviceSettingRepository.
            // Each non-null record the flow emits triggers all seven reads again.
            DeviceSettingRepository.getInstance().getDeviceSetting(UserConfig.getInstance().deviceAddressNoClear)
                .collect {
                    it?.let { setting ->
                        // read each setting back from the device
                        CommandHandle.getInstance().executeReqCmd(HeartRateSettingReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                        CommandHandle.getInstance().executeReqCmd(BloodOxygenSettingReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                        CommandHandle.getInstance().executeReqCmd(BpSettingReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                        CommandHandle.getInstance().executeReqCmd(PalmScreenReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                        CommandHandle.getInstance().executeReqCmd(DegreeSwitchReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                        CommandHandle.getInstance().executeReqCmd(TimeFormatReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                        CommandHandle.getInstance().executeReqCmd(DndReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                    }
                }
        }
    }

    /**
     * The type picks one read: 9 reads DndReq and 11 reads TimeFormatReq. Any other value collects
     * the record but sends nothing.
     */
    fun syncDeviceSettingsFromDevice(type: Int) {
        GlobalScope.launch {
            DeviceSettingRepository.getInstance().getDeviceSetting(UserConfig.getInstance().deviceAddressNoClear)
                .collect {
                    it?.let { setting ->
                        when (type) {
                            9 -> {
                                CommandHandle.getInstance().executeReqCmd(DndReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                            }
                            11 -> {
                                CommandHandle.getInstance().executeReqCmd(TimeFormatReq.getReadInstance()) { saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting) }
                            }
                        }
                    }
                }
        }
    }

    fun execGesture(setting: DeviceSetting) {
        // The write is sent first. The save is then queued through launchOnUI without waiting for
        // the device's reply.
        CommandHandle.getInstance().executeReqCmd(PalmScreenReq.getWriteInstance(setting.wristSense, true)) { }
        launchOnUI {
            saveSetting(UserConfig.getInstance().deviceAddressNoClear, setting)
        }
    }

    companion object {
        /**
         * Lets callers without an instance save a setting for the current device address, in the
         * same record format as saveSetting.
         */
        fun saveDeviceSetting(deviceSetting: DeviceSetting) {
            DeviceSettingRepository.getInstance().save(
                DeviceSettingEntity(UserConfig.getInstance().deviceAddressNoClear, "com.qcwxkjvip.WatchSetting", deviceSetting.toJson2())
            )
        }
    }

}
