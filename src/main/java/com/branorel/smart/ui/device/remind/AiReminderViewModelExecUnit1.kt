/*
 * Writes a DeviceSetting's time format, unit and the user's body data to the ring, then saves the
 * setting, when applied to an AiReminderViewModel. The user for the current uid is used, or a
 * default user if none is found.
 */
package com.branorel.smart.ui.device.remind

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository

internal class AiReminderViewModelExecUnit1(val setting: DeviceSetting):(AiReminderViewModel)-> Unit{
    override fun invoke(viewModel: AiReminderViewModel) {

        var user = UserProfileRepository.getInstance.queryUserByUid(UserConfig.getInstance().userId)
        if (user == null) {
            user = UserEntity.getDefaultUserEntity()
        }
        // A timeFormat of 0 is sent as true, and gender is shifted down by one, so 1 becomes 0.
        // The reply callback is empty, so the save below runs without waiting.
        CommandHandle.getInstance().executeReqCmd(
            TimeFormatReq.getWriteInstance(
                setting.timeFormat == 0,
                setting.metricUnit,
                user.gender - 1,
                user.age,
                user.height.toInt(),
                user.weight.toInt(),
                120,
                90,
                setting.warmingHeart,
                setting.open
            )
        ) { baseRspCmd ->

        }


        val deviceSettingEntity = DeviceSettingEntity(
            UserConfig.getInstance().deviceAddressNoClear,
            "com.qcwxkjvip.WatchSetting",
            setting.toJson2()
        )
        viewModel.repository.saveDeviceSetting(deviceSettingEntity)

    }
}
