package com.branorel.smart.ui.mine

import com.lanriren.ble.base.scan.BleScannerHelper
import com.branorel.smart.base.log.DeviceFlowDiagnostics
import com.branorel.smart.base.pref.UserConfig

/**
 * Removes system Bluetooth bonds for the provided device addresses that do not
 * belong to the currently bound device.
 *
 * @param oldDeviceAddress BLE address of the previously bound device
 * @param oldClassicBluetoothMac Classic Bluetooth MAC address of the previous device
 */
internal class UnbindDeviceAction(
    private val oldDeviceAddress: String,
    private val oldClassicBluetoothMac: String
) : (MineFragment) -> Unit {

    override fun invoke(fragment: MineFragment) {
        val config = UserConfig.getInstance()

        // Empty addresses are dropped and duplicates removed, so one shared address gets a single
        // bond removal.
        listOf(oldDeviceAddress, oldClassicBluetoothMac)
            .filter { it.isNotEmpty() }
            .toSet()
            .forEach { address ->
                val matchesBle = address.equals(config.deviceAddress, ignoreCase = true)
                // The classic MAC counts as current only while a BLE address is stored, so after
                // unbinding, a leftover classic MAC does not protect its bond.
                val matchesClassic = config.deviceAddress.isNotEmpty() &&
                    address.equals(config.classicBluetoothMac, ignoreCase = true)

                // Removes the system bond only for addresses that match neither the current BLE
                // address nor its classic MAC.
                if (!matchesBle && !matchesClassic) {
                    // reads the diagnostics counter; the value is not used
                    DeviceFlowDiagnostics.counter
                    BleScannerHelper.getInstance().removeMacSystemBond(address)
                }
            }
    }
}
