/*
 * Watches a WiFi recording import: flag 0 is a delayed recovery retry that reopens WiFi transfer
 * mode, and any other flag checks for a stalled download. Both paths first test activity state and
 * require downloadComplete to be false, so a watchdog that fires after completion does nothing.
 */
package com.realsil.sdk.bbpro.recording

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.LargeDataHandler
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity
import com.branorel.smart.ui.mt.activity.WifiImportResponseHandler
import com.branorel.smart.ui.wifi.ap.TempWifiHelper
import com.realsil.sdk.bbpro.utils.IntentStringUtils

class WifiImportWatchdog(private val activity: RecordingListWifiActivity, private val flag: Int) :
    Runnable {

    @Override
    override fun run() {

        when (flag) {
            0 -> {
                if (!activity.downloadComplete && !activity.isFinishing && !activity.isDestroyed) {
                    // Logs the current recoveryCount with a retry label before trying again.
                    IntentStringUtils.logErrorWithCode(
                        activity.recoveryCount,
                        "WiFi import recovery retry="
                    )
                    activity.recovering = false
                    activity.openWifiTransferMode()
                }
            }
            else -> {

                if (activity.importing && activity.downloadStarted && !activity.downloadComplete) {
                    XLog.e("AudioImport wifi download stalled")
                    // When recoverWifiImport returns false, the import is given up: state is
                    // reset, a toast is shown, the batch is cancelled, the temporary WiFi is
                    // released, and the file count is requested again through a
                    // WifiImportResponseHandler with flag 0.
                    if (!activity.recoverWifiImport()) {
                        activity.resetImportState(true)
                        showToast(
                            activity.getString(R.string.album_glass_14),
                            0
                        )
                        activity.viewModel.cancelWifiImportBatch()
                        TempWifiHelper.release()
                        LargeDataHandler.getInstance().readWifiRecordFileCount(
                            WifiImportResponseHandler(
                                activity,
                                0
                            )
                        )
                    }
                }
            }
        }

    }
}
