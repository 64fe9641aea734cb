package com.branorel.smart.ui.base.api.request

/**
 * A meeting text for the server's AI to work on; type 1 summary, 2 introduction, 3 to-dos.
 */
data class MeetingRecognizeReq(
    val appName: String,
    val language: String,
    val type: Int,
    val content: String,
)
