/*
 * Requests a summary of the meeting content from the AI text service and posts the response data
 * to vm.fileList. On an HttpException, audioFileStatus gets true and, unless the code is 503, the
 * meeting_33 toast is shown on the UI thread. Exceptions of any other type propagate to the
 * caller.
 */
package com.branorel.smart.ui.mt.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.getString
import com.branorel.smart.base.view.toast
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.request.MeetingRecognizeReq
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

suspend fun CoroutineScope.requestMeetingSummary(
    vm: AiMeetingVM,
    appName: String,
    language: String,
    meetingContent: String
){
    try {
        // request type 1: summary
        val meetingRecognizeReq = MeetingRecognizeReq(appName, language, 1, meetingContent)
        val response = QcRetrofitClient.instant(false).editAiText(meetingRecognizeReq)
        XLog.e("meeting summary:${response.data}")
        vm.fileList.postValue(response.data)
    } catch (e: HttpException) {
        e.printStackTrace()
        vm.audioFileStatus.postValue(true)
        if (e.code() == 503){
            ktxRunOnUi {  }
        }else{
            ktxRunOnUi {
                toast(getString(R.string.meeting_33), 0)
            }
        }
    }
}
