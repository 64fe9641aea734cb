package com.branorel.smart.ui.device.vm

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

/**
 * The Device tab's state: the bound ring, whether it is connected and ready, and its battery,
 * read from the ring.
 */
class DeviceViewModel : BaseViewModel() {

    /**
     * An update of the tab: type 1 tells whether the ring is ready, type 2 its faults and
     * connection state (2 asks for a firmware update).
     */
    data class DeviceFragmentUI(
        val type: Int,
        val isReady: Boolean = false,
        val hasFault: Boolean = false,
        val errorCode: Int = 0,
        val connectState: Int = 0,
    )

    /** The ring's picture: a downloaded file or its address. */
    data class DevicePictureUI(val localPath: String = "", val imageUrl: String = "")

    val uiLiveData = MutableLiveData<DeviceFragmentUI>()
    val pictureLiveData = MutableLiveData<DevicePictureUI>()

    /** The battery the ring last reported, or null while unknown. */
    val batteryLiveData = MutableLiveData<Int?>()

    /** Reads the ring's battery and tells whether the ring is ready. */
    fun refreshDeviceInfo() {
        val connected = BleOperateManager.getInstance().isConnected
        uiLiveData.value = DeviceFragmentUI(1, isReady = connected)
        if (!connected) {
            batteryLiveData.value = null
            return
        }
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(BATTERY_KEY)) { rsp ->
            if (rsp is BatteryRsp) {
                val config = UserConfig.getInstance()
                config.battery = rsp.batteryValue.toString()
                config.save()
                batteryLiveData.value = rsp.batteryValue
            }
        }
    }

    /**
     * Asks the server for a firmware newer than the ring's (its versions read at connect): type 2,
     * with the server's code; a newer one asks once for the update screen (connectState 2) until
     * that screen is left (firmwareUpdateFlag back to 0).
     */
    fun checkFirmware() {
        val config = UserConfig.getInstance()
        launchOnUI {
            DeviceSettingRepository.getInstance().checkFirmwareOta(config.hardwareVersion, config.firmwareVersion).collect {
                val newer = it.retCode == 0 && it.data != null
                val app = QCApplication.getInstance()
                val ask = newer && app.firmwareUpdateFlag == 0
                if (ask) app.firmwareUpdateFlag = 1
                uiLiveData.value = DeviceFragmentUI(2, hasFault = newer, errorCode = it.retCode, connectState = if (ask) 2 else 0)
            }
        }
    }

    /** Unbinds the ring: no reconnecting, the link closed and the bound ring forgotten. */
    fun unbindDevice() {
        val manager = BleOperateManager.getInstance()
        manager.setNeedConnect(false)
        manager.disconnect()
        val config = UserConfig.getInstance()
        config.deviceAddress = ""
        config.deviceName = ""
        config.battery = null
        config.save()
        batteryLiveData.value = null
        uiLiveData.value = DeviceFragmentUI(1, isReady = false)
    }

    /** The rings this phone was bound to (the more-devices list), the last bound first. */
    val deviceList = MutableLiveData<MutableList<Any>>()

    /** Rings of that list whose picture is not known yet. */
    val pictureRequestList = MutableLiveData<List<QcDeviceEntity>>()

    /** The picture the server gave for one ring of the list. */
    data class MoreDevicePictureUI(val deviceAddress: String, val pictureUrl: String, val picturePath: String)

    val devicePicture = MutableLiveData<MoreDevicePictureUI>()

    private val deviceDao get() = DeviceSettingRepository.getInstance().deviceDao

    /** Reads the bound rings and asks for the pictures still missing. */
    fun loadDeviceList() {
        launchOnUI {
            val all = withContext(Dispatchers.IO) { deviceDao.queryAll() }
            deviceList.value = all.toMutableList<Any>()
            pictureRequestList.value = all.filter { it.imgUrl.isEmpty() && it.imgLocalUrl.isEmpty() }
        }
    }

    /** Asks the server for the picture of a ring's model (by the version it reported). */
    fun queryDevicePicture(address: String, version: String) {
        launchOnUI {
            DeviceSettingRepository.getInstance().queryDevicePictureFromServer(version).collect { state ->
                devicePicture.value = MoreDevicePictureUI(address, state.data?.pictureUrl ?: "", "")
            }
        }
    }

    /** Keeps a ring's picture and shows it in the list's row. */
    fun updateDevicePicture(address: String, url: String, path: String) {
        deviceList.value?.forEach {
            val entity = it as QcDeviceEntity
            if (entity.deviceAddress == address) {
                entity.imgUrl = url
                entity.imgLocalUrl = path
            }
        }
        launchOnUI { withContext(Dispatchers.IO) { deviceDao.updatePicture(address, url, path) } }
    }

    /** The bound ring's picture as its entry keeps it, when it has one (DevicePictureLoader shows it). */
    fun loadDevicePicture() {
        launchOnUI {
            val ring = withContext(Dispatchers.IO) { deviceDao.queryByAddress(UserConfig.getInstance().deviceAddress) }
            if (ring != null && (ring.imgLocalUrl.isNotEmpty() || ring.imgUrl.isNotEmpty())) {
                pictureLiveData.value = DevicePictureUI(ring.imgLocalUrl, ring.imgUrl)
            }
        }
    }

    /** Forgets a ring of the list. */
    fun deleteDevice(address: String) {
        launchOnUI { withContext(Dispatchers.IO) { deviceDao.deleteByAddress(address) } }
    }

    companion object {
        /** The ring's battery command. */
        const val BATTERY_KEY: Byte = 0x03
    }
}
