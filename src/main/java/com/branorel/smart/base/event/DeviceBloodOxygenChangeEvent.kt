/*
 * Wraps one Int oxygen value, immutable and exposed by getOxygen().
 */
package com.branorel.smart.base.event

open class DeviceBloodOxygenChangeEvent(private val oxygen: Int) : MessageEvent() {

    fun getOxygen(): Int {
        return oxygen
    }

}
