/*
 * Sends a file as a multipart upload tagged with the current user's id, then reports the result to
 * the flow collector.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.repository.mine.NetState
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun FlowCollector<NetState<String>>.uploadBgImage(uploadFile: File) {
    val requestFile = uploadFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    // The part is sent under the form field "file" with the file's own name as its filename.
    val body = MultipartBody.Part.createFormData("file", uploadFile.name, requestFile)
    // UserConfig.instance is force-unwrapped, so calling this before a user config exists throws
    // NullPointerException.
    handleSuccess(
        QcRetrofitClient.createService(true).uploadFamilyImage(
            UserConfig.instance!!.userId, body
        )
    ) {
        // On success, emits false together with the value that handleSuccess passes in.
        emit(NetState(false, it))
    }.handleError {
        // On failure, the error code from handleError is emitted and flagged as a network error.
        emit(NetState(errorCode = it, isNetworkError = true))
    }
}
