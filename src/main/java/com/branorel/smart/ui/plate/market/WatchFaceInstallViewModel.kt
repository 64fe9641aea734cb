/*
 * Downloads market watch face binaries and installs them on a device, and reports what happens
 * through three LiveData fields. A download writes to a temp_ file, then renames it on a
 * background thread, saves the local path into the database row for the matching hardware version,
 * and posts a ListenerBean. An install tags FileHandle with file type 1, registers the single
 * Callback and prepares the binary. After that, progress, completion and errors arrive through
 * Callback as ProgressUI values. onCleared unregisters the callback so that FileHandle keeps no
 * reference to a cleared view model.
 */
package com.branorel.smart.ui.plate.market

import androidx.lifecycle.MutableLiveData
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcWatchFaceDao
import com.branorel.smart.ui.base.repository.entity.WatchFace
import com.branorel.smart.ui.base.repository.watchface.ListenerBean
import com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository
import com.branorel.smart.ui.plate.bean.MarketWatchFaceBean

class WatchFaceInstallViewModel(
    private val repository: WatchFaceRepository
) : BaseViewModel() {

    val watchFaceLiveData = MutableLiveData<WatchFace?>()
    val progressLiveData = MutableLiveData<ProgressUI>()
    val listenerLiveData = MutableLiveData<ListenerBean>()

    private val watchFaceDao: QcWatchFaceDao

    /**
     * One instance is kept so that the removeCallback calls in installWatchFace and onCleared
     * match the instance that was registered.
     */
    private val callback = Callback()

    init {
        watchFaceDao = QcDatabase.getInstance(QCApplication.getApplication()).qcWatchFaceDao()
    }

    fun queryByName(name: String) {
        ktxRunOnBgSingle {
            // This runs on a background thread, so the result is published with postValue; a null
            // result is posted too.
            val watchFace = repository.queryByName(name)
            watchFaceLiveData.postValue(watchFace)
        }
    }

    fun downloadWatchFaceNotExists(bean: MarketWatchFaceBean) {
        val dir = FileUtils.getFaceDir()
        val watchface = bean.watchFace
        val name = watchface.name
        // Any existing final file is removed first. For name "abc", "abc" is deleted and the
        // download goes to "temp_abc".
        if (FileUtils.fileExists(dir.absolutePath + "/" + name)) {
            FileUtils.deleteFile(dir.absolutePath + "/" + name)
        }
        AndroidNetworking.download(watchface.binUrl, dir.toString(), "temp_${name}")
            .setTag(name)
            .setPriority(Priority.MEDIUM)
            .build()
            .setDownloadProgressListener { _, _ ->
            }.startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    XLog.e("temp_$name")
                    ktxRunOnBgSingle {
                        // newName is name with the temp_ prefix removed; the listener reports
                        // under it, as does onError.
                        val newName = name.removePrefix("temp_")
                        // Renames "temp_abc" in the face directory to "abc".
                        com.blankj.utilcode.util.FileUtils.rename(FileUtils.getFaceDir().absolutePath + "/" + "temp_" + name, newName)
                        val face = watchFaceDao.queryWatchFace(
                            newName,
                            UserConfig.getInstance()!!.hardwareVersion
                        )
                        // If no row matches the name and hardware version, the file stays renamed,
                        // but no listener event is posted.
                        if (face != null) {
                            face.localBinUrl = "${dir.absolutePath}/${newName}"
                            watchFaceDao.insert(face)
                            listenerLiveData.postValue(ListenerBean(newName, 100, true))
                        }
                    }
                }

                override fun onError(error: ANError?) {
                    // A failure is reported with progress -1 and a false flag, and the temp file
                    // is left as it is.
                    listenerLiveData.postValue(ListenerBean(name.removePrefix("temp_"), -1, false))
                }
            })
    }


    fun installWatchFace(name: String, binPath: String) {
        val fileHandle = FileHandle.getInstance()
        // File type 1 marks this as an install, and Callback only posts progress and completion
        // while it is still 1.
        fileHandle.currFileType = 1
        // Removing the callback before registering it means each install re-registers the same
        // instance instead of adding a fresh one.
        fileHandle.removeCallback(callback)
        fileHandle.registerCallback(callback)
        fileHandle.initRegister()
        val isSuccess = fileHandle.executeFilePrepare(binPath)
        if (isSuccess) {
            fileHandle.executeFileInit(name, 54)
        } else {
            // When preparation fails, executeFileInit is skipped, and the UI gets a finished state
            // with error set.
            progressLiveData.postValue(ProgressUI(100, error = true))
        }
    }

    override fun onCleared() {
        super.onCleared()
        FileHandle.getInstance().removeCallback(callback)
    }

    /**
     * progress is 100 for every end state, and the success, isDelete or error flag tells them
     * apart.
     */
    data class ProgressUI(val progress: Int = 0, val success: Boolean = false,
                          val isRunning: Boolean = false, val isDelete: Boolean = false,
                          val error: Boolean = false)


    inner class Callback : SimpleCallback {
        override fun onProgress(progress: Int) {
            // Progress from transfers of any other file type is ignored.
            if (FileHandle.getInstance()
                    .currFileType == 1
            ) {
                progressLiveData.postValue(
                    ProgressUI(
                        progress,
                        isRunning = true
                    )
                )
            }
        }

        override fun onComplete() {
            if (FileHandle.getInstance()
                    .currFileType == 1
            ) {
                // The second positional argument is success, so this posts progress 100 with
                // success set to true.
                progressLiveData.postValue(ProgressUI(100, true))
            }
        }

        override fun onDeletePlate() {
            super.onDeletePlate()
            // Unlike progress and completion, this is posted whatever the current file type is.
            progressLiveData.postValue(ProgressUI(100, isDelete = true))
        }

        override fun onUpdatePlate(array: List<Int>) {
        }

        /**
         * A failed plate update is shown with the same end state as a failed file preparation.
         */
        override fun onUpdatePlateError(status: Int) {
            super.onUpdatePlateError(status)
            progressLiveData.postValue(ProgressUI(100, error = true))
        }

    }

}
