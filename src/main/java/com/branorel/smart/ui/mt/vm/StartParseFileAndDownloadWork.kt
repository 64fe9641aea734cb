/*
 * Prepares a Wi-Fi batch import of device recordings and hands it to the view model's download
 * queue. Each record gets a local PCM path. A record is skipped when the database already has that
 * path and the local file passes the size check. Every other record gets temp files and a download
 * bean. Under vm.stateLock the prepared files are queued only while the batch token is still
 * active. After that the UI listener is notified and downloading begins. Any exception deletes
 * this call's temp files and fails the batch.
 */
package com.branorel.smart.ui.mt.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.mt.util.RecordingAudioImportPolicy
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession
import com.branorel.smart.ui.wifi.bean.FileDownloadBean

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.startParseFileAndDownloadWork(
    vm: AiMeetingVM,
    recordingList: List<RecordEntity>,
    token: RecordingWifiImportSession.BatchToken
) {
    // Opus mode changes the local file name and the size check, and adds a second temp file for
    // PCM.
    val opus = UserConfig.getInstance().audioIsOpus
    val prepared = ArrayList<AiMeetingVM.WifiImportFile>()
    try {
        val pcmPaths = recordingList.map { record ->
            FileUtils.getRecordFilePath(RecordingAudioImportPolicy.toPcmFileName(record.fileName, opus))
        }
        // A single database query covers all paths, and the results are keyed by filePath so the
        // loop can look them up.
        val existingPcmByPath = if (pcmPaths.isEmpty()) {
            emptyMap<String, AudioFileEntity>()
        } else {
            vm.meetingRepository.audioFileDao.queryByFilePaths(pcmPaths).associateBy { it.filePath }
        }

        recordingList.forEach { record ->
            val fileName = record.fileName
            val pcmFile = File(FileUtils.getRecordFilePath(RecordingAudioImportPolicy.toPcmFileName(fileName, opus)))
            val hasRoomRecord = existingPcmByPath[pcmFile.absolutePath] != null
            val localSize = pcmFile.length()
            val expectedGlassLength = record.length.toLong()
            // In Opus mode any non-empty local file passes. Otherwise the sizes must match unless
            // the device reports a length of 0 or less. For example, a length of 1024 needs a
            // 1024-byte local file.
            val exactMatch = if (opus) {
                localSize > 0L
            } else {
                expectedGlassLength <= 0L || localSize == expectedGlassLength
            }
            if (hasRoomRecord && localSize > 0L && exactMatch) {
                XLog.e("AudioImport wifi skip existing file=${record.fileName}")
                return@forEach
            }

            val finalFile = vm.createWifiTempFile(pcmFile, token, fileName, "source")
            // A source temp file is always created, but a PCM temp file is created only in Opus
            // mode.
            val pcmTempFile = if (opus) vm.createWifiTempFile(pcmFile, token, fileName, "pcm") else null
            val glassUrl = "http://" + UserConfig.getInstance().wifiIp + ":" + UserConfig.getInstance().wifiPort + "/test/" + record.fileName
            prepared.add(
                AiMeetingVM.WifiImportFile(
                    bean = FileDownloadBean(
                        glassUrl,
                        fileName,
                        record.length.toInt(),
                        pcmFile.absolutePath,
                        opus
                    ),
                    sourceTemp = finalFile,
                    pcmTemp = pcmTempFile,
                    finalFile = pcmFile
                )
            )
        }

        // The token check and the queue updates happen under one lock, so a batch that has been
        // cancelled queues nothing.
        val enqueued = synchronized(vm.stateLock) {
            if (!vm.importSession.isActive(token)) {
                false
            } else {
                prepared.forEach { file ->
                    vm.pendingFiles.putLast(file)
                    vm.tempFiles.add(file.sourceTemp)
                    file.pcmTemp?.let(vm.tempFiles::add)
                }
                // completedCount takes the whole queue size, which includes any files queued
                // earlier.
                vm.completedCount = vm.pendingFiles.size
                true
            }
        }

        // These temp files were never added to vm.tempFiles, so they are deleted here.
        if (!enqueued) {
            prepared.forEach { it.deleteTempFiles() }
            return
        }

        this.ktxRunOnUi(ParseDownloadStartUiAction(vm))
        vm.downloadGlassFile(token)
    } catch (error: Exception) {
        // This deletes only the temp files prepared in this call, then fails the batch for this
        // token.
        prepared.forEach { it.deleteTempFiles() }
        XLog.d("AudioImport wifi prepare failed: ${error.message}")
        vm.failWifiBatch(
            token,
            true
        )
    }
}
