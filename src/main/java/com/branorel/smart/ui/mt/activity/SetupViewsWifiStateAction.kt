/*
 * Prepares a Wi-Fi import. If recoveryCount exceeds 3, it resets the count, warns and stops. If
 * Wi-Fi is off, it opens the system Wi-Fi picker. Otherwise it registers a fresh Wi-Fi state
 * receiver and launches the permission request.
 */
package com.branorel.smart.ui.mt.activity

import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.wifi.broadcast.WifiStateReceiver
import com.realsil.sdk.bbpro.utils.IntentStringUtils

internal class SetupViewsWifiStateAction(private val activity: RecordingListWifiActivity) :
    () -> Unit {
    override fun invoke() {
        if (activity.recoveryCount > 3) {
            activity.recoveryCount = 0
            activity.ktxRunOnUi {
                showToast(getString(R.string.restart_wifi_warming))
            }
            return
        }
        if (!activity.wifiManager.isWifiEnabled) {
            activity.startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
            showToast(activity.getString(R.string.album_glass_35))
            return

        }


        // Unregister any earlier receiver first; replacing the field without this would leave the
        // old receiver registered and still delivering callbacks.
        activity.unregisterWifiReceiver()
        activity.wifiReceiver = WifiStateReceiver(ImportWifiRecordingFilesCallback(activity))
        activity.registerReceiver(
            activity.wifiReceiver,
            IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        )
        activity.receiverRegistered = true
        IntentStringUtils.logErrorWithCode(activity.recoveryCount, "errorCount:------")
        activity.permissionLauncher.launch(activity.permissions)

    }
}
