package com.branorel.smart.ui.device.remind.longsit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.StartEndTimeEntity
import com.lanriren.ble.base.communication.req.PalmScreenReq
import com.lanriren.ble.base.communication.req.SetSitLongReq
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import kotlinx.coroutines.launch

/**
 * The ring's stored settings for the reminder and screen pages: read from the database, and saved
 * back with the screen's part (on, wearing hand, brightness, lit hours) written to the ring, and on
 * the reminder page the sitting reminder too (on, hours, interval, days).
 */
class LongSitViewModel : BaseViewModel() {

    /** The stored setting; nothing is posted while none is stored. */
    val deviceSettingLiveData = MutableLiveData<DeviceSetting>()

    /** The days of the week the sitting reminder repeats on, in the order of the bits. */
    val weekRepeats = ArrayList<WeekRepeat>()

    /** The ring took the last settings written. */
    val saveSuccess = MutableLiveData<Boolean>()

    fun queryDeviceSetting(mac: String) {
        viewModelScope.launch {
            DeviceSettingRepository.getInstance().queryDeviceSetting(mac).collect {
                if (it != null) deviceSettingLiveData.value = it
            }
        }
    }

    fun loadDeviceSetting(mac: String) = queryDeviceSetting(mac)

    fun saveDeviceSetting(mac: String, setting: DeviceSetting) {
        DeviceSettingRepository.getInstance().save(
            DeviceSettingEntity(mac, DeviceSettingRepository.WATCH_SETTING, setting.toJson2())
        )
        CommandHandle.getInstance().executeReqCmd(
            PalmScreenReq.getRingWriteInstance(
                setting.screenSetting, setting.leftOrRight, setting.lightLevel,
                setting.lightAllDay, setting.lightStart, setting.lightEnd
            )
        ) { saveSuccess.value = true }
    }

    /** Stores the setting and writes it to the ring: the screen's part and the sitting reminder. */
    fun saveSetting(mac: String, setting: DeviceSetting) {
        saveDeviceSetting(mac, setting)
        val time = StartEndTimeEntity(
            setting.longSitStart / 60, setting.longSitStart % 60,
            setting.longSitEnd / 60, setting.longSitEnd % 60
        )
        CommandHandle.getInstance().executeReqCmd(
            SetSitLongReq(time, setting.longSitDuring, setting.longSitSwitch, setting.longSitWeek), null
        )
    }
}
