/*
 * Holds a single Int function code, read-only through getFunction().
 */
package com.branorel.smart.base.event

open class DeviceFunctionEvent(private val function: Int) : MessageEvent() {

    fun getFunction(): Int {
        return function
    }

}
