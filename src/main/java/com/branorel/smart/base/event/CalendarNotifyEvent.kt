/*
 * Wraps a nullable DateUtil, returned unchanged by getDate(); it may be null.
 */
package com.branorel.smart.base.event

import com.lanriren.qc_utils.date.DateUtil

/**
 * 日历数据更新
 */
open class CalendarNotifyEvent(private val date: DateUtil?) : MessageEvent() {

    fun getDate(): DateUtil? {
        return date
    }

}
