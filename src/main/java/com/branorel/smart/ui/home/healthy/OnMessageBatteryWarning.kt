/*
 * Runs HealthyFragment.checkBatteryWarning for the held fragment only while BleOperateManager
 * reports a connection; otherwise it does nothing.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.ble.base.bluetooth.BleOperateManager
import kotlinx.coroutines.CoroutineScope

internal class OnMessageBatteryWarning(private val fragment: HealthyFragment) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        val instance = BleOperateManager.getInstance()
        if (instance.isConnected()) {
            HealthyFragment.checkBatteryWarning(fragment)
        }
    }
}
