package com.branorel.smart.ui.base.repository.device

import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import androidx.core.content.pm.PackageInfoCompat
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.ui.base.bean.request.app.AppVersionRequest
import com.branorel.smart.ui.base.bean.request.app.ShowHtmlPageRequest
import com.branorel.smart.ui.base.bean.response.healthy.ShowPageResp
import com.branorel.smart.ui.base.repository.mine.NetState
import java.util.Locale
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import kotlinx.coroutines.Dispatchers
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.device.LastOtaRequest
import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.branorel.smart.ui.base.bean.device.DevicePictureBean
import com.branorel.smart.ui.base.bean.response.device.DevicePictureResp
import com.branorel.smart.ui.base.repository.dao.QcDeviceDao

/**
 * The rings' settings kept in the database (device_setting). The whole DeviceSetting of a ring is
 * one JSON row under its address and the key WATCH_SETTING; each save replaces that row. The reads
 * are flows that emit the stored setting once (null when none is stored or it does not parse).
 */
class DeviceSettingRepository {
    private val dao = QcDatabase.getDatabase(QCApplication.getContext()).deviceSettingDao()

    /** The devices this phone was bound to. */
    val deviceDao: QcDeviceDao = QcDatabase.getDatabase(QCApplication.getContext()).qcDeviceDao()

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

    /**
     * The ring names the bind screen's scan keeps, comma-separated, as the server gives them for
     * [app] (the app's name).
     */
    fun getAppScanConfig(app: String): Flow<NetState<String>> = flow<NetState<String>> {
        QcRetrofitClient.getService(false).getScanConfig(app)
            .handleSuccess { emit(NetState(data = it)) }
            .handleError { emit(NetState(retCode = it)) }
    }.flowOn(Dispatchers.IO).catch { emit(NetState(retCode = -11111)) }

    /**
     * The server's last version of this app: one newer than this build is offered as upgrade type 1
     * (the main screen reminds of it once a day); none newer emits nothing.
     */
    fun checkAppUpgrade(): Flow<NetState<Int>> = flow<NetState<Int>> {
        val context = QCApplication.getContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = PackageInfoCompat.getLongVersionCode(info).toInt()
        QcRetrofitClient.getService(false).getAppLastVersion(AppVersionRequest(getAppName(), versionCode, info.versionName ?: ""))
            .handleSuccess { if (it > versionCode) emit(NetState(data = 1)) }
            .handleError { emit(NetState(retCode = it)) }
    }.flowOn(Dispatchers.IO).catch { emit(NetState(retCode = -11111)) }

    fun saveSetting(entity: DeviceSettingEntity) = dao.insert(entity)

    fun insert(entity: DeviceSettingEntity) = dao.insert(entity)

    private val address: String get() = UserConfig.getInstance().deviceAddressNoClear

    /** Keeps when the bound ring's history was last synced (unix seconds), beside its setting. */
    fun syncTime(time: Long) = dao.insert(DeviceSettingEntity(address, SYNC_TIME, time.toString()))

    fun resetSyncTime(time: Long) = syncTime(time)

    /** The ring was unbound: its history counts as never synced ([time], 0). */
    fun notifyDeviceUnbind(time: Long) = syncTime(time)

    /** When the ring at [mac] was last synced (unix seconds), null when never. */
    fun getDeviceSettings(mac: String): Flow<Long?> =
        flow { emit(dao.querySetting(mac, SYNC_TIME)?.content?.toLongOrNull()) }.flowOn(Dispatchers.IO)

    /** The page the server shows for the bound ring's hardware (its ads url). */
    fun settingFlow(): Flow<NetState<ShowPageResp>> = flow<NetState<ShowPageResp>> {
        val request = ShowHtmlPageRequest(
            QCApplication.getContext().packageName,
            Locale.getDefault().language,
            UserConfig.getInstance().hardwareVersion
        )
        val response = QcRetrofitClient.getService(false).showAds(request)
        emit(NetState(retCode = response.retCode, isSuccess = response.data, data = response.data))
    }.flowOn(Dispatchers.IO).catch {
        it.printStackTrace()
        emit(NetState(retCode = -11111, hasError = true))
    }

    /** The server's configuration number for the bound ring's hardware. */
    fun queryDeviceConfig(mac: String): Flow<Int?> = flow<Int?> {
        emit(QcRetrofitClient.getService(false).getDeviceConfig(UserConfig.getInstance().hardwareVersion).retCode)
    }.flowOn(Dispatchers.IO).catch {
        it.printStackTrace()
        emit(null)
    }

    /** The picture kept for the ring at [mac] (null when none is kept or it does not parse). */
    fun queryDevicePicture(mac: String): Flow<DevicePictureBean?> =
        flow { emit(MoshiUtils.fromJson<DevicePictureBean>(dao.querySetting(mac, DEVICE_PICTURE)?.content)) }
            .flowOn(Dispatchers.IO)

    /** Keeps the picture of the ring at [mac], beside its setting. */
    fun saveDevicePicture(mac: String, bean: DevicePictureBean) =
        dao.insert(DeviceSettingEntity(mac, DEVICE_PICTURE, MoshiUtils.moshi.adapter(DevicePictureBean::class.java).toJson(bean)))

    /** The picture the server holds for a hardware version. */
    fun queryDevicePictureFromServer(hardwareVersion: String): Flow<NetState<DevicePictureResp>> =
        flow<NetState<DevicePictureResp>> {
            QcRetrofitClient.getService(false).getDeviceEffectPicture(hardwareVersion)
                .handleSuccess { emit(NetState(false, data = it)) }
                .handleError { emit(NetState(false, null, it, true)) }
        }.flowOn(Dispatchers.IO).catch { emit(NetState(false, null, -11111, true)) }

    /** Keeps the configuration the ring reported, beside its setting. */
    fun saveDeviceConfig(config: String?) = dao.insert(DeviceSettingEntity(address, DEVICE_CONFIG, config ?: ""))

    companion object {
        const val WATCH_SETTING = "com.qcwxkjvip.WatchSetting"
        const val SYNC_TIME = "com.qcwxkjvip.SyncTime"
        const val DEVICE_CONFIG = "com.qcwxkjvip.DeviceConfig"
        const val DEVICE_PICTURE = "com.qcwxkjvip.DevicePicture"

        @Volatile
        private var INSTANCE: DeviceSettingRepository? = null

        @JvmStatic
        fun getInstance(): DeviceSettingRepository =
            INSTANCE ?: synchronized(this) { INSTANCE ?: DeviceSettingRepository().also { INSTANCE = it } }

        @JvmStatic
        fun get(): DeviceSettingRepository = getInstance()

        @JvmStatic
        fun instance(): DeviceSettingRepository = getInstance()

        @get:JvmName("instanceOf")
        val instance: DeviceSettingRepository get() = getInstance()
    }
}
