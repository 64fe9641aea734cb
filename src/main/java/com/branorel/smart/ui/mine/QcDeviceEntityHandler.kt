/*
 * Handles the device record produced by an auto-bind attempt, and acts only while the fragment's
 * pendingAutoBind flag is set. With a record, it saves the device into UserConfig and PreUtil,
 * fills the device info rows, resets the battery and firmware UI, and starts a direct BLE
 * connection. A check 10 seconds later clears the pending state unless a newer attempt has begun.
 * With no record it shows the no-device state.
 */
package com.branorel.smart.ui.mine

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.ktx.runDelayed
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

class QcDeviceEntityHandler(private val fragment: MineFragment) : (QcDeviceEntity?) -> Unit {
    override fun invoke(qcDeviceEntity: QcDeviceEntity?) {
        // The flag is cleared at once, so later emissions are ignored until another bind sets it
        // again.
        if (!fragment.pendingAutoBind) return
        fragment.pendingAutoBind = false
        if (qcDeviceEntity != null) {
            fragment.pendingAddress = qcDeviceEntity.deviceAddress
            val config = UserConfig.instance!!
            // Stored fit info is cleared only when the address differs from the last one kept,
            // ignoring case; AA:BB and aa:bb count as the same device.
            if (!qcDeviceEntity.deviceAddress.equals(config.deviceAddressNoClear, ignoreCase = true)) {
                config.googleFitLastInfo = ""
            }
            config.deviceAddress = qcDeviceEntity.deviceAddress
            config.deviceAddressNoClear = qcDeviceEntity.deviceAddress
            config.deviceName = qcDeviceEntity.deviceName
            config.deviceNameNoClear = qcDeviceEntity.deviceName
            config.firmwareVersion = qcDeviceEntity.fmVersion
            // deviceType 1 marks a band and 2 or 3 set bodyTag. Other values leave both false.
            config.bindDeviceTypeIsBand = qcDeviceEntity.deviceType == 1
            config.bodyTag = qcDeviceEntity.deviceType == 2 || qcDeviceEntity.deviceType == 3
            config.isBindDevice = false
            config.weatherToDeviceLastTime = 0
            config.save()
            PreUtil.putString("com.qc.Action_Device_Address", qcDeviceEntity.deviceAddress)

            val binding = fragment.binding

            var deviceName = qcDeviceEntity.deviceName
            // A leading "O_" is stripped for display, so "O_Ring" shows as "Ring".
            if (deviceName.startsWith("O_")) {
                deviceName = deviceName.substring(2, deviceName.length)
            }
            binding.infoText6.text = deviceName
            binding.infoText4.text = qcDeviceEntity.deviceAddress
            
            // With at least one underscore the second segment is shown, so "AB_1.02_3" shows
            // "1.02". A version with no underscore is shown whole.
            val split = qcDeviceEntity.fmVersion.split("_")
            var fmVersion: String = ""
            if (split.size >= 2) {
                fmVersion = split[1]
            } else {
                fmVersion = qcDeviceEntity.fmVersion
            }
            binding.infoText8.text = fmVersion
            
            binding.infoText5.setText("")
            binding.infoText5.background = null
            binding.batteryImage.visibility = View.GONE
            binding.headerText.visibility = View.GONE

            fragment.resetFirmwareState()
            fragment.refreshRightItems()
            binding.shareIcon.setImageResource(if (qcDeviceEntity.deviceType == 1) R.mipmap.band_icon_1 else R.mipmap.ring_icon_1)
            // 绑定后主动连接
            BleOperateManager.getInstance().setNeedConnect(false)
            // The reconnect address is set to the new device before the direct connection is
            // started.
            BleOperateManager.getInstance().setReConnectMac(qcDeviceEntity.deviceAddress)
            BleOperateManager.getInstance().connectDirectly(qcDeviceEntity.deviceAddress)
            // 10 秒后解除锁
            val tag = qcDeviceEntity.deviceAddress
            // Each bind bumps the counter and captures it. If a second bind runs within 10
            // seconds, the counter becomes 2 and the first callback (token 1) does nothing. The
            // callback also requires pendingAddress to still match this device.
            val token = ++fragment.autoBindCounter
            fragment.runDelayed(10_000L) {
                // 若未再次进入绑定流程则解锁
                if (token == autoBindCounter && pendingAddress == tag) {
                    pendingAutoBind = false
                    pendingAddress = ""
                }
            }
        } else {
            fragment.showNoDeviceState()
        }
    }
}
