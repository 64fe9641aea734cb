package com.branorel.smart.ui.home.healthy.sync

import androidx.lifecycle.LifecycleCoroutineScope
import com.elvishew.xlog.XLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Schedules friends health uploads from the health page lifecycle.
 */
class FriendsHealthPageUploadScheduler(
    private val scope: LifecycleCoroutineScope,
) {
    private var job: Job? = null
    private val uploadDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val uploadAction: suspend () -> UploadResult = {
        FriendsHealthDataUploader.getInstance.uploadIfAvailable()
    }

    private suspend fun tryUpload(): UploadResult {
        return try {
            uploadAction()
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the lifecycle scope still stops the coroutine instead of
            // being reported as a failed upload.
            throw e
        } catch (e: Exception) {
            XLog.e("Friends health page upload failed", e)
            UploadResult.Failed
        }
    }

    fun start(onComplete: (UploadResult) -> Unit = {}) {
        // An upload that is still running is not started again
        if (job?.isActive == true) return
        // The callback runs back on the scope's own dispatcher after the IO work returns, and it
        // is skipped if the scope is cancelled first.
        job = scope.launch {
            val result = withContext(uploadDispatcher) {
                tryUpload()
            }
            onComplete(result)
        }
    }

    /** Stops an upload still running (the page left the screen). */
    fun cancel() {
        job?.cancel()
        job = null
    }
}
