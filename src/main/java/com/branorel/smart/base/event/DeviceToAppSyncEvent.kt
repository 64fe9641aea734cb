/*
 * Carries one Int sync type code, fixed at construction and read via getSyncType().
 */
package com.branorel.smart.base.event

open class DeviceToAppSyncEvent(private val syncType: Int) : MessageEvent() {

    fun getSyncType(): Int {
        return syncType
    }

}
