/*
 * Holds one enabled flag, fixed at construction and read via isEnabled().
 */
package com.branorel.smart.base.event

open class BluetoothEvent(private val enabled: Boolean) : MessageEvent() {

    fun isEnabled(): Boolean {
        return enabled
    }

}
