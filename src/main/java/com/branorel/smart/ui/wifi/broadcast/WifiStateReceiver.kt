/*
 * Turns Wi-Fi enable and disable broadcasts into the import activity's readiness flag. Enabling
 * sets importReady. A later disable clears it, resets recoveryCount, shows a warning toast and
 * shows the album prompt.
 */
package com.branorel.smart.ui.wifi.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.widget.Toast
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.mt.activity.ImportWifiRecordingFilesCallback

/**
 * 监听wifi状态
 */
class WifiStateReceiver(private val importCallback: ImportWifiRecordingFilesCallback) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
            // A missing extra falls back to WIFI_STATE_UNKNOWN, which matches no branch; the
            // enabling and disabling states are ignored too.
            val wifiState = intent.getIntExtra(
                WifiManager.EXTRA_WIFI_STATE,
                WifiManager.WIFI_STATE_UNKNOWN
            )
            val activity = importCallback.getActivity()
            when (wifiState) {
                WifiManager.WIFI_STATE_ENABLED -> {
                    XLog.e("WiFi enabled")
                    activity.importReady = true
                }

                WifiManager.WIFI_STATE_DISABLED -> {
                    // Only the first disable after an enable warns; further disables find
                    // importReady already false.
                    if (activity.importReady) {
                        XLog.e("WiFi disabled")
                        activity.importReady = false
                        activity.recoveryCount = 0
                        showToast(
                            activity.getString(R.string.restart_wifi_warming),
                            Toast.LENGTH_SHORT
                        )
                        activity.showAlbumPrompt()
                    }
                }
            }
        }
    }

    // 回调
    interface WifiStateListener
}
