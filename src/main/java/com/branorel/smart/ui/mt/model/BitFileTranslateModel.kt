/*
 * Moshi-mapped record of a millisecond duration and its SubTranslateModel list.
 */
package com.branorel.smart.ui.mt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BitFileTranslateModel(
    val durationMilliseconds: Long,
    val combinedPhrases: List<SubTranslateModel>
)
