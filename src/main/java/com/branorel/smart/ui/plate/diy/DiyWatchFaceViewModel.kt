package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.lanriren.ble.base.communication.req.SetTimeReq
import com.lanriren.ble.base.communication.rsp.SetTimeRsp
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.watchface.DiyWatchFaceRepository
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean
import com.branorel.smart.ui.plate.bean.WatchFaceTag
import com.branorel.smart.base.view.stringRes
import com.branorel.smart.R
import com.branorel.smart.ui.plate.util.ImageUtils

/**
 * The DIY watch face: its setting (stored per ring and face), the ring's screen size, and the
 * transfer of the built picture to the ring (file type 2, custom wallpaper).
 */
class DiyWatchFaceViewModel(val repository: DiyWatchFaceRepository) : BaseViewModel() {

    data class ProgressUI(val progress: Int = 0, val finished: Boolean = false)

    val settingLiveData = MutableLiveData<DiyWatchFaceSettingBean>()
    val progressLiveData = MutableLiveData<ProgressUI>()

    /** The data the face can show, in dataType order (1 steps, 2 calories, 3 heart, 4 weather). */
    val tags = arrayListOf(
        WatchFaceTag(stringRes(R.string.plate_diy_tag_steps)),
        WatchFaceTag(stringRes(R.string.plate_diy_tag_calorie)),
        WatchFaceTag(stringRes(R.string.plate_diy_tag_heart)),
        WatchFaceTag(stringRes(R.string.plate_diy_tag_weather)),
    )

    /** The needle pictures of the needle layout, one a picture the ring takes (ModeCheckedListener). */
    val needleTags = ArrayList<WatchFaceTag>()

    /** Preview pixels per ring pixel. */
    var room = 2

    /** What the file init names: the custom wallpaper kind. */
    val initParam: Any = FILE_TYPE_DIY

    val fileCallback = object : SimpleCallback {
        override fun onProgress(progress: Int) {
            if (FileHandle.getInstance().currFileType == FILE_TYPE_DIY) {
                progressLiveData.postValue(ProgressUI(progress))
            }
        }

        override fun onComplete() {
            if (FileHandle.getInstance().currFileType == FILE_TYPE_DIY) {
                progressLiveData.postValue(ProgressUI(100, true))
            }
        }
    }

    /**
     * Reads the stored setting of this ring and face, then asks the ring for its screen size
     * (the time reply carries it); the setting is published sized to the screen.
     */
    fun queryDiySetting(address: String, watchFaceId: String) {
        val bean = repository.query(address, watchFaceId)
        CommandHandle.getInstance().executeReqCmd(SetTimeReq(1), ICommandResponse<SetTimeRsp> { rsp ->
            if (rsp != null && rsp.width > 0 && rsp.height > 0) {
                bean.watchWidth = rsp.width * bean.room
                bean.watchHeight = rsp.height * bean.room
            }
            settingLiveData.postValue(bean)
        })
    }

    /** The setting now shown (brightness, picture) becomes the current one. */
    fun updateSetting(bean: DiyWatchFaceSettingBean) {
        settingLiveData.value = bean
    }

    /** The current setting shows the data of [dataType]. */
    fun updateDataType(dataType: Int) {
        settingLiveData.value?.dataType = dataType
    }

    fun saveDiySetting(bean: DiyWatchFaceSettingBean) {
        repository.save(bean)
    }

    fun refreshDiySetting(bean: DiyWatchFaceSettingBean) {
        settingLiveData.value = bean
    }

    fun adjustBrightness(bitmap: Bitmap, light: Int): Bitmap = ImageUtils.adjustBrightness(bitmap, light)

    companion object {
        const val FILE_TYPE_DIY = 2
    }
}
