/*
 * Handles a failed connection to the device's Wi-Fi during the connect phase. The first failure
 * reopens transfer mode for one retry, and a later one gives up and returns to the album prompt.
 * It shares connectRetryCount with the connect timeout, so the two paths together allow a single
 * retry.
 */
package com.branorel.smart.ui.mt.activity

import com.elvishew.xlog.XLog
import com.branorel.smart.R

internal class WifiConnectErrorCallback(private val activity: RecordingListWifiActivity) :
    () -> Unit {
    override fun invoke() {
        // Only the connect phase counts: errors before an import begins, or after the download has
        // started or finished, are ignored.
        if (!activity.importing || activity.downloadStarted || activity.downloadComplete) {
            XLog.e(
                "WiFi import ignore AP connect error importing=${activity.importing}, " +
                    "downloadStarted=${activity.downloadStarted}, complete=${activity.downloadComplete}"
            )
            return
        }
        XLog.e("WiFi connect error")
        activity.importing = false
        if (activity.connectRetryCount < 1) {
            try {
                XLog.e("WiFi import AP connect error, retry flow")
                activity.binding.count.text = activity.getString(R.string.album_glass_33)
                activity.wifiConnected = false
                activity.openWifiTransferMode()
                activity.binding.importButton.text = activity.getString(R.string.h_glass_119)
                activity.binding.importButton.isEnabled = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity.connectRetryCount++
            return
        }
        XLog.e("WiFi connect failed")
        activity.handler.removeCallbacks(activity.p2pTimeoutRunnable)
        activity.showAlbumPrompt()
        activity.binding.count.text = activity.getString(R.string.album_glass_14)
    }
}
