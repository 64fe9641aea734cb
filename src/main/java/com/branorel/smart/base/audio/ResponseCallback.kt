/*
 * Forwards OkHttp call results to TranscriptionCallback: transport errors and non-2xx responses go
 * to onFailure, successful bodies to onSuccess.
 */
package com.branorel.smart.base.audio

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(
    callback: SpeechTranscriptionClient.TranscriptionCallback? = null
) : Callback {
    // 结果回调由构造参数传入；未设置时不通知
    private val callback: SpeechTranscriptionClient.TranscriptionCallback? = callback

    override fun onFailure(call: Call, e: IOException) {
        callback?.onFailure(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val isSuccessful = response.isSuccessful
            val responseBody = response.body
            if (!isSuccessful) {
                // The error body's text becomes the failure message, or null if there is no body.
                callback?.onFailure(responseBody?.string())
            } else {
                callback?.onSuccess(responseBody!!.string())
            }
        } catch (e: IOException) {
            // Reading the body can throw; that is reported as a failure instead of leaving
            // onResponse.
            callback?.onFailure(e.message)
        }
    }
}
