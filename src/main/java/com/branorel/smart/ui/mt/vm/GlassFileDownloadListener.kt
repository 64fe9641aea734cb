/*
 * Receives the completion and error callbacks for one Wi-Fi file download that belongs to an
 * import batch. On completion it hands the file to the view model's executor as a
 * WifiImportRunnable. On error it logs the failure and lets the import session choose what happens
 * next. A retry deletes the temporary source file and restarts the batch download, stopping ends
 * the batch with the error code, and ignoring does nothing.
 */
package com.branorel.smart.ui.mt.vm

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.util.RecordingImportFileStore
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession.BatchToken
import com.branorel.smart.ui.wifi.bean.FileDownloadBean

class GlassFileDownloadListener(
    private val vm: AiMeetingVM,
    private val batchToken: BatchToken,
    private val importFile: AiMeetingVM.WifiImportFile,
    private val downloadBean: FileDownloadBean
) : DownloadListener {

    override fun onDownloadComplete() {
        // A download finishing for an outdated batch is dropped
        if (!vm.importSession.isActive(batchToken)) return
        vm.fileExecutor.execute(WifiImportRunnable(vm, batchToken, importFile))
    }

    override fun onError(error: ANError) {
        // Joins whichever of the error detail, message and cause message are non-null, separated
        // by semicolons, so the log line and the stop path both get a single string.
        val detail = listOfNotNull(error.errorDetail, error.message, error.cause?.message).joinToString("; ")
        XLog.e("AudioImport wifi download error code=${error.errorCode}, detail=$detail, file=${downloadBean.fileName}")
        // The session counts failures of this batch and decides whether to retry or give up
        val decision = vm.importSession.failure(batchToken)
        when (decision) {
            RecordingWifiImportSession.FailureDecision.RETRY -> {
                // The temporary source file is removed before downloadGlassFile runs again with
                // the same batch token.
                RecordingImportFileStore.deleteQuietly(importFile.sourceTemp)
                vm.downloadGlassFile(batchToken)
            }
            RecordingWifiImportSession.FailureDecision.STOP_BATCH -> {
                vm.failWifiBatchAfterTerminal(batchToken, true, error.errorCode, null, detail)
            }
            RecordingWifiImportSession.FailureDecision.IGNORE -> Unit
        }
    }
}
