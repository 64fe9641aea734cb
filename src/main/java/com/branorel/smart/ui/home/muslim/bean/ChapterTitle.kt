/*
 * Holds a chapter title in Arabic, Chinese and English.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterTitle(
    val arabic: String,
    val chinese: String,
    val english: String
)
