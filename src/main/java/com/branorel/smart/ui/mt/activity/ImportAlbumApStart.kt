/*
 * Marks the start of a connection attempt. It clears the speed text, sets the status line and
 * restarts the 60000 ms connect timeout, removing any pending copy first so only one is armed.
 */
package com.branorel.smart.ui.mt.activity

import com.branorel.smart.R

internal object ImportAlbumApStart : (RecordingListWifiActivity) -> Unit {
    override fun invoke(activity: RecordingListWifiActivity) {
        activity.binding.tvSpeed.text = ""
        activity.binding.count.text = activity.getString(R.string.h_glass_108_1)
        activity.handler.removeCallbacks(activity.p2pTimeoutRunnable)
        activity.handler.postDelayed(
            activity.p2pTimeoutRunnable,
            60000L
        )
    }
}
