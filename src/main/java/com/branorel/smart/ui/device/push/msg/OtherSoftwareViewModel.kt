package com.branorel.smart.ui.device.push.msg

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.device.push.MessagePushRepository
import com.branorel.smart.ui.me.push.bean.SoftwarePush

/**
 * uiState starts as the number 0 rather than a MessagePushUI, so observers must check its type.
 */
class OtherSoftwareViewModel(mpRepository: MessagePushRepository) : BaseViewModel() {
    val softwareList = ArrayList<SoftwarePush>()
    val uiState = MutableLiveData<Any>(0)
    val repository = mpRepository
}
