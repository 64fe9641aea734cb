/*
 * Collector used by collectBatteryWarning. For a non-null DeviceSetting with batteryWarming on,
 * and with batteryLow still false in UserConfig, it queues OnResumeBatteryWarning on the UI.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class OnResumeBatteryCollector(private val scope: CoroutineScope, private val fragment: HealthyFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values are ignored, while a non-null value of another type throws
        // ClassCastException.
        val v = value as DeviceSetting?
        if (v != null && v.batteryWarming) {
            val instance = UserConfig.instance
            if (!instance!!.batteryLow) {
                scope.ktxRunOnUi(OnResumeBatteryWarning(fragment))
            }
        }
    }
}
