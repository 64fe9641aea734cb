/*
 * Wraps one immutable Int praise count, read through getPraiseCount().
 */
package com.branorel.smart.base.event

open class DeviceCustomerPraiseCountEvent(private val praiseCount: Int) : MessageEvent() {

    fun getPraiseCount(): Int {
        return praiseCount
    }

}
