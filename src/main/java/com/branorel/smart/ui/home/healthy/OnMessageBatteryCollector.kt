/*
 * Collects device settings and queues OnMessageBatteryWarning on the UI through ktxRunOnUi, but
 * only when a setting has batteryWarming on and UserConfig's batteryLow flag is still false.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class OnMessageBatteryCollector(private val scope: CoroutineScope, private val fragment: HealthyFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values are ignored, while a non-null value that is not a DeviceSetting throws
        // ClassCastException.
        val v = value as DeviceSetting?
        if (v != null && v.batteryWarming) {
            val instance = UserConfig.instance
            if (!instance!!.batteryLow) {
                scope.ktxRunOnUi(OnMessageBatteryWarning(fragment))
            }
        }
    }
}
