/*
 * Holds screen state for recordings and meetings, and drives a Wi-Fi import batch that downloads
 * device files one at a time. startParseFileAndDownload cancels any earlier batch, opens a token
 * from importSession and hands the list to a worker. downloadGlassFile then downloads the head of
 * pendingFiles under the batch tag. When it completes, processDownloadedFile runs on fileExecutor:
 * it commits the temp file, converting Opus to PCM first, saves a record and calls
 * downloadGlassFile again. Batch fields and tempFiles are guarded by stateLock, and the token is
 * checked before each step so a cancelled or replaced batch stops. The other public methods mostly
 * launch repository jobs on Dispatchers.IO.
 */
package com.branorel.smart.ui.mt.vm

import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.internal.ANRequestQueue
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.branorel.smart.base.ktx.runOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity
import com.branorel.smart.ui.mt.util.OpusToPcmConverter
import com.branorel.smart.ui.mt.util.RecordingAudioImportPolicy
import com.branorel.smart.ui.mt.util.RecordingImportFileStore
import com.branorel.smart.ui.mt.util.RecordingWifiImportSession
import com.branorel.smart.ui.wifi.DownloadSpeedCalculator
import com.branorel.smart.ui.wifi.bean.FileDownloadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import kotlin.jvm.internal.Ref

class AiMeetingVM(val meetingRepository: MeetingRepository): ViewModel() {
    /**
     * Snapshot taken under stateLock, so the request cancel and the file deletion can run after
     * the lock is released.
     */
    data class WifiCancelState(val tag: String?, val tempFiles: List<File>)

    /**
     * One file of a batch: sourceTemp receives the download, pcmTemp receives the conversion
     * output when it is set, and finalFile is where the committed result goes.
     */
    data class WifiImportFile(
        val bean: FileDownloadBean,
        val sourceTemp: File,
        val pcmTemp: File?,
        val finalFile: File
    ) {
        /**
         * Removes only the temp files and never finalFile; used when the batch is no longer
         * active.
         */
        fun deleteTempFiles() {
            RecordingImportFileStore.deleteQuietly(sourceTemp)
            pcmTemp?.let { RecordingImportFileStore.deleteQuietly(it) }
        }
    }

    var wifiDownloadListener: RecordingListWifiActivity.MyWifiDownLoadListener? = null
    /**
     * Token of the running batch, or null; failWifiBatchAfterTerminal compares against it, so only
     * the current batch can clear state.
     */
    private var batchToken: RecordingWifiImportSession.BatchToken? = null
    val importSession = RecordingWifiImportSession()
    internal val stateLock = Any()
    /**
     * Temp files of the current batch in insertion order; entries are dropped as each file is
     * committed, and whatever is left is deleted on cancel or failure.
     */
    internal val tempFiles = linkedSetOf<File>()

    val importProgress = MutableLiveData<MeetingEntity>()
    val importStatus = MutableLiveData<String?>()
    val fileList = MutableLiveData<String?>()
    val meetingList = MutableLiveData<String?>()
    val searchResult = MutableLiveData<List<MeetingEntity>>()
    val summaryText = MutableLiveData<String>()
    val mindMapText = MutableLiveData<String>()
    val introductionText = MutableLiveData<String>()
    val transcriptText = MutableLiveData<AudioFileEntity?>()
    val audioFileStatus = MutableLiveData<Boolean>()
    val localAudioList = MutableLiveData<Boolean>()
    val audioDurationState = MutableLiveData<MutableList<AudioFileEntity>>()
    val meetingHistory = MutableLiveData<List<AudioFileEntity>>()
    val meetingNameState = MutableLiveData<Boolean>()

    /**
     * Set by AiMeetingDownloadListener to the time of its last speed sample and reset to 0 for
     * each file.
     */
    internal var lastDownloadedBytes: Long = 0L
    private var batchTag: String? = null
    internal var completedCount = 0
    /**
     * Files still to import, with the head being the one downloading; each batch gets a new deque
     * sized to its list.
     */
    internal var pendingFiles = LinkedBlockingDeque<WifiImportFile>(100)
    /**
     * Read by AiMeetingDownloadListener as the minimum interval in milliseconds between speed
     * updates.
     */
    val maxQueueSize = 500

    /**
     * A single thread, so post-download work runs for one file at a time and off the network
     * callback; it is shut down in onCleared.
     */
    internal val fileExecutor = Executors.newSingleThreadExecutor()

    override fun onCleared() {
        fileExecutor.shutdown()
        super.onCleared()
    }

    /**
     * Builds a sibling of target whose name carries the token id and stage, so batches never share
     * temp names. For example, target "rec.opus", token 7, stage "src" and suffix "o p" give
     * "rec.opus.wifi.7.src.o_p". Characters other than letters, digits, dot, underscore and hyphen
     * become "_". checkNotNull throws if target has no parent directory.
     */
    internal fun createWifiTempFile(
        target: File,
        token: RecordingWifiImportSession.BatchToken,
        suffix: String,
        stage: String
    ): File {
        val parentDir = checkNotNull(target.parentFile)
        val safeSuffix = Regex("[^A-Za-z0-9._-]").replace(suffix, "_")
        return RecordingImportFileStore.prepareTempFile(
            File(parentDir, "${target.name}.wifi.${token.id}.$stage.$safeSuffix")
        )
    }

    internal fun processDownloadedFile(token: RecordingWifiImportSession.BatchToken, file: WifiImportFile) {
        val bean = file.bean
        // A batch that was cancelled or replaced only cleans up its temps; no failure is reported
        // for it.
        if (!importSession.isActive(token)) {
            file.deleteTempFiles()
            return
        }
        // An empty download, or one whose size differs from a reported size (4000 bytes on disk
        // against 4096 expected), fails the whole batch, not just this file.
        val sourceLength = file.sourceTemp.length()
        val expectedSize = bean.length.toLong()
        // A size of 0 or less means the device did not report one
        if (sourceLength <= 0L || (expectedSize > 0L && sourceLength != expectedSize)) {
            XLog.e("AudioImport wifi invalid source temp path=${file.sourceTemp.absolutePath} file=${bean.fileName}")
            failWifiBatch(token, false, bean.fileName, "Invalid imported audio file")
            return
        }
        // Non-Opus audio is committed as downloaded, while Opus audio is converted first.
        if (!bean.audioIsOpus) {
            var commitFailed = false
            var shouldContinue = false
            // The token check, commit, save and dequeue share the lock with clearWifiState, so a
            // cancel lands either before anything is committed or after the file is fully
            // recorded.
            synchronized(stateLock) {
                if (importSession.isActive(token)) {
                    if (!RecordingImportFileStore.commitFile(file.sourceTemp, file.finalFile)) {
                        commitFailed = true
                    } else {
                        persistDownloadedFile(bean)
                        // False when the session refuses markFileDone, and then no next download
                        // is started.
                        shouldContinue = removeWifiImportFile(token, file)
                    }
                }
            }
            if (commitFailed) {
                failWifiBatch(token, false, bean.fileName, "Commit imported audio file failed")
                return
            }
            // The next file is started only after the lock is released.
            if (shouldContinue) {
                downloadGlassFile(token)
            }
            return
        }
        // With no pcmTemp the converter writes straight to finalFile, and the callback then skips
        // the commit.
        val pcmPath = file.pcmTemp?.absolutePath ?: file.finalFile.absolutePath
        // Conversion can take a while, so the token is checked again under the lock before
        // committing.
        val onConverted: (Boolean) -> Unit = { success: Boolean ->
            if (!success) {
                // No message is given here, so the default "Audio import failed" is used.
                failWifiBatch(token, false, bean.fileName)
            } else {
                var commitFailed = false
                var shouldContinue = false
                synchronized(stateLock) {
                    if (importSession.isActive(token)) {
                        val pcmTemp = file.pcmTemp
                        if (pcmTemp != null && !RecordingImportFileStore.commitFile(pcmTemp, file.finalFile)) {
                            commitFailed = true
                        } else {
                            RecordingImportFileStore.deleteQuietly(file.sourceTemp)
                            persistDownloadedFile(bean)
                            shouldContinue = removeWifiImportFile(token, file)
                        }
                    }
                }
                if (commitFailed) {
                    failWifiBatch(token, false, bean.fileName, "Commit imported audio file failed")
                } else if (shouldContinue) {
                    downloadGlassFile(token)
                }
            }
        }
        OpusToPcmConverter.convert(file.sourceTemp.absolutePath, pcmPath, object : OpusToPcmConverter.Callback {
            override fun onSuccess(file: File) = onConverted(true)
            override fun onError(message: String) = onConverted(false)
        })
    }

    // Drops records whose audio file is missing or empty and returns the remaining ones
    internal suspend fun removeMissingAudioFiles(audioFiles: List<AudioFileEntity>): MutableList<AudioFileEntity> {
        val existingFiles = audioFiles.filter { File(it.filePath).length() > 0L }.toMutableList()
        val missingFiles = audioFiles.filterNot { File(it.filePath).length() > 0L }
        if (missingFiles.isNotEmpty()) {
            XLog.e(
                "AudioImport remove stale local audio records count=${missingFiles.size}, paths=" +
                    missingFiles.joinToString { it.filePath }
            )
            // The deletion is limited to the current device address; the non-null assertion throws
            // if UserConfig has no instance.
            val mac = UserConfig.getInstance()!!.deviceAddress
            meetingRepository.audioFileDao.deleteByMacAndPaths(mac, missingFiles.map { it.filePath })
        }
        return existingFiles
    }

    /**
     * Only the call for which importSession.complete(token) returns true goes on, so a later error
     * for the same batch is ignored. fileName is passed on as the status message and message as
     * the user message, with -1 as the disconnection count.
     */
    internal fun failWifiBatch(
        token: RecordingWifiImportSession.BatchToken,
        isInterrupted: Boolean,
        fileName: String? = null,
        message: String = "Audio import failed"
    ) {
        if (!importSession.complete(token)) return
        failWifiBatchAfterTerminal(token, isInterrupted, -1, fileName, message)
    }

    fun searchAllFields(keyword: String) {
        viewModelScope.launch(Dispatchers.IO) {
            searchAllFieldsTask(this@AiMeetingVM, keyword)
        }
    }

    /**
     * Under the lock, the old state is snapshotted and the new token is created together, so
     * callbacks from the old batch find their token inactive.
     */
    fun startParseFileAndDownload(fileList: List<RecordEntity>) {
        XLog.e("AudioImport wifi total files:" + fileList.size)
        val previousState: WifiCancelState
        val token: RecordingWifiImportSession.BatchToken
        synchronized(stateLock) {
            previousState = clearWifiState()
            token = importSession.start()
            batchToken = token
            batchTag = "recording_download_${token.id}"

            pendingFiles.clear()
            // Capacity is the list size plus 10, for example 20 files give 30.
            pendingFiles = LinkedBlockingDeque(fileList.size + 10)
            completedCount = 0
        }
        // Cancelling requests and deleting files happen outside the lock, using the snapshot.
        previousState.tag?.let { ANRequestQueue.getInstance().cancelRequestWithGivenTag(it, true) }
        previousState.tempFiles.forEach { RecordingImportFileStore.deleteQuietly(it) }
        viewModelScope.launch(Dispatchers.IO) { startParseFileAndDownloadWork(this@AiMeetingVM, fileList, token) }
    }

    fun startTranslateFileToText(audioFilePath: String) {
        viewModelScope.launch(Dispatchers.IO) { startTranslateFileToTextJob(audioFilePath) }
    }

    fun updateAudioSpeechText(filePath: String, content: String?, onMax: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) { updateAudioSpeechTextJob(content ?: "", filePath, onMax) }
    }

    fun updateMeetingContent(meetingId: Long, content: String) {
        viewModelScope.launch(Dispatchers.IO) { updateMeetingContentJob(meetingId, content) }
    }

    fun updateMeetingName(meetingId: Long, meetingName: String) {
        viewModelScope.launch(Dispatchers.IO) { updateMeetingNameJob(meetingId, meetingName) }
    }

    /**
     * The caller must hold stateLock. Cancelling the active session makes pending listeners and
     * conversions of the old batch stop at their token checks.
     */
    private fun clearWifiState(): WifiCancelState {
        importSession.cancelActive()
        val state = WifiCancelState(tag = batchTag, tempFiles = tempFiles.toList())
        batchToken = null
        batchTag = null
        completedCount = 0
        pendingFiles.clear()
        tempFiles.clear()
        return state
    }

    /**
     * Cancels silently: no failure or completion callback reaches wifiDownloadListener.
     */
    fun cancelWifiImportBatch() {
        val state = synchronized(stateLock) { clearWifiState() }
        state.tag?.let { ANRequestQueue.getInstance().cancelRequestWithGivenTag(it, true) }
        state.tempFiles.forEach { RecordingImportFileStore.deleteQuietly(it) }
    }

    fun deleteAudioFilesByPaths(paths: List<String>) {
        viewModelScope.launch(Dispatchers.IO) { deleteAudioFilesByPathsJob(paths) }
    }

    fun deleteByUidAndTimestamp(uid: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteByUidAndTimestampJob(uid)
        }
    }

    /**
     * Unlike the other launchers, this runs on viewModelScope's default main dispatcher.
     */
    fun deleteFile(filePath: String?) {
        viewModelScope.launch { filePath?.let { deleteFileJob(it) } }
    }

    fun deleteRecordingFile(filePath: String) {
        viewModelScope.launch(Dispatchers.IO) { deleteRecordingFileJob(filePath) }
    }

    /**
     * Takes the head with peekFirst and leaves it queued; it is removed only after a successful
     * commit through removeWifiImportFile.
     */
    fun downloadGlassFile(token: RecordingWifiImportSession.BatchToken) {
        if (!importSession.isActive(token)) return

        XLog.e("AudioImport wifi remaining files:" + pendingFiles.size)
        if (pendingFiles.isEmpty()) {
            // Only the call for which complete succeeds clears the batch fields and notifies, so
            // fileDownloadComplete fires once per batch.
            val shouldComplete = synchronized(stateLock) {
                if (!importSession.complete(token)) {
                    false
                } else {
                    batchToken = null
                    batchTag = null
                    completedCount = 0
                    true
                }
            }
            if (shouldComplete) {
                runOnUi { wifiDownloadListener?.fileDownloadComplete() }
            }
            return
        }
        val file = pendingFiles.peekFirst() ?: return
        val bean = file.bean

        // A null tag means the batch was cleared in the meantime, so nothing is started.
        val effectiveBatchTag = synchronized(stateLock) {
            batchTag
        } ?: return

        runOnUi { wifiDownloadListener?.fileDownloadStart() }

        val downloadSpeedCalculator = DownloadSpeedCalculator()
        downloadSpeedCalculator.start()
        // Reset so the first progress callback of this file samples the speed at once, because its
        // time minus 0 passes the 500 ms gap.
        lastDownloadedBytes = 0L
        // Starting at -1 makes even 0 percent count as a change, so the first progress call is
        // shown.
        var lastProgress = -1
        var lastSpeedUpdateTime = 0L
        XLog.e("AudioImport wifi start download:" + bean.path)
        // The download is written straight into sourceTemp, using its directory and name.
        val client = AndroidNetworking.download(bean.path, file.sourceTemp.parentFile?.absolutePath, file.sourceTemp.name)
            .setTag(effectiveBatchTag)
            .setPriority(Priority.MEDIUM)
            .build()
        client.setDownloadProgressListener(
            AiMeetingDownloadListener(
                this,
                token,
                downloadSpeedCalculator,
                Ref.IntRef().apply { element = lastProgress },
                Ref.LongRef().apply { element = lastSpeedUpdateTime },
                bean
            )
        )

        client.startDownload(object : DownloadListener {
            override fun onDownloadComplete() {
                // Posting to a shut-down executor would throw RejectedExecutionException, so a
                // completion after onCleared is dropped.
                if (fileExecutor.isShutdown) return
                fileExecutor.execute { processDownloadedFile(token, file) }
            }

            // Any download error ends the whole batch, not just this file.
            override fun onError(error: ANError?) {
                XLog.e("AudioImport wifi download failed:${error?.errorDetail}")
                failWifiBatch(token, false, bean.fileName)
            }
        })
    }

    /**
     * The return inside synchronized leaves this whole function, so a call for a stale token
     * changes nothing and shows no UI. For the current token it clears the batch fields and queue,
     * deletes the tracked temp files outside the lock, then notifies the UI.
     */
    fun failWifiBatchAfterTerminal(
        token: RecordingWifiImportSession.BatchToken,
        isInterrupted: Boolean,
        abnormalDisconnectionCount: Int,
        statusMessage: String?,
        userMessage: String?
    ) {
        val filesToDelete = synchronized(stateLock) {
            if (batchToken != token) return
            batchToken = null
            batchTag = null
            completedCount = 0
            pendingFiles.clear()
            tempFiles.toList().also { tempFiles.clear() }
        }
        filesToDelete.forEach { RecordingImportFileStore.deleteQuietly(it) }
        runOnUi {
            // A null user message is shown as an empty string.
            FailWifiBatchNotify(isInterrupted, abnormalDisconnectionCount, userMessage ?: "", statusMessage)(this)
        }
    }

    /**
     * Called with stateLock held. The committed file stops being tracked as a temp, so later
     * cleanup leaves it alone.
     */
    internal fun removeWifiImportFile(
        token: RecordingWifiImportSession.BatchToken,
        file: WifiImportFile
    ): Boolean {
        if (!importSession.markFileDone(token)) return false
        pendingFiles.remove(file)
        file.pcmTemp?.let(tempFiles::remove)
        tempFiles.remove(file.sourceTemp)
        return true
    }

    fun getAllMeetingHistory() {
        viewModelScope.launch(Dispatchers.IO) { loadAllMeetingHistory(this) }
    }

    fun getMeetingByMacAndFilePath(filePath: String) {
        viewModelScope.launch(Dispatchers.IO) { loadMeetingByFilePath(this, filePath) }
    }

    fun getMeetingIntroduction(identifier: String?, pcmFileName: String?, language: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            requestMeetingIntroduction(this, identifier ?: "", pcmFileName ?: "", language ?: "")
        }
    }

    fun getMeetingMindMap(identifier: String?, pcmFileName: String?, language: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            requestMeetingMindMap(this@AiMeetingVM, identifier ?: "", pcmFileName ?: "", language ?: "")
        }
    }

    fun getMeetingSummary(identifier: String?, pcmFileName: String?, language: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            requestMeetingSummary(this@AiMeetingVM, identifier ?: "", pcmFileName ?: "", language ?: "")
        }
    }

    fun insertAudioFile(audioFile: AudioFileEntity) {
        viewModelScope.launch(Dispatchers.IO) { insertAudioFileJob(audioFile) }
    }

    /**
     * Called under stateLock from processDownloadedFile. An empty local file is reported through
     * wifiDownloadListener and no record is saved. Otherwise the default duration is length / 32,
     * for example 64000 gives 2000, which mp3 and pcm files then overwrite.
     */
    internal fun persistDownloadedFile(info: FileDownloadBean) {
        val localPath = info.localPath ?: ""
        if (File(localPath).length() <= 0L) {
            XLog.e("AudioImport wifi import complete but local file is empty path=$localPath fileName=${info.fileName}")
            wifiDownloadListener?.recordingToPcmError(info.fileName, "Empty imported audio file")
            return
        }
        val newFile = AudioFileEntity(
            createTime = System.currentTimeMillis(),
            deviceAddress = UserConfig.getInstance()!!.deviceAddress,
            fileName = info.fileName ?: "",
            filePath = localPath,
            duration = (info.length / 32)
        )
        XLog.e("AudioImport wifi save local:".plus(localPath))
        // For mp3 files the duration comes from MediaMetadataRetriever in milliseconds, and stays
        // 0 if it cannot be read.
        if (localPath.endsWith("mp3", ignoreCase = true)) {
            var duration = 0L
            if (localPath.isNotEmpty()) {
                val sourceFile = File(localPath)
                if (sourceFile.exists() && sourceFile.length() != 0L) {
                    val media = MediaMetadataRetriever()
                    try {
                        media.setDataSource(localPath)
                        duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The retriever is released even when reading fails, and an error while
                        // releasing is only printed.
                        try {
                            media.release()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
            XLog.e("AudioImport wifi duration:$duration")
            newFile.duration = duration.toInt()
        } else if (localPath.endsWith("pcm", ignoreCase = true)) {
            newFile.duration = RecordingAudioImportPolicy.bytesToFrameCount(File(localPath).length())
        }
        insertAudioFile(newFile)
        runOnUi { PersistDownloadedFile(info)(this) }
    }

    fun queryAllAudioWithStatus() {
        viewModelScope.launch(Dispatchers.IO) { queryAllAudioWithStatusJob(this) }
    }

    fun queryAllLocalAudio() {
        viewModelScope.launch(Dispatchers.IO) { queryAllLocalAudioJob() }
    }

    fun queryAudioFileByPath(filePath: String) {
        viewModelScope.launch(Dispatchers.IO) { queryAudioFileByPathJob(filePath) }
    }

    fun queryAudioFilesByPaths(paths: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) { queryAudioFilesByPathsJob(paths) }
    }

    fun saveMeeting(meeting: MeetingEntity) {
        viewModelScope.launch(Dispatchers.IO) { saveMeetingJob(meeting) }
    }

}
