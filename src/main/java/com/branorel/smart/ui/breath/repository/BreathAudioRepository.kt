/*
 * Keeps a DAO table of breath audio presets in step with BreathConfigs and the files in the
 * external breath_audio directory, and downloads non-builtin audio on demand. syncPresets writes
 * one row per preset, with a status derived from the builtin flag, the local file and an earlier
 * failure. ensureDownloaded records status 1, fetches the file through OkDownload into that same
 * directory, then records 2 or 3. Each state reaches the caller through runOnMainThread. One
 * shared instance from getInstance owns the IO scope, the DAO and the main-thread handler.
 */
package com.branorel.smart.ui.breath.repository

import android.os.Handler
import android.os.Looper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.branorel.smart.QCApplication
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.repository.dao.BreathAudioDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import com.branorel.smart.ui.breath.model.BreathConfigs
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 呼吸音频模板管理 Repository
 *
 * 负责：模板资源同步、单例模板下载、音频可用性判断
 */
class BreathAudioRepository {

    val audioDao: BreathAudioDao =
        QcDatabase.getInstance(QCApplication.instance.getContext()).breathAudioDao()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others started in this scope,
     * such as other downloads or their completion writes.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Runs synchronously on the caller's thread and does DAO and file I/O for every preset, so it
     * belongs off the main thread.
     */
    fun syncPresets() {
        for (preset in BreathConfigs.audioPresetList()) {
            val existing = audioDao.findByAudioId(preset.id)
            val localDir = File(
                FileUtils.getExternalDir(QCApplication.instance.getContext()), "breath_audio"
            )
            // audioId plus .mp3 is the same name ensureDownloaded saves to, so a finished download
            // is seen here as an existing file.
            val localFile = File(localDir, preset.id + ".mp3")
            // 下载状态：0 未下载，1 下载中，2 已下载，3 下载失败
            val downloadStatus = if (preset.id == "none") {
                2
            } else if (preset.isBuiltin) {
                2
            } else if (localFile.exists()) {
                2
            } else if (existing != null && existing.downloadStatus == 3) {
                3
            } else {
                0
            }
            // currentTimeMillis holds the file path and currentTimeMillis2 its byte length; each
            // is filled only when the file exists, and the length is otherwise 0.
            val currentTimeMillis = if (localFile.exists()) localFile.absolutePath else ""
            val currentTimeMillis2 = if (localFile.exists()) localFile.length() else 0L
            // durationMs is carried over from the existing row, or 0 for a new preset; the update
            // time is refreshed on every sync.
            audioDao.insert(
                BreathAudioEntity(
                    preset.id,
                    preset.displayName,
                    preset.sortOrder,
                    preset.isBuiltin,
                    preset.assetPath,
                    preset.downloadUrl,
                    downloadStatus,
                    currentTimeMillis,
                    currentTimeMillis2,
                    existing?.durationMs ?: 0L,
                    System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * The callback can fire twice for a real download: first with status 1, then with 2 or 3. It
     * fires once with status 2 for builtin, none or blank-URL entries, and in that case nothing is
     * written to the DAO.
     */
    fun ensureDownloaded(entity: BreathAudioEntity, callback: (BreathAudioEntity) -> Unit) {
        if (entity.isBuiltin || entity.audioId == "none" || entity.downloadUrl.isBlank()) {
            runOnMainThread(
                entity.copy(
                    downloadStatus = 2,
                ),
                callback
            )
        } else {
            scope.launch {
                val dir = File(
                    FileUtils.getExternalDir(QCApplication.instance.getContext()),
                    "breath_audio"
                )
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // Status 1 is persisted before the task is enqueued, so readers of the table see
                // the download as in progress.
                val status = entity.copy(
                    downloadStatus = 1,
                    updateTime = System.currentTimeMillis()
                )
                audioDao.insert(status)
                runOnMainThread(status, callback)
                val fileName = entity.audioId + ".mp3"
                // Progress callbacks are throttled to 300 ms, but every progress and connection
                // override below is empty; only taskEnd changes state.
                DownloadTask.Builder(
                    entity.downloadUrl, dir
                ).setFilename(fileName).setMinIntervalMillisCallbackProcess(300)
                    .build().enqueue(object : DownloadListener4WithSpeed() {
                        override fun progressBlock(
                            task: DownloadTask,
                            blockIndex: Int,
                            currentBlockOffset: Long,
                            blockSpeed: SpeedCalculator
                        ) {
                        }

                        override fun taskEnd(
                            task: DownloadTask,
                            cause: EndCause,
                            realCause: Exception?,
                            calculator: SpeedCalculator
                        ) {
                            // The completion work is moved into the IO scope, so the DAO write and
                            // file checks do not run on whatever thread OkDownload calls back on.
                            scope.launch {
                                val localFile = File(dir, fileName)
                                // Success needs both a COMPLETED cause and the file on disk. Any
                                // other end, such as an error or a cancel, leads to status 3.
                                val updated = if (cause == EndCause.COMPLETED && localFile.exists()) {
                                    entity.copy(
                                        downloadStatus = 2,
                                        localFilePath = localFile.absolutePath,
                                        fileSize = localFile.length(),
                                        updateTime = System.currentTimeMillis()
                                    )
                                } else {
                                    // A partial file is removed because syncPresets treats any
                                    // existing file as downloaded (status 2).
                                    localFile.delete()
                                    // Copies come from the original entity, not from the status-1
                                    // copy, so fields other than these four match what the caller
                                    // passed.
                                    entity.copy(
                                        downloadStatus = 3,
                                        localFilePath = "",
                                        fileSize = 0L,
                                        updateTime = System.currentTimeMillis()
                                    )
                                }
                                audioDao.insert(updated)
                                runOnMainThread(updated, callback)
                            }
                        }

                        override fun progress(
                            task: DownloadTask,
                            currentOffset: Long,
                            taskSpeed: SpeedCalculator
                        ) {
                        }

                        override fun taskStart(task: DownloadTask) {}

                        override fun connectEnd(
                            task: DownloadTask,
                            blockIndex: Int,
                            responseCode: Int,
                            responseHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun blockEnd(
                            task: DownloadTask,
                            blockIndex: Int,
                            info: BlockInfo,
                            blockSpeed: SpeedCalculator
                        ) {
                        }

                        override fun connectStart(
                            task: DownloadTask,
                            blockIndex: Int,
                            requestHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun infoReady(
                            task: DownloadTask,
                            info: BreakpointInfo,
                            fromBreakpoint: Boolean,
                            model: Listener4SpeedAssistExtend.Listener4SpeedModel
                        ) {
                        }
                    })
            }
        }
    }

    val mainHandler = Handler(Looper.getMainLooper())

    /** The display name of the stored audio [audioId], or "" when there is none; call it off the main thread. */
    fun loadAudioNameById(audioId: String): String = audioDao.findByAudioId(audioId)?.displayName ?: ""

    /**
     * Calls the callback directly when already on the main looper, so it can run before
     * ensureDownloaded returns; otherwise it posts the call to the main handler.
     */
    fun runOnMainThread(entity: BreathAudioEntity, callback: (BreathAudioEntity) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback(entity)
        } else {
            mainHandler.post { callback(entity) }
        }
    }

    companion object {

        /**
         * Volatile together with the synchronized re-check in getInstance makes threads that race
         * on first use share one instance.
         */
        @JvmStatic
        @Volatile
        private var INSTANCE: BreathAudioRepository? = null

        fun getInstance(): BreathAudioRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BreathAudioRepository().also {
                    INSTANCE = it
                }
            }
        }

        /** 判断音频是否可用（内置始终可用，外置需已下载） */
        @JvmStatic
        fun isAvailable(entity: BreathAudioEntity): Boolean {
            // Only the none id, builtin entries and stored status 2 count as usable. Statuses 0, 1
            // and 3 all report false.
            return entity.audioId == "none" || entity.isBuiltin || entity.downloadStatus == 2
        }
    }
}
