/*
 * Restores a list of named files onto the ring: it fetches their server entries, then downloads
 * each file on the IO dispatcher and hands it to the ring's file transfer before moving to the
 * next. restore is the only entry point, and it cancels any earlier run first. download and send
 * are suspend steps called in turn from that coroutine. send turns FileHandle's callbacks into one
 * Boolean by registering a listener and removing it on every exit path. Each step publishes a
 * RestoreState, and reset clears it to null.
 */
package com.branorel.smart.ui.device.dfu.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.device.DeviceMissingFileRequest
import com.branorel.smart.ui.base.bean.response.device.DeviceMissFileResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.coroutines.resume

/**
 * Restores the files the ring reports missing: asks the server where each is, downloads it into
 * the DFU folder and sends it to the ring, one after the other. state: the file being restored
 * (1-based) and the count; done once all went (or one failed).
 */
class WatchFileDismissViewModel : BaseViewModel() {

    /**
     * A run over 3 files goes (1,3,0,false,true), then progress updates, then (2,3,0,false,true)
     * and so on, ending at (3,3,100,true,true); done with success false marks a failure at index.
     */
    class RestoreState(val index: Int, val count: Int, val progress: Int, val done: Boolean, val success: Boolean)

    /**
     * Observers must accept null, which reset sets.
     */
    val state = MutableLiveData<RestoreState?>()
    private var job: Job? = null

    fun restore(fileNames: List<String>) {
        job?.cancel()
        // viewModelScope runs on the main thread, which LiveData's value setter requires.
        job = viewModelScope.launch {
            var files: List<DeviceMissFileResp> = emptyList()
            var failed = false
            try {
                QcRetrofitClient.getService(false)
                    .findDeviceMissingFiles(DeviceMissingFileRequest(UserConfig.getInstance().hardwareVersion, fileNames))
                    .handleSuccess { files = it }
                    .handleError { failed = true }
            } catch (e: Exception) {
                XLog.e(e)
                failed = true
            }
            // An empty answer counts as failure and reports index and count 0.
            if (failed || files.isEmpty()) {
                state.value = RestoreState(0, 0, 0, true, false)
                return@launch
            }
            files.forEachIndexed { index, resp ->
                state.value = RestoreState(index + 1, files.size, 0, false, true)
                // A failed download ends the run here, so the later files are never tried.
                val file = download(resp) ?: run {
                    state.value = RestoreState(index + 1, files.size, 0, true, false)
                    return@launch
                }
                // Progress values come straight from FileHandle's onProgress.
                if (!send(file, resp.fileName) { state.value = RestoreState(index + 1, files.size, it, false, true) }) {
                    state.value = RestoreState(index + 1, files.size, 0, true, false)
                    return@launch
                }
            }
            state.value = RestoreState(files.size, files.size, 100, true, true)
        }
    }

    /**
     * The name is fileName, or the last URL segment when it is empty: a URL ending in
     * /res/font.bin gives font.bin. A file of that name already in the DFU folder is overwritten.
     * An HTTP error, a missing body or any exception yields null.
     */
    private suspend fun download(resp: DeviceMissFileResp): File? = withContext(Dispatchers.IO) {
        try {
            val name = resp.fileName.ifEmpty { resp.downloadUrl.substringAfterLast('/') }
            OkHttpClient().newCall(Request.Builder().url(resp.downloadUrl).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@use null
                // mkdirs creates the folder if needed, and its false result for an existing folder
                // is ignored.
                val file = File(FileUtils.getDfuDir().apply { mkdirs() }, name)
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            }
        } catch (e: Exception) {
            XLog.e(e)
            null
        }
    }

    /**
     * Resolves true on onComplete and false on any onActionResult, whatever its errCode, or when
     * preparation fails. The isActive checks keep a late or second callback from resuming twice.
     */
    private suspend fun send(file: File, name: String, onProgress: (Int) -> Unit): Boolean =
        suspendCancellableCoroutine { cont ->
            val handle = FileHandle.getInstance()
            val callback = object : SimpleCallback {
                override fun onProgress(progress: Int) = onProgress(progress)

                override fun onComplete() {
                    handle.removeCallback(this)
                    if (cont.isActive) cont.resume(true)
                }

                override fun onActionResult(errCode: Int) {
                    handle.removeCallback(this)
                    if (cont.isActive) cont.resume(false)
                }
            }
            // Registered before the transfer starts, so no early callback is missed.
            handle.registerCallback(callback)
            // A cancelled wait also unhooks the listener, so later transfers do not report into
            // it.
            cont.invokeOnCancellation { handle.removeCallback(callback) }
            if (handle.executeFilePrepare(file.absolutePath)) {
                handle.executeFileInit(name, handle.currFileType)
            } else {
                handle.removeCallback(callback)
                cont.resume(false)
            }
        }

    /** Forgets the restore, so nothing of it outlives the screen. */
    fun reset() {
        job?.cancel()
        job = null
        state.value = null
    }
}
