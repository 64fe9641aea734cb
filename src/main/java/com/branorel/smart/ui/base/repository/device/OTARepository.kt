package com.branorel.smart.ui.base.repository.device

import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.Flow

/**
 * The firmware check of the Mine tab's firmware row (MineFragmentItem16): the newest firmware the
 * server holds for the ring's hardware, asked as the Device tab asks it (60001: none newer).
 */
class OTARepository {

    fun checkOtaUpdate(hardwareVersion: String, firmwareVersion: String): Flow<NetState<FirmwareOtaResp>> =
        DeviceSettingRepository.getInstance().checkFirmwareOta(hardwareVersion, firmwareVersion)

    companion object {
        val instance: OTARepository by lazy { OTARepository() }
    }
}
