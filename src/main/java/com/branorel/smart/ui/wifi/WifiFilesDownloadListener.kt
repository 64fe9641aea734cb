/*
 * Receives a multi-file download's progress: position in the batch, per-file progress, start,
 * completion and failures.
 */
package com.branorel.smart.ui.wifi

/**
 * 下载文件的回调
 */
interface WifiFilesDownloadListener {
    fun fileCount(index: Int, total: Int)

    fun fileProgress(progress: Int, fileName: String?)

    fun fileDownloadError(code: Int, msg: String?)

    fun fileDownloadStart()

    fun fileDownloadComplete()

    fun recordingToPcmError(fileName: String?, errorInfo: String)
}
