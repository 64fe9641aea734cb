/*
 * Maps a locale or language tag to one region-qualified code from a fixed set, falling back to
 * en-US for null, blank or unlisted input. Input is normalized first, so zh_TW and zh-tw are
 * treated the same.
 */
package com.branorel.smart.ui.mine.ai_analysis

import java.util.Locale

fun switchLanguageFull(appLanguage: String?): String {
    // Handle incoming string safely
    val safeLang = appLanguage?.takeIf { it.isNotBlank() } ?: return "en-US"

    // Normalize the string: replace underscores with hyphens and lowercase for consistency
    val normalizedLang = safeLang.replace('_', '-').lowercase(Locale.ROOT)

    // Branches are tested top to bottom on the prefix, and the first match wins; within Chinese
    // and English, region tests use contains anywhere in the tag, so their order decides ties.
    return when {
        // --- CHINESE DIALECTS ---
        normalizedLang.startsWith("zh") || normalizedLang.startsWith("cn") -> {
            when {
                // Hong Kong and Macau are tested before the Traditional script, so zh-hant-hk
                // gives zh-HK, not zh-TW.
                normalizedLang.contains("hk") || normalizedLang.contains("mo") -> "zh-HK" // Hong Kong / Macau
                normalizedLang.contains("tw") || normalizedLang.contains("hant") -> "zh-TW" // Traditional Chinese
                normalizedLang.contains("hans") || normalizedLang.contains("cn") || normalizedLang.contains("sg") -> "zh-CN" // Simplified Chinese
                else -> "zh-CN" // Fallback for regular 'zh'
            }
        }
        normalizedLang.startsWith("en") -> {
            when {
                normalizedLang.contains("gb") -> "en-GB" // English (GB)
                normalizedLang.contains("au") -> "en-AU" // English (Australia)
                normalizedLang.contains("ca") -> "en-CA" // English (Canada)
                // en-in gives en-IN, while any English tag without these regions, such as en or
                // en-us, gives en-US.
                normalizedLang.contains("in") -> "en-IN" // English (India)
                else -> "en-US"
            }
        }
        normalizedLang.startsWith("ar") -> "ar-AE"
        normalizedLang.startsWith("de") -> "de-DE"
        normalizedLang.startsWith("es") -> "es-ES"
        normalizedLang.startsWith("fr") -> "fr-FR"
        normalizedLang.startsWith("pt") -> "pt-PT"
        normalizedLang.startsWith("it") -> "it-IT"
        normalizedLang.startsWith("ja") -> "ja-JP"
        normalizedLang.startsWith("ko") -> "ko-KR"
        normalizedLang.startsWith("hi") -> "hi-IN"
        normalizedLang.startsWith("th") -> "th-TH"
        // Both in and iw (below) are the legacy codes Java once used for Indonesian and Hebrew, so
        // either form of each is accepted.
        normalizedLang.startsWith("id") || normalizedLang.startsWith("in") -> "id-ID"
        normalizedLang.startsWith("vi") -> "vi-VN"
        normalizedLang.startsWith("tr") -> "tr-TR"
        normalizedLang.startsWith("pl") -> "pl-PL"
        normalizedLang.startsWith("nl") -> "nl-NL"
        normalizedLang.startsWith("ru") -> "ru-RU"
        normalizedLang.startsWith("uk") -> "uk-UA"
        normalizedLang.startsWith("cs") -> "cs-CZ"
        normalizedLang.startsWith("ro") -> "ro-RO"
        normalizedLang.startsWith("sk") -> "sk-SK"
        normalizedLang.startsWith("sl") -> "sl-SI"
        normalizedLang.startsWith("hu") -> "hu-HU"
        normalizedLang.startsWith("el") -> "el-GR"
        normalizedLang.startsWith("he") || normalizedLang.startsWith("iw") -> "he-IL"
        normalizedLang.startsWith("ur") -> "ur-IN"
        else -> "en-US"
    }
}
