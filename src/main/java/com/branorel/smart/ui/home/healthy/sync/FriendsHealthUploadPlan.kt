/*
 * Bundles the date range to upload with a flag forcing history upload.
 */
package com.branorel.smart.ui.home.healthy.sync

data class FriendsHealthUploadPlan(
    val dateRange: UploadDateRange,
    val forceUploadHistory: Boolean,
)
