package com.branorel.smart.ui.device.vm

import androidx.lifecycle.MutableLiveData
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel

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

    companion object {
        /** The ring's battery command. */
        const val BATTERY_KEY: Byte = 0x03
    }
}
