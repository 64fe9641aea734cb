/*
 * Handles the end of an OkDownload image task. A completed task records task.l, cast to String, in
 * UserConfig with 1 on a background thread. An errored task has its file deleted and the cause
 * logged. The other callbacks fetch the application or log a retry marker.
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

class QueueImageListener: DownloadListener1() {

    override fun a(task: DownloadTask) {
        QCApplication.getApplication()

    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        // Callbacks whose offset is still zero are skipped.
        if (currentOffset > 0) {
            QCApplication.getApplication()
        }
    }


    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        when (cause) {
            EndCause.COMPLETED -> {
                ktxRunOnBgSingle {
                    // The cast throws ClassCastException if task.l is not a String, and no
                    // renaming happens before it, unlike the bin listener.
                    UserConfig.instance!!.setDeviceConnectionDone(task.l as String, 1)
                }
            }
            EndCause.ERROR -> {
                try {
                    val file = task.k()
                    FileUtils.deleteFile(file?.absolutePath.toString())
                }catch (e : Exception){

                }
                // Logged after the delete attempt, so it is reached even when deletion throws.
                XLog.e(cause.toString())
            }
           else -> {
                // For causes other than COMPLETED and ERROR, the cast is evaluated and its value
                // discarded.
                task.l as String
            }
        }
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        QCApplication.getApplication()
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        XLog.e("---retry" )
    }

}
