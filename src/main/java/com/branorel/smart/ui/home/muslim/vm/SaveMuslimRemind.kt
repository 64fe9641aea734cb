/*
 * Stores a device's prayer-remind settings as JSON keyed by its MAC, then sends them to the device
 * as a single remind command and publishes the setting.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.StartEndTimeEntity
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

fun MuslimViewModel.saveMuslimRemind(mac:String,deviceSetting: DeviceSetting) {
    deviceSettingRepository.save(
        DeviceSettingEntity(
            mac = mac,
            settingAction = "com.qcwxkjvip.WatchSetting",
            content = deviceSetting.toJson2(),
        )
    )
    val prayStart = deviceSetting.prayStart
    val prayEnd = deviceSetting.prayEnd
    val effectiveDuration = deviceSetting.prayDuring
    val weekdayMask = deviceSetting.prayWeek
    val switchStatus = deviceSetting.prayRemindSwitch
    // prayStart and prayEnd are minutes of the day, split into hour and minute: 510 gives 510 / 60
    // = 8 and 510 % 60 = 30, which is 08:30.
    val startEntity = StartEndTimeEntity(prayStart / 60, prayStart % 60, prayEnd / 60, prayEnd % 60)
    // toByte keeps only the low 8 bits of weekdayMask, so only those bits reach the device.
    val dailyPrayerRemindReq = MuslimRemindReq(
        startEntity,
        switchStatus, weekdayMask.toByte(),
        effectiveDuration
    )
    // The reply is ignored, so remindSettingResult is posted whatever the device answers.
    CommandHandle.getInstance().executeReqCmd(dailyPrayerRemindReq) { }
    remindSettingResult.postValue(deviceSetting)
}
