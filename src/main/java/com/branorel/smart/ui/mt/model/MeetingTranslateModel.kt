/*
 * Moshi-serialized translation segment; defaulted fields may be missing from JSON, and var fields
 * can change after creation.
 */
package com.branorel.smart.ui.mt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingTranslateModel(
    val modelId: String,
    var srcContent: String,
    val srcLanguage: String = "",
    var dstContent: String = "",
    val dstLanguage: String = "",
    var isFinish: Boolean = false,
)
