/*
 * Applies the wear side to each non-null device setting emitted for the current device. It
 * serializes the setting, saves it as a DeviceSettingEntity, and posts a RingWearDataEvent. The
 * collect suspends until the flow ends.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.event.RingWearDataEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import org.greenrobot.eventbus.EventBus

suspend fun saveWearSetting(wear: Int) {
    val deviceSettingDB = DeviceSettingRepository.getInstance()
    deviceSettingDB.getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear).collect{
        if (it != null) {
            // Only wear 1 gives true; 0, 2 or any other value gives false.
            it.leftOrRight = wear == 1
            val settingJson = it.toJson2()
            // save device setting data
            DeviceSettingRepository.getInstance().saveSetting(
                DeviceSettingEntity(
                    UserConfig.getInstance().deviceAddressNoClear,
                    "com.qcwxkjvip.WatchSetting",
                    settingJson
                )
            )
            // The event carries the same boolean that was written into the saved setting.
            EventBus.getDefault().post(RingWearDataEvent().apply { leftOrRight = wear == 1 })
        }
    }
}
