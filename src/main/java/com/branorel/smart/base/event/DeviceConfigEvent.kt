/*
 * Carries a nullable String config, returned as-is by getConfig().
 */
package com.branorel.smart.base.event

open class DeviceConfigEvent(private val config: String?) : MessageEvent() {

    fun getConfig(): String? {
        return config
    }

}
