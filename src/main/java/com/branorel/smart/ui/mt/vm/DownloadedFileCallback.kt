/*
 * Handles the result of decoding one Wi-Fi imported Opus file. On success it commits the decoded
 * file, persists it and, when vm.removeWifiImportFile returns true, calls downloadGlassFile for
 * the same batch. An empty output or a decode error fails the whole batch instead. Each path first
 * checks that its batch token is still active and only deletes temp files when it is not.
 */
package com.branorel.smart.ui.mt.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.util.OpusToPcmConverter
import com.branorel.smart.ui.mt.util.RecordingImportFileStore
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession
import com.branorel.smart.ui.wifi.bean.FileDownloadBean
import java.io.File

class DownloadedFileCallback(
    private val vm: AiMeetingVM,
    private val batchToken: RecordingWifiImportSession.BatchToken,
    private val importFile: AiMeetingVM.WifiImportFile,
    private val bean: FileDownloadBean
) : OpusToPcmConverter.Callback {
    override fun onSuccess(file: File) {
        // A result for a batch that is no longer active is dropped after its temp files are
        // removed.
        if (!vm.importSession.isActive(batchToken)) {
            importFile.deleteTempFiles()
            return
        }
        // A zero-length decode result skips the commit and fails the batch below.
        if (file.length() > 0L) {
            var shouldFail = false
            var shouldPull = false
            // The token is checked again under stateLock, so commit, persist and list removal
            // never run for a batch that ended after the first check.
            synchronized(vm.stateLock) {
                if (!vm.importSession.isActive(batchToken)) {
                    return@synchronized
                }
                if (!RecordingImportFileStore.commitFile(file, importFile.finalFile)) {
                    shouldFail = true
                    return@synchronized
                }
                RecordingImportFileStore.deleteQuietly(importFile.sourceTemp)
                // The length is clamped because the bean stores an Int; a 3 GB file is recorded as
                // 2147483647.
                val saved = FileDownloadBean(
                    importFile.bean.path,
                    importFile.finalFile.name,
                    importFile.finalFile.length().coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
                    importFile.finalFile.absolutePath,
                    importFile.bean.audioIsOpus
                )
                if (vm.wifiDownloadListener != null) {
                    importFile.finalFile.length()
                }
                vm.persistDownloadedFile(saved)
                shouldPull = vm.removeWifiImportFile(batchToken, importFile)
            }
            // The batch failure and the next download run outside the lock, driven by flags set
            // inside it.
            if (shouldFail) {
                vm.failWifiBatch(batchToken, false, importFile.bean.fileName,
                    message = "Commit decoded audio file failed"
                )
                return
            }
            if (shouldPull) {
                vm.downloadGlassFile(batchToken)
            }
            return
        }
        XLog.d("AudioImport wifi decoded PCM is empty file=${importFile.bean.fileName}")
        vm.failWifiBatch(batchToken, false, importFile.bean.fileName, "Empty decoded audio file")
    }
    override fun onError(message: String) {
        if (!vm.importSession.isActive(batchToken)) {
            importFile.deleteTempFiles()
            return
        }
        XLog.d("Opus decode failed: $message")
        vm.failWifiBatch(batchToken, false, bean.fileName, message)
    }
}
