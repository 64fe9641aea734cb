/*
 * Holds an Int count and a success flag, both fixed at construction and exposed read-only.
 */
package com.branorel.smart.base.event

open class MuslimDataEvent(private val count: Int, private val success: Boolean) : MessageEvent() {

    fun getCount(): Int {
        return count
    }

    fun isSuccess(): Boolean {
        return success
    }

}
