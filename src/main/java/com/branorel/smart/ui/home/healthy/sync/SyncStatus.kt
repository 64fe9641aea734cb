package com.branorel.smart.ui.home.healthy.sync

import kotlin.LazyThreadSafetyMode

/**
 * 数据上传服务状态
 */
class SyncStatus {
    var running: Boolean = false
    var scheduled: Boolean = false

    /** [scheduled] under the name the view model's handler sets it by. */
    var isScheduled: Boolean
        @JvmName("isScheduledFlag") get() = scheduled
        @JvmName("setScheduledFlag")
        set(value) { scheduled = value }

    companion object {
        /**
         * A single shared instance, created once on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SyncStatus()
        }

        @JvmName("shared")
        fun getInstance(): SyncStatus = instance
    }
}
