/*
 * Holds an upload period's start and end dates as strings.
 */
package com.branorel.smart.ui.home.healthy.sync

data class UploadDateRange(
    val startDateStr: String,
    val endDateStr: String,
)
