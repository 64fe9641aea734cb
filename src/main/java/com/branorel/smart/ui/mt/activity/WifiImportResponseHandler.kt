/*
 * Receives the device's WiFi-record replies over BLE, and the result of the WiFi import permission
 * request, both for RecordingListWifiActivity. Mode 0 treats a reply as a file-count report and
 * updates the count on the main thread. Any other mode treats it as the transfer-mode reply. It
 * resolves the device's IP and port, falling back to saved values, and cancels the open-WiFi
 * timeout. It then saves the endpoint and joins the device's WiFi through TempWifiHelper. When
 * every permission is granted, the permission callback resets the connection and download flags
 * before asking the activity to open WiFi transfer mode.
 */
package com.branorel.smart.ui.mt.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.bigData.resp.IWifiRecordFileResponse
import com.lanriren.ble.base.communication.entity.WifiRecordFileResModel
import com.branorel.smart.R
import com.branorel.smart.base.ktx.runOnMain
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.mt.util.RecordingWifiTransferEndpoint
import com.branorel.smart.ui.wifi.ap.TempWifiHelper

/**
 * WiFi 相关 BLE 操作的统一响应处理器。
 */
class WifiImportResponseHandler(
    val activity: RecordingListWifiActivity,
    val mode: Int
) : IWifiRecordFileResponse, ActivityResultCallback<Map<String?, Boolean?>> {

    override fun onRes(model: WifiRecordFileResModel) {
        when (mode) {
            0 -> {
                XLog.e("wifi record 0x91 file count:" + model.fileCount + ", showImport=" + (model.fileCount > 0))
                val fileCount = model.fileCount
                activity.runOnMain { updateFileCountStatus(fileCount) }
            }
            else -> {
                XLog.e("wifi record transfer mode:" + model.ipAddress + ":" + model.port)
                var endpoint: RecordingWifiTransferEndpoint? = null
                // A blank IP counts as missing, the same as null.
                val deviceIp = model.ipAddress?.takeIf { it.isNotBlank() }
                val devicePort = model.port
                val userConfig = UserConfig.getInstance()
                // 设备未返回有效地址时回退到上次保存的地址
                val fallbackIp = deviceIp ?: userConfig.wifiIp?.takeIf { it.isNotBlank() }
                // Ports of zero or below are rejected. IP and port fall back separately, so a
                // blank device IP with a valid device port gives the saved IP paired with the
                // device's port.
                val fallbackPort = devicePort.takeIf { it > 0 } ?: userConfig.wifiPort.takeIf { it > 0 }
                // Without both an IP and a port, no endpoint is built and the else branch ends the
                // attempt.
                if (fallbackIp != null && fallbackPort != null) {
                    endpoint = RecordingWifiTransferEndpoint(fallbackIp, fallbackPort)
                }
                val timeoutRunnable = activity.openWifiTimeoutRunnable
                val handler = activity.handler
                if (endpoint != null) {
                    val finalEndpoint = endpoint
                    // The chosen endpoint is saved, so a later reply that lacks values can fall
                    // back to it.
                    userConfig.wifiIp = finalEndpoint.ip
                    userConfig.wifiPort = finalEndpoint.port
                    userConfig.save()

                    // The open-WiFi timeout is removed on both branches, so it does not fire after
                    // this reply has been handled.
                    handler.removeCallbacks(timeoutRunnable)
                    val finalEndpoint2 = finalEndpoint
                    val runnable = ImportAlbumApStart
                    val runnable2 = WifiDisconnectedCallback(activity)
                    activity.runOnMain(runnable)
                    XLog.e("WiFi import connect device wifi:" + userConfig.wifiName + ", endpoint=" + finalEndpoint2.ip + ":" + finalEndpoint2.port)
                    // Joins using the saved wifiName and wifiPassword, not values from this reply.
                    TempWifiHelper.connect(activity, userConfig.wifiName, userConfig.wifiPassword, WifiConnectedCallback, runnable2, WifiConnectErrorCallback(activity), WifiIpCallback(activity))
                } else {
                    XLog.e("WiFi import transfer mode ack missing endpoint")
                    handler.removeCallbacks(timeoutRunnable)
                    activity.runOnMain(ImportAlbumApDone)
                }
            }
        }
    }

    override fun onActivityResult(result: Map<String?, Boolean?>) {
        XLog.d(result)
        // Only entries equal to false count as denied; null values do not.
        if (result.values.any { it == false }) {
            XLog.e("WiFi import permissions denied")
            showToast(activity.getString(R.string.permission_warming_text), 0)
            // 有权限被永久拒绝时跳转到应用设置页
            val permanentlyDenied = activity.permissions.any { permission ->
                !activity.shouldShowRequestPermissionRationale(permission) &&
                    ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
            }
            if (permanentlyDenied) {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", activity.applicationContext.packageName, null)
                }
                activity.startActivity(intent)
            }
            // After any denial, transfer mode is not requested, whether or not the settings page
            // was opened.
            return
        }
        activity.runOnMain(RequestPermissionLaunchFailure)
        XLog.e("WiFi import permissions granted")
        // The flags are reset before openWifiTransferMode, so the new attempt starts as not
        // connected and not downloaded.
        activity.wifiConnected = false
        activity.downloadComplete = false
        activity.openWifiTransferMode()
    }
}
