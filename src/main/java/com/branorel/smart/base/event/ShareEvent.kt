/*
 * Holds one Int share type, immutable and read through getShareType().
 */
package com.branorel.smart.base.event

open class ShareEvent(private val shareType: Int) : MessageEvent() {
    fun getShareType(): Int {
        return shareType
    }
}
