/*
 * Reports a background-image upload result through vm.uploadImgLD. It posts UploadBgResult(true,
 * payload) when retCode is 0, and UploadBgResult(false, null) otherwise.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState

import kotlinx.coroutines.flow.FlowCollector

internal class UploadBgImageCollector(private val vm: LoverInviteVM) :
    FlowCollector<NetState<String>> {
    override suspend fun emit(value: NetState<String>) {
        if (value.retCode == 0) {
            XLog.e("图片上传成功：")

            // isSuccess() is passed through unchanged, so a successful result may still carry a
            // null payload.
            vm.uploadImgLD.postValue(LoverInviteVM.UploadBgResult(true, value.isSuccess()))
        } else {
            XLog.e("图片上传失败")

            vm.uploadImgLD.postValue(LoverInviteVM.UploadBgResult(false, null))
        }
    }
}
