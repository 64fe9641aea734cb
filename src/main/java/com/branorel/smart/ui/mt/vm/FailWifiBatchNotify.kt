/*
 * When run, picks one of two listener callbacks: a download error carrying the code and message,
 * or a recording-to-PCM error carrying the file name and message.
 */
package com.branorel.smart.ui.mt.vm

internal class FailWifiBatchNotify(
    private val notifyDownloadError: Boolean,
    private val errorCode: Int,
    private val errorMessage: String,
    private val fileName: String?
) : (AiMeetingVM) -> Unit {
    override fun invoke(vm: AiMeetingVM) {
        if (notifyDownloadError) vm.wifiDownloadListener?.fileDownloadError(errorCode, errorMessage)
        else vm.wifiDownloadListener?.recordingToPcmError(fileName.orEmpty(), errorMessage)
    }
}
