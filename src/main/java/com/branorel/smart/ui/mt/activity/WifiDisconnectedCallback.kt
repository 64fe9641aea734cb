/*
 * Reacts to a Wi-Fi disconnect by attempting an import recovery, but only while a download is
 * running; disconnects before the download starts or after it completes are only logged.
 */
package com.branorel.smart.ui.mt.activity

import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnUi

internal class WifiDisconnectedCallback(private val activity: RecordingListWifiActivity) : () -> Unit {
    override fun invoke() {
        XLog.e("WiFi disconnected")
        if (activity.importing && activity.downloadStarted && !activity.downloadComplete) {
            XLog.e("WiFi import connection lost during download")
            activity.ktxRunOnUi {
                recoverWifiImport()
            }
        }
    }
}
