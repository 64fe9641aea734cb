/*
 * Continues an import once the system reports an IP for the device Wi-Fi; a null value is ignored.
 * After 500 ms it checks that wifiConnected is still set, then marks the import active, resets the
 * retry count and cancels the connect timeout. After a further 1000 ms it registers a RecordHandle
 * callback and requests the file list, which is stored on the activity and passed to the view
 * model for parsing and download.
 */
package com.branorel.smart.ui.mt.activity

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandle
import com.branorel.smart.base.ktx.ktxRunOnUiDelay
import com.realsil.sdk.bbpro.utils.IntentStringUtils

internal class WifiIpCallback(private val activity: RecordingListWifiActivity) :
    (String?) -> Unit {
    override fun invoke(systemOrBleConnectOrError: String?) {
        systemOrBleConnectOrError?.let {
            activity.wifiConnected = true
            XLog.e("WiFi system returned IP:$systemOrBleConnectOrError")
            activity.ktxRunOnUiDelay(500L) {
                // Other handlers can clear wifiConnected during the 500 ms wait, the connect
                // timeout for one; in that case no download starts and only the state is logged.
                val systemSuccess = this@WifiIpCallback.activity.wifiConnected
                val bleCallbackSuccess = false
                if (systemSuccess) {
                    XLog.e("WiFi import connected, start download")
                    this@WifiIpCallback.activity.importing = true
                    this@WifiIpCallback.activity.connectRetryCount = 0
                    this@WifiIpCallback.activity.handler.removeCallbacks(this@WifiIpCallback.activity.p2pTimeoutRunnable)
                    // Clear the flag again so that a later IP report has to set it anew before
                    // another download can start.
                    this@WifiIpCallback.activity.wifiConnected = false
                    this@WifiIpCallback.activity.ktxRunOnUiDelay(1000L) {
                        XLog.e("WiFi import request file list")
                        RecordHandle.getInstance().clearCallback()
                        RecordHandle.getInstance().initRegister()
                        RecordHandle.getInstance().registerCallback(object : IRecordCallback {
                            override fun onProgress(progress: Float) {
                            }

                            override fun onComplete() {
                            }

                            override fun onActionResult(i: Int) {
                                IntentStringUtils.logErrorWithCode(i, "wifi record 0x81 action result:")
                            }

                            override fun onReceiver(data: ByteArray) {}

                            override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                                // toList copies the incoming list, so later changes to it cannot
                                // alter what is stored and downloaded.
                                val fileNames = fileNames.toList()
                                this@WifiIpCallback.activity.fileNames.clear()
                                this@WifiIpCallback.activity.fileNames.addAll(fileNames)
                                XLog.e("wifi record 0x80 onFileNames count=${fileNames.size}, names=${fileNames.joinToString { it.fileName }}")
                                this@WifiIpCallback.activity.viewModel.startParseFileAndDownload(fileNames)
                            }
                        })
                        XLog.e("wifi record send 0x80 start list request")
                        // The list request goes out only after the callback is registered, so the
                        // reply has a receiver.
                        RecordHandle.getInstance().start(0)
                    }

                } else {
                    XLog.e("systemSuccess:$systemSuccess,bleCallbackSuccess:$bleCallbackSuccess")
                }
            }

        }
    }
}
