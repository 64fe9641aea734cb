/*
 * Holds one chapter's lines as separate Arabic, Chinese and English lists, plus its title in all
 * three.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuranChapter(
    val chapterListArabic: List<String>,
    val chapterListChinese: List<String>,
    val chapterListEnglish: List<String>,
    val chapterTitle: ChapterTitle
)
