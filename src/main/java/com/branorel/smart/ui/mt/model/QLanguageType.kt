/*
 * Defines a fixed catalogue of languages. Each entry pairs a label resolved from string resources,
 * the language's name as written in that language, and a language-region tag such as "en-US".
 * There is no lookup logic here, so callers iterate the entries or read the three properties
 * directly. The labels are fetched through getString while the constants are being constructed, so
 * they are read once, on first use of the enum, and kept from then on. Entries are declared in
 * ascending order of code, which fixes both their ordinals and the order that values() returns.
 */
package com.branorel.smart.ui.mt.model

import com.branorel.smart.R
import com.branorel.smart.base.view.getString

/**
 * displayName holds whatever getString returned for the entry's resource id when the enum was
 * initialized. It is a stored val, so it is not read again if resources later resolve differently.
 * code has the form language-REGION. The language part has two letters in every entry except
 * Filipino, where "fil-PH" splits at the hyphen into "fil" and "PH", so split on '-' rather than
 * cutting at fixed positions. Each code appears on exactly one entry.
 */
enum class QLanguageType(val displayName: String, 
    /**
     * "The Real Name" in the literal normative language forms for the languages.
     */
    val nativeName: String,
    val code: String) {

    /**
     * Constants are declared in ascending order of code (af-ZA, am-ET, ar-AE and so on), so each
     * ordinal reflects that position. Adding an entry in its sorted place shifts the ordinal of
     * every entry after it. The numbers in the resource ids do not follow this order: Afrikaans
     * uses language_select_1 but Amharic uses language_select_3.
     */
    Afrikaans(getString(R.string.language_select_1), "Afrikaans", "af-ZA"),

    Amharic(getString(R.string.language_select_3), "አማርኛ", "am-ET"),

    /**
     * Arabic is split into one constant per region, and the suffix after the underscore matches
     * the region part of the code, so Arabic_AE carries "ar-AE". The other regional groups below
     * use the same naming.
     */
    Arabic_AE(getString(R.string.language_select_4), "العربية (الإمارات)", "ar-AE"),

    Arabic_BH(getString(R.string.language_select_5), "العربية (البحرين)", "ar-BH"),

    Arabic_DZ(getString(R.string.language_select_6), "العربية (الجزائر)", "ar-DZ"),

    Arabic_EG(getString(R.string.language_select_7), "العربية (مصر)", "ar-EG"),

    Arabic_IL(getString(R.string.language_select_8), "العربية (إسرائيل)", "ar-IL"),

    Arabic_IQ(getString(R.string.language_select_9), "العربية (العراق)", "ar-IQ"),

    Arabic_JO(getString(R.string.language_select_10), "العربية (الأردن)", "ar-JO"),

    Arabic_KW(getString(R.string.language_select_11), "العربية (الكويت)", "ar-KW"),

    Arabic_LB(getString(R.string.language_select_12), "العربية (لبنان)", "ar-LB"),

    Arabic_LY(getString(R.string.language_select_13), "العربية (ليبيا)", "ar-LY"),

    Arabic_MA(getString(R.string.language_select_14), "العربية (المغرب)", "ar-MA"),

    Arabic_OM(getString(R.string.language_select_15), "العربية (عُمان)", "ar-OM"),

    Arabic_PS(getString(R.string.language_select_16), "العربية (فلسطين)", "ar-PS"),

    Arabic_QA(getString(R.string.language_select_17), "العربية (قطر)", "ar-QA"),

    Arabic_SA(getString(R.string.language_select_18), "العربية (السعودية)", "ar-SA"),

    Arabic_SY(getString(R.string.language_select_19), "العربية (سوريا)", "ar-SY"),

    Arabic_TN(getString(R.string.language_select_20), "العربية (تونس)", "ar-TN"),

    Arabic_YE(getString(R.string.language_select_21), "العربية (اليمن)", "ar-YE"),

    Assamese(getString(R.string.language_select_23), "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be", "as-IN"),

    Azerbaijani(getString(R.string.language_select_24), "Azərbaycan dili", "az-AZ"),

    /**
     * Bulgarian comes before Bengali because entries are sorted by code ("bg-BG" < "bn-IN"), not
     * by constant name or English label.
     */
    Bulgarian(getString(R.string.language_select_28), "Български", "bg-BG"),

    Bengali(getString(R.string.language_select_26), "বাংলা", "bn-IN"),

    Bosnian(getString(R.string.language_select_27), "Bosanski", "bs-BA"),

    Catalan(getString(R.string.language_select_30), "Català", "ca-ES"),

    Czech(getString(R.string.language_select_35), "Čeština", "cs-CZ"),

    /**
     * Welsh sits here because of its code "cy-GB", even though its resource number, 141, is the
     * highest in the list.
     */
    Welsh(getString(R.string.language_select_141), "Cymraeg", "cy-GB"),

    Danish(getString(R.string.language_select_36), "Dansk", "da-DK"),

    German_AT(getString(R.string.language_select_63), "Deutsch (Österreich)", "de-AT"),

    German_CH(getString(R.string.language_select_64), "Deutsch (Schweiz)", "de-CH"),

    German_DE(getString(R.string.language_select_65), "Deutsch (Deutschland)", "de-DE"),

    Greek(getString(R.string.language_select_66), "Ελληνικά", "el-GR"),

    English_AU(getString(R.string.language_select_39), "English (Australia)", "en-AU"),

    English_CA(getString(R.string.language_select_40), "English (Canada)", "en-CA"),

    English_GB(getString(R.string.language_select_41), "English (UK)", "en-GB"),

    English_IE(getString(R.string.language_select_44), "English (Ireland)", "en-IE"),

    English_IN(getString(R.string.language_select_45), "English (India)", "en-IN"),

    English_KE(getString(R.string.language_select_46), "English (Kenya)", "en-KE"),

    English_NG(getString(R.string.language_select_47), "English (Nigeria)", "en-NG"),

    English_NZ(getString(R.string.language_select_48), "English (New Zealand)", "en-NZ"),

    English_PH(getString(R.string.language_select_49), "English (Philippines)", "en-PH"),

    English_SG(getString(R.string.language_select_50), "English (Singapore)", "en-SG"),

    English_TZ(getString(R.string.language_select_51), "English (Tanzania)", "en-TZ"),

    /**
     * Nothing in this enum marks English_US or any other entry as a default, so the caller must
     * choose any fallback language.
     */
    English_US(getString(R.string.language_select_52), "English (United States)", "en-US"),

    English_ZA(getString(R.string.language_select_53), "English (South Africa)", "en-ZA"),

    Spanish_AR(getString(R.string.language_select_110), "Español (Argentina)", "es-AR"),

    Spanish_BO(getString(R.string.language_select_111), "Español (Bolivia)", "es-BO"),

    Spanish_CL(getString(R.string.language_select_112), "Español (Chile)", "es-CL"),

    Spanish_CO(getString(R.string.language_select_113), "Español (Colombia)", "es-CO"),

    Spanish_CR(getString(R.string.language_select_114), "Español (Costa Rica)", "es-CR"),

    Spanish_CU(getString(R.string.language_select_115), "Español (Cuba)", "es-CU"),

    Spanish_DO(getString(R.string.language_select_116), "Español (República Dominicana)", "es-DO"),

    Spanish_EC(getString(R.string.language_select_117), "Español (Ecuador)", "es-EC"),

    Spanish_ES(getString(R.string.language_select_118), "Español (España)", "es-ES"),

    Spanish_GQ(getString(R.string.language_select_119), "Español (Guinea Ecuatorial)", "es-GQ"),

    Spanish_GT(getString(R.string.language_select_120), "Español (Guatemala)", "es-GT"),

    Spanish_HN(getString(R.string.language_select_121), "Español (Honduras)", "es-HN"),

    Spanish_MX(getString(R.string.language_select_122), "Español (México)", "es-MX"),

    Spanish_NI(getString(R.string.language_select_123), "Español (Nicaragua)", "es-NI"),

    Spanish_PA(getString(R.string.language_select_124), "Español (Panamá)", "es-PA"),

    Spanish_PE(getString(R.string.language_select_125), "Español (Perú)", "es-PE"),

    Spanish_PR(getString(R.string.language_select_126), "Español (Puerto Rico)", "es-PR"),

    Spanish_PY(getString(R.string.language_select_127), "Español (Paraguay)", "es-PY"),

    Spanish_SV(getString(R.string.language_select_128), "Español (El Salvador)", "es-SV"),

    Spanish_US(getString(R.string.language_select_129), "Español (Estados Unidos)", "es-US"),

    Spanish_UY(getString(R.string.language_select_130), "Español (Uruguay)", "es-UY"),

    Spanish_VE(getString(R.string.language_select_131), "Español (Venezuela)", "es-VE"),

    Estonian(getString(R.string.language_select_54), "Eesti", "et-EE"),

    Basque(getString(R.string.language_select_25), "Euskara", "eu-ES"),

    Persian(getString(R.string.language_select_98), "\u0641\u0627\u0631\u0633\u06cc", "fa-IR"),

    Finnish(getString(R.string.language_select_56), "Suomi", "fi-FI"),

    /**
     * String comparison places "fi-FI" before "fil-PH" because '-' sorts below 'l', which is why
     * Finnish comes before Filipino.
     */
    Filipino(getString(R.string.language_select_55), "Filipino", "fil-PH"),

    French_BE(getString(R.string.language_select_57), "Français (Belgique)", "fr-BE"),

    French_CA(getString(R.string.language_select_58), "Français (Canada)", "fr-CA"),
    /**
     * French (Switzerland)
     */
    French_CH(getString(R.string.language_select_59), "Français (Suisse)", "fr-CH"),

    French_FR(getString(R.string.language_select_60), "Français (France)", "fr-FR"),

    Irish(getString(R.string.language_select_73), "Gaeilge", "ga-IE"),

    Galician(getString(R.string.language_select_61), "Galego", "gl-ES"),

    Gujarati(getString(R.string.language_select_67), "ગુજરાતી", "gu-IN"),

    Hebrew(getString(R.string.language_select_68), "עברית", "he-IL"),

    Hindi(getString(R.string.language_select_69), "हिन्दी", "hi-IN"),

    Croatian(getString(R.string.language_select_34), "Hrvatski", "hr-HR"),

    Hungarian(getString(R.string.language_select_70), "Magyar", "hu-HU"),

    Armenian(getString(R.string.language_select_22), "Հայերեն", "hy-AM"),

    Indonesian(getString(R.string.language_select_72), "Bahasa Indonesia", "id-ID"),

    Icelandic(getString(R.string.language_select_71), "Íslenska", "is-IS"),

    Italian_CH(getString(R.string.language_select_75), "Italiano (Svizzera)", "it-CH"),

    Italian_IT(getString(R.string.language_select_76), "Italiano (Italia)", "it-IT"),

    Japanese(getString(R.string.language_select_77), "日本語", "ja-JP"),

    Georgian(getString(R.string.language_select_62), "ქართული", "ka-GE"),

    Kazakh(getString(R.string.language_select_80), "Қазақ", "kk-KZ"),

    Khmer(getString(R.string.language_select_81), "ខ្មែរ", "km-KH"),

    Kannada(getString(R.string.language_select_79), "ಕನ್ನಡ", "kn-IN"),

    Korean(getString(R.string.language_select_84), "한국어", "ko-KR"),

    Lao(getString(R.string.language_select_85), "ລາວ", "lo-LA"),

    Lithuanian(getString(R.string.language_select_87), "Lietuvių", "lt-LT"),

    Latvian(getString(R.string.language_select_86), "Latviešu", "lv-LV"),

    Macedonian(getString(R.string.language_select_88), "Македонски", "mk-MK"),

    Malayalam(getString(R.string.language_select_89), "മലയാളം", "ml-IN"),

    Mongolian(getString(R.string.language_select_93), "Монгол", "mn-MN"),

    Marathi(getString(R.string.language_select_92), "मराठी", "mr-IN"),

    Malay(getString(R.string.language_select_90), "Bahasa Melayu", "ms-MY"),

    Maltese(getString(R.string.language_select_91), "Malti", "mt-MT"),

    Burmese(getString(R.string.language_select_29), "မြန်မာ", "my-MM"),

    /**
     * Norwegian uses the tag "nb-NO", so a search for a code starting with "no" finds no entry.
     */
    Norwegian(getString(R.string.language_select_95), "Norsk", "nb-NO"),

    Nepali(getString(R.string.language_select_94), "नेपाली", "ne-NP"),

    Dutch_BE(getString(R.string.language_select_37), "Nederlands (België)", "nl-BE"),

    Dutch_NL(getString(R.string.language_select_38), "Nederlands (Nederland)", "nl-NL"),

    Odia(getString(R.string.language_select_96), "\u0b13\u0b21\u0b3c\u0b3f\u0b06", "or-IN"),

    Punjabi(getString(R.string.language_select_102), "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "pa-IN"),

    Polish(getString(R.string.language_select_99), "Polski", "pl-PL"),

    Pashto(getString(R.string.language_select_97), "پښتو", "ps-AF"),

    Portuguese_BR(getString(R.string.language_select_100), "Português (Brasil)", "pt-BR"),

    Portuguese_PT(getString(R.string.language_select_101), "Português (Portugal)", "pt-PT"),

    Romanian(getString(R.string.language_select_103), "Română", "ro-RO"),

    Russian(getString(R.string.language_select_104), "Русский", "ru-RU"),

    Sinhala(getString(R.string.language_select_106), "සිංහල", "si-LK"),

    Slovak(getString(R.string.language_select_107), "Slovenčina", "sk-SK"),

    Slovenian(getString(R.string.language_select_108), "Slovenščina", "sl-SI"),

    Somali(getString(R.string.language_select_109), "Soomaali", "so-SO"),

    Albanian(getString(R.string.language_select_2), "Shqip", "sq-AL"),

    Serbian(getString(R.string.language_select_105), "Српски", "sr-RS"),

    Swedish(getString(R.string.language_select_132), "Svenska", "sv-SE"),

    /**
     * The Swahili constant without a suffix is the Kenyan variant ("sw-KE"). The Tanzanian variant
     * is the separate Swahili_TZ, so the bare name does not cover every Swahili code.
     */
    Swahili(getString(R.string.language_select_82), "Kiswahili", "sw-KE"),

    Swahili_TZ(getString(R.string.language_select_83), "Kiswahili(Tanzania)", "sw-TZ"),

    Tamil(getString(R.string.language_select_133), "தமிழ்", "ta-IN"),

    Telugu(getString(R.string.language_select_134), "తెలుగు", "te-IN"),

    Thai(getString(R.string.language_select_135), "แบบไทย", "th-TH"),

    Turkish(getString(R.string.language_select_136), "Turkish (Türkiye)", "tr-TR"),

    Ukrainian(getString(R.string.language_select_137), "Українська", "uk-UA"),

    /**
     * Urdu is tagged with India as its region ("ur-IN"), so a code of "ur-PK" matches no entry.
     */
    Urdu(getString(R.string.language_select_138), "اردو", "ur-IN"),

    Uzbek(getString(R.string.language_select_139), "o'zbek", "uz-UZ"),

    Vietnamese(getString(R.string.language_select_140), "Vietnamese (Vietnam)", "vi-VN"),

    /**
     * The Chinese variants are told apart by region tag, zh-CN and zh-TW, not by a script subtag,
     * so no code has more than two hyphen-separated parts.
     */
    Chinese_CN(getString(R.string.language_select_31), "简体中文", "zh-CN"),

    Chinese_TW(getString(R.string.language_select_33), "繁體中文 (台湾)", "zh-TW"),

    /**
     * Zulu is the last constant and has the highest ordinal, because "zu-ZA" sorts after "zh-TW".
     */
    Zulu(getString(R.string.language_select_74), "Zulu (South Africa)", "zu-ZA")
}
