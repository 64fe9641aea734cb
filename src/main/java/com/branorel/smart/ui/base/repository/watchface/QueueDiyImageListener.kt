/*
 * Registers as an OkDownload DownloadListener1 whose callback bodies are all empty, so a task
 * using it downloads without any action on start, progress, retry or end.
 */
package com.branorel.smart.ui.base.repository.watchface

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

class QueueDiyImageListener: DownloadListener1() {

    override fun a(task: DownloadTask) {

    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
    }


    /**
     * Completion and errors are ignored: no file is renamed, deleted or recorded here.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

}
