/*
 * Shows the busy text on the import button and disables it, so no other import can be started from
 * it.
 */
package com.branorel.smart.ui.mt.activity

import com.branorel.smart.R

internal object RequestPermissionLaunchFailure : (RecordingListWifiActivity) -> Unit {
    override fun invoke(activity: RecordingListWifiActivity) {
        activity.binding.importButton.text = activity.getString(R.string.h_glass_119)
        activity.binding.importButton.isEnabled = false
    }
}
