/*
 * Uploads an avatar file for the current user as a multipart part named "file" and reports the
 * result to a NetState<String> collector. A success emits the returned data with isComplete set to
 * true, and an error emits its code with the flag true.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 上传头像
 */
internal suspend fun uploadPhotoImage(
    emitter: FlowCollector<NetState<String>>,
    imageFile: File
) {
    val requestBody = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    val photo: MultipartBody.Part =
        MultipartBody.Part.createFormData("file", imageFile.name, requestBody)
    // Exceptions from this call are not caught here and pass to the caller.
    val response = QcRetrofitClient.getService(true).uploadUserImage(UserConfig.instance!!.userId, photo).handleSuccess {
        emitter.emitSuccess(isComplete = true, it)
    }
    response.handleError { code ->
        emitter.emitError(code, true)
    }
}
