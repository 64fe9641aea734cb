/*
 * Wraps the first positive timestamp passed in a DateUtil, or returns DateUtil() if none is
 * positive.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.qc_utils.date.DateUtil

object HealthLatestDateConfig {
    @JvmStatic
    fun firstPositiveDate(vararg timestamps: Long): DateUtil {
        return timestamps.toList()
            .filter { it > 0L }
            .firstOrNull()
            ?.let { DateUtil(it, true) }
            ?: DateUtil()
    }
}
