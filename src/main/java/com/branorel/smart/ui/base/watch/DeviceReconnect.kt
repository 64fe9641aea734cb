/*
 * Reconnects a watch over BLE by MAC address, but only while a bound device address is stored in
 * user config.
 */
package com.branorel.smart.ui.base.watch

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.pref.UserConfig

class DeviceReconnect {

    companion object {
        val instance: DeviceReconnect by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceReconnect()
        }

        /**
         * The stored address only gates the call; the connection goes to the passed mac.
         */
        fun reconnect(mac: String) {
            val address = UserConfig.getInstance()!!.deviceAddress
            if (address.isNullOrEmpty()) {
                XLog.e("手环已经解绑,不用重连")
                return
            }
            BleOperateManager.getInstance().connectDirectly(mac)
        }
    }
}
