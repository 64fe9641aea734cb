/*
 * Wraps the list of chapters found under the quran JSON key.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuranChapterModel(
    val quran: List<QuranChapter>
)
