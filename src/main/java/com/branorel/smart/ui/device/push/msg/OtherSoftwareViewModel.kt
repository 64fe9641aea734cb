package com.branorel.smart.ui.device.push.msg

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.device.push.MessagePushRepository
import com.branorel.smart.ui.me.push.bean.SoftwarePush

/**
 * softwareLiveData starts as the number 0 rather than a MessagePushUI, so observers must check its type.
 */
class OtherSoftwareViewModel(mpRepository: MessagePushRepository) : BaseViewModel() {
    val softwareList = ArrayList<SoftwarePush>()
    val softwareLiveData = MutableLiveData<Any>(0)
    val repository = mpRepository

    /** Lists the phone's launcher apps with their push state, off the main thread. */
    fun queryOpenSoftWare(activity: Activity) = ktxRunOnBgSingle(OtherSoftwareViewModelQueryOpenSoftWare(activity))
}
