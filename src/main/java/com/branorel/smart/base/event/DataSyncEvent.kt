/*
 * Holds a single fullSync flag, set once and read via isFullSync().
 */
package com.branorel.smart.base.event

open class DataSyncEvent(private val fullSync: Boolean) : MessageEvent() {

    fun isFullSync(): Boolean {
        return fullSync
    }

}
