/*
 * Holds one text segment with its start offset and duration in milliseconds, with Moshi adapter
 * generation enabled.
 */
package com.branorel.smart.ui.mt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubTranslateModel(
    val text: String = "",
    val offsetMilliseconds: Long = 0L,
    val durationMilliseconds: Long = 0L
)
