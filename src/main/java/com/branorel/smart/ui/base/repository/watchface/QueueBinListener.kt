/*
 * Reacts to the end of an OkDownload task. On completion, a background block renames the
 * downloaded file inside the face directory and records the new name in UserConfig. On error, the
 * task's file is deleted. The a, start and progress callbacks only fetch the application, and
 * retries are logged with task.l and the cause.
 */
package com.branorel.smart.ui.base.repository.watchface

import com.elvishew.xlog.XLog
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils

class QueueBinListener: DownloadListener1() {

    override fun a(task: DownloadTask) {
        QCApplication.getApplication()
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        QCApplication.getApplication()
    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        model: Listener1Assist.Listener1Model
    ) {
        // The value is read before branching and captured by the background block, which strips
        // the prefix from it there.
        var fileName: String = task.l.toString()
        // Causes other than COMPLETED and ERROR fall through both branches with no action.
        if (cause == EndCause.COMPLETED) {
            ktxRunOnBgSingle {
                // drop the temporary prefix and give the downloaded file its final name
                fileName = fileName.removePrefix("temp_")
                // The source path keeps task.l unchanged while the target name loses "temp_", so
                // temp_face.bin in the face directory becomes face.bin.
                com.blankj.utilcode.util.FileUtils.rename(FileUtils.getFaceDir().absolutePath.toString() + "/" + task.l, fileName)
                // Reached after the rename call returns, passing 4 where the image listener passes
                // 1.
                UserConfig.instance!!.setDeviceConnectionDone(fileName, 4)
            }
        } else if (cause == EndCause.ERROR) {
            // Any exception from locating or deleting the file is caught and dropped, so taskEnd
            // returns normally.
            try {
                val file = task.k()
                FileUtils.deleteFile(file?.absolutePath.toString())
            } catch (ex: Exception) {
            }
        }
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        QCApplication.getApplication()
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        XLog.e("${task.l}---$cause")
    }

}
