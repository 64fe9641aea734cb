/*
 * Wraps one Int heart rate, read through the expression-bodied getHeartRate().
 */
package com.branorel.smart.base.event

open class DeviceHeartChangeEvent(private val heartRate: Int) : MessageEvent() {

    fun getHeartRate() = heartRate

}
