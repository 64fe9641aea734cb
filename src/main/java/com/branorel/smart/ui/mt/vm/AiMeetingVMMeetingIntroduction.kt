/*
 * Sends meeting text to the editAiText endpoint and posts the returned data to importStatus. On an
 * HTTP error, it sets audioFileStatus to true and, on the UI thread, shows the meeting_33 toast
 * unless the status is 503.
 */
package com.branorel.smart.ui.mt.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.request.MeetingRecognizeReq

import kotlinx.coroutines.CoroutineScope

import retrofit2.HttpException

suspend fun AiMeetingVM.requestMeetingIntroduction(
    viewModelScope: CoroutineScope,
    appName: String,
    language: String,
    meetingContent: String
) {
    try {
        val body = MeetingRecognizeReq(appName, language, 2, meetingContent)
        val response = QcRetrofitClient.getInstance().apiService(false).editAiText(body)
        XLog.e("meeting introduction:${response.data}")
        importStatus.postValue(response.data)
    } catch (e: HttpException) {
        e.printStackTrace()
        // This is set on every HTTP failure, before the status code is checked.
        audioFileStatus.postValue(true)
        // A 503 shows no message; any other error shows a toast
        if (e.code() == 503) {
            viewModelScope.ktxRunOnUi { }
        } else {
            viewModelScope.ktxRunOnUi {
                getStringRes(R.string.meeting_33).showToast(0)
            }
        }
    }
}
