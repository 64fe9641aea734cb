package com.branorel.smart.ui.device.disturb

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.DndReq
import com.lanriren.ble.base.communication.rsp.DndRsp
import com.realsil.sdk.bbpro.commandresponse.DeviceResponseHandler

/**
 * The ring's do-not-disturb setting for [DisturbActivity]: read from the ring, and written back to
 * it and to the stored device settings (which the Device tab's row shows: the ring's answer to the
 * write has the tab show them again, DeviceResponseHandler's mode 0).
 */
class DisturbViewModel : BaseViewModel() {

    /** On, start and end as minutes of the day, and whether the ring's manual switch is on. */
    data class DisturbUI(
        var enabled: Boolean,
        var startMinutes: Int,
        var endMinutes: Int,
        var manual: Boolean,
    )

    val disturbUi = MutableLiveData<DisturbUI>()

    fun getDisturbSwitch(mac: String) {
        CommandHandle.getInstance().executeReqCmd(DndReq.getReadInstance()) { rsp ->
            val dnd = rsp as DndRsp
            val manual = DeviceSettingRepository.getInstance().querySetting(mac)?.disturbManualSwitch ?: false
            disturbUi.value = DisturbUI(
                dnd.isEnable, dnd.startHour * 60 + dnd.startMinute, dnd.endHour * 60 + dnd.endMinute, manual
            )
        }
    }

    fun saveDisturbSwitch(mac: String, ui: DisturbUI) {
        val repository = DeviceSettingRepository.getInstance()
        repository.querySetting(mac)?.let { setting ->
            setting.disturbSwitch = ui.enabled
            setting.disturbStart = ui.startMinutes
            setting.disturbEnd = ui.endMinutes
            repository.save(DeviceSettingEntity(mac, DeviceSettingRepository.WATCH_SETTING, setting.toJson2()))
        }
        CommandHandle.getInstance().executeReqCmd(
            DndReq.getWriteInstance(
                ui.enabled, ui.startMinutes / 60, ui.startMinutes % 60, ui.endMinutes / 60, ui.endMinutes % 60
            ), DeviceResponseHandler(0)
        )
    }
}
