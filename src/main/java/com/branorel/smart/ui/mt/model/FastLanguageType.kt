/*
 * Lists selectable languages, each carrying three strings: a label taken from string resources,
 * the language's own name written in that language, and a hyphenated language-region tag such as
 * "pt-BR". The label is fetched through resString while the enum class initializes, whereas the
 * other two strings are literals fixed in source. Entries are declared in ascending order of their
 * code, so values() and ordinal follow tag order rather than the localized label. Several
 * languages appear more than once, split by region, and each such variant has its own constant and
 * code.
 */
package com.branorel.smart.ui.mt.model

import com.branorel.smart.R
import com.branorel.smart.base.view.resString

/**
 * Constant names such as Arabic_AE are not the tags, so valueOf expects the constant name; finding
 * an entry from a tag such as "ar-AE" means matching the code field, and because no two entries
 * share a code, such a match yields at most one entry. displayName is resolved once per entry at
 * class initialization, so a later change of app language does not refresh it within the same
 * process.
 */
enum class FastLanguageType(val displayName: String, val nativeName: String, val code: String) {
    /**
     * First constant, ordinal 0; inserting a constant above any other shifts that one's ordinal,
     * so a value kept by ordinal would then name a different language.
     */
    Afrikaans(resString(R.string.language_select_1), "Afrikaans", "af-ZA"),
    Amharic(resString(R.string.language_select_3), "አማርኛ", "am-ET"),
    /**
     * Arabic is split by country: each region gets its own constant and tag, while nativeName
     * differs only in the parenthesized country.
     */
    Arabic_AE(resString(R.string.language_select_4), "العربية (الإمارات)", "ar-AE"),
    Arabic_BH(resString(R.string.language_select_5), "العربية (البحرين)", "ar-BH"),
    Arabic_EG(resString(R.string.language_select_7), "العربية (مصر)", "ar-EG"),
    Arabic_IL(resString(R.string.language_select_8), "العربية (إسرائيل)", "ar-IL"),
    Arabic_IQ(resString(R.string.language_select_9), "العربية (العراق)", "ar-IQ"),
    Arabic_JO(resString(R.string.language_select_10), "العربية (الأردن)", "ar-JO"),
    Arabic_KW(resString(R.string.language_select_11), "العربية (الكويت)", "ar-KW"),
    Arabic_LB(resString(R.string.language_select_12), "العربية (لبنان)", "ar-LB"),
    Arabic_LY(resString(R.string.language_select_13), "العربية (ليبيا)", "ar-LY"),
    Arabic_MA(resString(R.string.language_select_14), "العربية (المغرب)", "ar-MA"),
    Arabic_OM(resString(R.string.language_select_15), "العربية (عُمان)", "ar-OM"),
    Arabic_PS(resString(R.string.language_select_16), "العربية (فلسطين)", "ar-PS"),
    Arabic_QA(resString(R.string.language_select_17), "العربية (قطر)", "ar-QA"),
    Arabic_SA(resString(R.string.language_select_18), "العربية (السعودية)", "ar-SA"),
    Arabic_SY(resString(R.string.language_select_19), "العربية (سوريا)", "ar-SY"),
    Azerbaijani(resString(R.string.language_select_24), "Azərbaycan dili", "az-AZ"),
    Bengali(resString(R.string.language_select_26), "বাংলা", "bn-IN"),
    Czech(resString(R.string.language_select_35), "Čeština", "cs-CZ"),
    Danish(resString(R.string.language_select_36), "Dansk", "da-DK"),
    /**
     * German comes before English because de precedes en in tag order, even though the constant
     * names would sort English first.
     */
    German_AT(resString(R.string.language_select_63), "Deutsch (Österreich)", "de-AT"),
    German_CH(resString(R.string.language_select_64), "Deutsch (Schweiz)", "de-CH"),
    German_DE(resString(R.string.language_select_65), "Deutsch (Deutschland)", "de-DE"),
    English_AU(resString(R.string.language_select_39), "English (Australia)", "en-AU"),
    English_CA(resString(R.string.language_select_40), "English (Canada)", "en-CA"),
    English_GB(resString(R.string.language_select_41), "English (UK)", "en-GB"),
    English_GH(resString(R.string.language_select_42), "English (Ghana)", "en-GH"),
    English_HK(resString(R.string.language_select_43), "English (Hong Kong)", "en-HK"),
    English_IE(resString(R.string.language_select_44), "English (Ireland)", "en-IE"),
    English_IN(resString(R.string.language_select_45), "English (India)", "en-IN"),
    English_KE(resString(R.string.language_select_46), "English (Kenya)", "en-KE"),
    English_NG(resString(R.string.language_select_47), "English (Nigeria)", "en-NG"),
    English_NZ(resString(R.string.language_select_48), "English (New Zealand)", "en-NZ"),
    English_PH(resString(R.string.language_select_49), "English (Philippines)", "en-PH"),
    English_SG(resString(R.string.language_select_50), "English (Singapore)", "en-SG"),
    English_TZ(resString(R.string.language_select_51), "English (Tanzania)", "en-TZ"),
    English_US(resString(R.string.language_select_52), "English (United States)", "en-US"),
    English_ZA(resString(R.string.language_select_53), "English (South Africa)", "en-ZA"),
    /**
     * Spanish constants run from es-AR to es-VE by region subtag; Spanish_US keeps the es language
     * subtag with a US region, so it stays distinct from English_US (en-US).
     */
    Spanish_AR(resString(R.string.language_select_110), "Español (Argentina)", "es-AR"),
    Spanish_BO(resString(R.string.language_select_111), "Español (Bolivia)", "es-BO"),
    Spanish_CL(resString(R.string.language_select_112), "Español (Chile)", "es-CL"),
    Spanish_CO(resString(R.string.language_select_113), "Español (Colombia)", "es-CO"),
    Spanish_CR(resString(R.string.language_select_114), "Español (Costa Rica)", "es-CR"),
    Spanish_CU(resString(R.string.language_select_115), "Español (Cuba)", "es-CU"),
    Spanish_DO(resString(R.string.language_select_116), "Español (República Dominicana)", "es-DO"),
    Spanish_EC(resString(R.string.language_select_117), "Español (Ecuador)", "es-EC"),
    Spanish_ES(resString(R.string.language_select_118), "Español (España)", "es-ES"),
    Spanish_GQ(resString(R.string.language_select_119), "Español (Guinea Ecuatorial)", "es-GQ"),
    Spanish_GT(resString(R.string.language_select_120), "Español (Guatemala)", "es-GT"),
    Spanish_HN(resString(R.string.language_select_121), "Español (Honduras)", "es-HN"),
    Spanish_MX(resString(R.string.language_select_122), "Español (México)", "es-MX"),
    Spanish_NI(resString(R.string.language_select_123), "Español (Nicaragua)", "es-NI"),
    Spanish_PA(resString(R.string.language_select_124), "Español (Panamá)", "es-PA"),
    Spanish_PE(resString(R.string.language_select_125), "Español (Perú)", "es-PE"),
    Spanish_PR(resString(R.string.language_select_126), "Español (Puerto Rico)", "es-PR"),
    Spanish_PY(resString(R.string.language_select_127), "Español (Paraguay)", "es-PY"),
    Spanish_SV(resString(R.string.language_select_128), "Español (El Salvador)", "es-SV"),
    Spanish_US(resString(R.string.language_select_129), "Español (Estados Unidos)", "es-US"),
    Spanish_UY(resString(R.string.language_select_130), "Español (Uruguay)", "es-UY"),
    Spanish_VE(resString(R.string.language_select_131), "Español (Venezuela)", "es-VE"),
    Estonian(resString(R.string.language_select_54), "Eesti", "et-EE"),
    Basque(resString(R.string.language_select_25), "Euskara", "eu-ES"),
    Persian(resString(R.string.language_select_98), "فارسی", "fa-IR"),
    Finnish(resString(R.string.language_select_56), "Suomi", "fi-FI"),
    /**
     * Filipino uses a three-letter language subtag, fil, which is why it sits after fi-FI:
     * comparing "fi-FI" with "fil-PH", the hyphen at the third character sorts before l.
     */
    Filipino(resString(R.string.language_select_55), "Filipino", "fil-PH"),
    French_FR(resString(R.string.language_select_60), "Français (France)", "fr-FR"),
    Irish(resString(R.string.language_select_73), "Gaeilge", "ga-IE"),
    Galician(resString(R.string.language_select_61), "Galego", "gl-ES"),
    Hebrew(resString(R.string.language_select_68), "עברית", "he-IL"),
    Hindi(resString(R.string.language_select_69), "हिन्दी", "hi-IN"),
    Hungarian(resString(R.string.language_select_70), "Magyar", "hu-HU"),
    Armenian(resString(R.string.language_select_22), "Հայերեն", "hy-AM"),
    Indonesian(resString(R.string.language_select_72), "Bahasa Indonesia", "id-ID"),
    Icelandic(resString(R.string.language_select_71), "Íslenska", "is-IS"),
    Italian_IT(resString(R.string.language_select_76), "Italiano (Italia)", "it-IT"),
    Japanese(resString(R.string.language_select_77), "日本語", "ja-JP"),
    Georgian(resString(R.string.language_select_62), "ქართული", "ka-GE"),
    Kazakh(resString(R.string.language_select_80), "Қазақ", "kk-KZ"),
    Korean(resString(R.string.language_select_84), "한국어", "ko-KR"),
    Lao(resString(R.string.language_select_85), "ລາວ", "lo-LA"),
    Lithuanian(resString(R.string.language_select_87), "Lietuvių", "lt-LT"),
    Macedonian(resString(R.string.language_select_88), "Македонски", "mk-MK"),
    Malayalam(resString(R.string.language_select_89), "മലയാളം", "ml-IN"),
    Mongolian(resString(R.string.language_select_93), "Монгол", "mn-MN"),
    Maltese(resString(R.string.language_select_91), "Malti", "mt-MT"),
    Burmese(resString(R.string.language_select_29), "မြန်မာ", "my-MM"),
    /**
     * Dutch_NL, like French_FR, Italian_IT and Chinese_CN, carries a region suffix yet is the only
     * entry for its language in this list.
     */
    Dutch_NL(resString(R.string.language_select_38), "Nederlands (Nederland)", "nl-NL"),
    Polish(resString(R.string.language_select_99), "Polski", "pl-PL"),
    Pashto(resString(R.string.language_select_97), "پښتو", "ps-AF"),
    Portuguese_BR(resString(R.string.language_select_100), "Português (Brasil)", "pt-BR"),
    Portuguese_PT(resString(R.string.language_select_101), "Português (Portugal)", "pt-PT"),
    Russian(resString(R.string.language_select_104), "Русский", "ru-RU"),
    Somali(resString(R.string.language_select_109), "Soomaali", "so-SO"),
    Albanian(resString(R.string.language_select_2), "Shqip", "sq-AL"),
    Serbian(resString(R.string.language_select_105), "Српски", "sr-RS"),
    Swedish(resString(R.string.language_select_132), "Svenska", "sv-SE"),
    /**
     * Swahili is tagged with Kenya as region, so the code names one regional variant; Bengali
     * (bn-IN) and Urdu (ur-IN) likewise fix a single region.
     */
    Swahili(resString(R.string.language_select_82), "Kiswahili", "sw-KE"),
    Thai(resString(R.string.language_select_135), "แบบไทย", "th-TH"),
    Turkish(resString(R.string.language_select_136), "Turkish (Türkiye)", "tr-TR"),
    Urdu(resString(R.string.language_select_138), "اردو", "ur-IN"),
    Uzbek(resString(R.string.language_select_139), "o'zbek", "uz-UZ"),
    Chinese_CN(resString(R.string.language_select_31), "简体中文", "zh-CN"),
    /**
     * Last constant; Kotlin accepts the trailing comma, and the enum declares no body, so nothing
     * follows the entry list.
     */
    Zulu(resString(R.string.language_select_74), "Zulu (South Africa)", "zu-ZA"),
}
