package com.branorel.smart.ui.base.repository.device

import com.branorel.smart.QCApplication
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import kotlinx.coroutines.Dispatchers
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.device.LastOtaRequest
import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The rings' settings kept in the database (device_setting). The whole DeviceSetting of a ring is
 * one JSON row under its address and the key WATCH_SETTING; each save replaces that row. The reads
 * are flows that emit the stored setting once (null when none is stored or it does not parse).
 */
class DeviceSettingRepository {
    private val dao = QcDatabase.getDatabase(QCApplication.getContext()).deviceSettingDao()

    fun save(entity: DeviceSettingEntity) = dao.insert(entity)

    fun saveDeviceSetting(entity: DeviceSettingEntity) = dao.insert(entity)

    fun insertSetting(entity: DeviceSettingEntity) = dao.insert(entity)

    /** The stored setting of the ring at [mac]. */
    fun querySetting(mac: String): DeviceSetting? =
        MoshiUtils.fromJson<DeviceSetting>(dao.querySetting(mac, WATCH_SETTING)?.content)

    fun getDeviceSetting(mac: String): Flow<DeviceSetting?> =
        flow { emit(querySetting(mac)) }.flowOn(Dispatchers.IO)

    fun getDeviceSettingFlow(mac: String): Flow<DeviceSetting?> = getDeviceSetting(mac)

    fun queryDeviceSetting(mac: String): Flow<DeviceSetting?> = getDeviceSetting(mac)


    /** The newest firmware the server holds for the ring's hardware (60001: none newer). */
    fun checkFirmwareOta(hardwareVersion: String, firmwareVersion: String): Flow<NetState<FirmwareOtaResp>> =
        lastOta(hardwareVersion, firmwareVersion, "")

    /** The same check as [checkFirmwareOta], asked as the debug build. */
    fun checkFirmwareOtaDebug(hardwareVersion: String, firmwareVersion: String): Flow<NetState<FirmwareOtaResp>> =
        lastOta(hardwareVersion, firmwareVersion, "debug")

    private fun lastOta(hardwareVersion: String, firmwareVersion: String, appName: String): Flow<NetState<FirmwareOtaResp>> =
        flow<NetState<FirmwareOtaResp>> {
            QcRetrofitClient.getService(false).getLastOta(LastOtaRequest(hardwareVersion, firmwareVersion, appName))
                .handleSuccess { emit(NetState(false, data = it)) }
                .handleError { emit(NetState(false, null, it, true)) }
        }.flowOn(Dispatchers.IO).catch { emit(NetState(false, null, -11111, true)) }

    companion object {
        const val WATCH_SETTING = "com.qcwxkjvip.WatchSetting"

        @Volatile
        private var INSTANCE: DeviceSettingRepository? = null

        @JvmStatic
        fun getInstance(): DeviceSettingRepository =
            INSTANCE ?: synchronized(this) { INSTANCE ?: DeviceSettingRepository().also { INSTANCE = it } }

        @JvmStatic
        fun get(): DeviceSettingRepository = getInstance()
    }
}
