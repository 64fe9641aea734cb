/*
 * Runs one reconnect step for a BluetoothReceiver and keeps its counters. With mode 0 it re-bonds
 * the classic device only if that device matches the stored classic MAC, and it does not
 * reschedule. Any other mode reconnects BLE to the stored address and posts
 * receiver.reconnectRunnable again with a growing delay. A device whose key is lost is skipped in
 * both modes.
 */
package com.realsil.sdk.bbpro.reconnect

import android.text.TextUtils
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.receiver.BluetoothReceiver
import com.branorel.smart.ui.base.watch.DeviceReconnect

class BluetoothReconnectTask(
    val receiver: BluetoothReceiver,
    val mode: Int
) : Runnable {

    override fun run() {
        if (mode == 0) {
            if (receiver.device == null) {
                return
            }
            
            if (receiver.isKeyLost(receiver.device!!.address)) {
                XLog.g("Skip automatic re-pair after Bluetooth key loss: ${receiver.device!!.address}")
                return
            }

            // The MAC comparison ignores case. Only the configured classic device is re-bonded,
            // and pairAttempts counts each attempt.
            if (receiver.device!!.address.equals(
                    UserConfig.instance!!.classicBluetoothMac,
                    ignoreCase = true
                )
            ) {
                receiver.pairAttempts++

                if (UserConfig.instance!!.isJieLiMusic) {
                    BleOperateManager.getInstance()
                        .createBondBluetoothJieLi(receiver.device)
                } else {
                    BleOperateManager.getInstance().createBondBlueTooth(receiver.device)
                }
            }
        } else {
            if (!TextUtils.isEmpty(UserConfig.instance!!.deviceAddress) && !BleOperateManager.getInstance().isConnected) {
                val address = UserConfig.instance!!.deviceAddress
                if (receiver.isKeyLost(address)) {
                    XLog.g("Skip BLE reconnect after Bluetooth key loss: $address")
                } else {
                    BleOperateManager.getInstance()
                        .setReConnectMac(UserConfig.instance!!.deviceAddress)
                    DeviceReconnect.instance
                        .startReConnect(UserConfig.instance!!.deviceAddress)
                }
                // Back off: the delay grows by one minute every ten attempts
                receiver.reconnectCount = receiver.reconnectCount + receiver.reconnectCount / 10 + 1
                val min = (receiver.reconnectCount / 10 + 1) * 60000
                if (receiver.reconnectEnabled && receiver.reconnectCount <= 20) {
                    receiver.handler.postDelayed(receiver.reconnectRunnable, min.toLong())
                }
            } else {
                // The counter resets when no address is stored or BLE is already connected, so the
                // next cycle starts from the shortest delay.
                receiver.reconnectCount = 1
            }
        }
    }
}
