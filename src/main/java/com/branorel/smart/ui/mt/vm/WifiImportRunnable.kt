/*
 * Wraps processDownloadedFile as a Runnable for an executor. Any exception ends the batch through
 * failWifiBatch, marked as interrupted and with no file name.
 */
package com.branorel.smart.ui.mt.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession

class WifiImportRunnable(
    private val vm: AiMeetingVM,
    private val token: RecordingWifiImportSession.BatchToken,
    private val file: AiMeetingVM.WifiImportFile
) : Runnable {
    override fun run() {
        try {
            vm.processDownloadedFile(token, file)
        } catch (e: Exception) {
            XLog.d("AudioImport wifi process failed: " + e.message)
            vm.failWifiBatch(token, true, null)
        }
    }
}
