/*
 * Picks a Quran chapter title in the device language from its JSON title map.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.branorel.smart.base.utils.fromJson
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.ui.home.muslim.bean.ChapterTitle
import java.util.Locale

fun getQuranTitleByLanguage(bean: QuranEntity): String {
    val currentLang = Locale.getDefault().language // "zh", "en", "ar"
    val titleMap = bean.titleJson.fromJson<ChapterTitle>()

    // Other languages fall back to English; a null parse result or a missing title yields an empty
    // string.
    return when {
        currentLang.startsWith("zh") -> titleMap?.chinese?:""
        currentLang.startsWith("en") ->  titleMap?.english?:""
        currentLang.startsWith("ar") ->  titleMap?.arabic?:""
        else ->  titleMap?.english?:""
    }
}
