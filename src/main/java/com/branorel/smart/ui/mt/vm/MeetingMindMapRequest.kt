/*
 * Asks the AI text service for a mind map of the meeting content and posts the response data to
 * vm.meetingList only when retCode is 0. On an HttpException, audioFileStatus gets true, and any
 * code other than 503 shows the meeting_33 toast on the UI thread. Other exceptions are not caught
 * and reach the caller.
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

suspend fun CoroutineScope.requestMeetingMindMap(
    vm: AiMeetingVM,
    appName: String,
    language: String,
    meetingContent: String
){
    try {
        // request type 3: mind map
        val meetingRecognizeReq = MeetingRecognizeReq(appName, language, 3, meetingContent)
        val response = QcRetrofitClient.instant(false).editAiText(meetingRecognizeReq)
        // A nonzero retCode leaves meetingList untouched and raises no error.
        if (response.retCode == 0){
            XLog.e("meeting mind map:${response.data}")
            vm.meetingList.postValue(response.data)
        }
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
