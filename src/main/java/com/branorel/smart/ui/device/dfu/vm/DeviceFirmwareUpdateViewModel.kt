package com.branorel.smart.ui.device.dfu.vm

import androidx.lifecycle.MutableLiveData
import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The firmware update: asks the server for the ring's newest firmware (fetchFirmwareOtaResult),
 * downloads it into the DFU folder (firmwareUIResult: progress, then complete with the file's
 * name) for the screen to hand to the ring.
 */
class DeviceFirmwareUpdateViewModel : BaseViewModel() {

    /** The download's progress; complete once the file is in the DFU folder. */
    class FirmwareUI(val progress: Float, val isComplete: Boolean, val fileName: String)

    val fetchFirmwareOtaResult = MutableLiveData<FirmwareOtaResp?>()
    val firmwareUIResult = MutableLiveData<FirmwareUI?>()
    /** The server's answer code when it has no newer firmware (or failed). */
    val fetchFirmwareOtaError = MutableLiveData<Int>()

    private var downloadJob: Job? = null

    fun fetchFirmwareOta() {
        launchOnUI {
            DeviceSettingRepository.getInstance().checkFirmwareOta(
                UserConfig.getInstance().hardwareVersion, UserConfig.getInstance().firmwareVersion
            ).collect {
                val data = it.data
                if (data != null && data.downloadUrl.isNotEmpty()) {
                    fetchFirmwareOtaResult.value = data
                } else {
                    fetchFirmwareOtaError.value = it.retCode
                }
            }
        }
    }

    /** Downloads the firmware of resp into the DFU folder, reporting the progress. */
    fun startOta(resp: FirmwareOtaResp) {
        downloadJob?.cancel()
        val fileName = resp.downloadUrl.substringAfterLast('/').ifEmpty { "firmware.bin" }
        downloadJob = viewModelScope.launch {
            val ok = withContext(Dispatchers.IO) {
                try {
                    val request = Request.Builder().url(resp.downloadUrl).build()
                    OkHttpClient().newCall(request).execute().use { response ->
                        val body = response.body
                        if (!response.isSuccessful || body == null) return@use false
                        val total = body.contentLength()
                        val file = File(FileUtils.getDfuDir().apply { mkdirs() }, fileName)
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (isActive) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    if (total > 0) firmwareUIResult.postValue(FirmwareUI(done * 100f / total, false, fileName))
                                }
                            }
                        }
                        true
                    }
                } catch (e: Exception) {
                    XLog.e(e)
                    false
                }
            }
            if (ok) firmwareUIResult.value = FirmwareUI(100f, true, fileName)
        }
    }

    /** Shows the update's state again (the last progress). */
    fun refreshState() {
        firmwareUIResult.value?.let { firmwareUIResult.value = FirmwareUI(it.progress, false, it.fileName) }
    }

    /** The ring took the firmware: no update is running any more. */
    fun finishUpdate() {
        QCApplication.getInstance().dfuStatus = 0
        QCApplication.getInstance().firmwareUpdateFlag = 0
        release()
    }

    /** Stops a download that is still running. */
    fun release() {
        downloadJob?.cancel()
        downloadJob = null
    }
}
