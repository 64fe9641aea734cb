/*
 * Picks a text-to-speech voice name for a locale tag and writes it into a Speech SDK SpeechConfig.
 * A static table is built once during class initialization and then made unmodifiable; it maps
 * lower-case language-region tags to TimbreSelection voice lists. applyLocale trims and lowercases
 * the caller's tag and tries it as an exact key. Failing that, it tries the text before the first
 * hyphen, then falls back to en-US-JennyNeural, and sets the first voice of the chosen list on the
 * config held by the instance. A separate public set lists lower-case tags much like the table's
 * keys, and applyLocale does not read it.
 */
package com.branorel.smart.base.audio.speech;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Each instance holds one SpeechConfig and changes it on every applyLocale call. The static table
 * is shared by all instances and is read-only once class initialization finishes.
 */
public class TtsVoiceMapper {
    /**
     * Keys are the lower-case tags applyLocale looks up. applyLocale reads each value's voiceNames
     * at index 0, so every array here is non-empty, and entries with several names contribute only
     * their first there.
     */
    public static final Map<String, TimbreSelection> VOICES_BY_LOCALE;

    static {
        // The table is filled as a plain HashMap and wrapped at the end of this block. A repeated
        // key here would silently replace the earlier entry, since HashMap.put overwrites.
        Map<String, TimbreSelection> map = new HashMap<>();
        // Arabic
        map.put("ar-ae", new TimbreSelection(new String[]{"ar-AE-FatimaNeural"}));
        // Each Arabic regional tag is its own key and is reached only by that exact tag. An
        // unlisted 'ar-xx' splits to 'ar', which has no key, so it gets the English default.
        map.put("ar-bh", new TimbreSelection(new String[]{"ar-BH-LailaNeural"}));
        map.put("ar-dz", new TimbreSelection(new String[]{"ar-DZ-AminaNeural"}));
        map.put("ar-eg", new TimbreSelection(new String[]{"ar-EG-SalmaNeural"}));
        // 'ar-il' reuses the ar-AE voice rather than a voice named for its own region, so a key
        // and its voice prefix need not match.
        map.put("ar-il", new TimbreSelection(new String[]{"ar-AE-FatimaNeural"}));
        map.put("ar-iq", new TimbreSelection(new String[]{"ar-IQ-RanaNeural"}));
        map.put("ar-jo", new TimbreSelection(new String[]{"ar-JO-SanaNeural"}));
        map.put("ar-kw", new TimbreSelection(new String[]{"ar-KW-NouraNeural"}));
        map.put("ar-lb", new TimbreSelection(new String[]{"ar-LB-LaylaNeural"}));
        map.put("ar-ly", new TimbreSelection(new String[]{"ar-LY-ImanNeural"}));
        map.put("ar-ma", new TimbreSelection(new String[]{"ar-MA-MounaNeural"}));
        map.put("ar-om", new TimbreSelection(new String[]{"ar-OM-AyshaNeural"}));
        // Like 'ar-il', 'ar-ps' resolves to ar-AE-FatimaNeural.
        map.put("ar-ps", new TimbreSelection(new String[]{"ar-AE-FatimaNeural"}));
        map.put("ar-qa", new TimbreSelection(new String[]{"ar-QA-AmalNeural"}));
        map.put("ar-sa", new TimbreSelection(new String[]{"ar-SA-ZariyahNeural"}));
        map.put("ar-sy", new TimbreSelection(new String[]{"ar-SY-AmanyNeural"}));
        map.put("ar-tn", new TimbreSelection(new String[]{"ar-TN-ReemNeural"}));
        map.put("ar-ye", new TimbreSelection(new String[]{"ar-YE-MaryamNeural"}));
        // Azeri
        map.put("az-az", new TimbreSelection(new String[]{"az-AZ-BanuNeural"}));
        // Assamese-Indian
        map.put("as-in", new TimbreSelection(new String[]{"as-IN-YashicaNeural"}));
        // Bosnian
        map.put("bs-ba", new TimbreSelection(new String[]{"bs-BA-VesnaNeural"}));
        // Catalan
        map.put("ca-es", new TimbreSelection(new String[]{"ca-ES-JoanaNeural"}));
        // Welsh
        map.put("cy-gb", new TimbreSelection(new String[]{"cy-GB-NiaNeural"}));
        // English
        map.put(
                "en-au",
                new TimbreSelection(new String[]{"en-AU-NatashaNeural", "en-AU-WilliamNeural"})
        );
        // In multi-voice entries the order decides the outcome, because applyLocale takes index 0.
        // So 'en-ca' sets en-CA-ClaraNeural, and en-CA-LiamNeural is never applied there.
        map.put(
                "en-ca",
                new TimbreSelection(new String[]{"en-CA-ClaraNeural", "en-CA-LiamNeural"})
        );
        map.put(
                "en-gb",
                new TimbreSelection(new String[]{"en-GB-LibbyNeural", "en-GB-RyanNeural"})
        );
        map.put(
                "en-hk",
                new TimbreSelection(new String[]{"en-HK-YanNeural", "en-HK-SamNeural"})
        );
        map.put(
                "en-ie",
                new TimbreSelection(new String[]{"en-IE-EmilyNeural", "en-IE-ConnorNeural"})
        );
        map.put(
                "en-in",
                new TimbreSelection(new String[]{"en-IN-NeerjaNeural", "en-IN-ArjunIndicNeural"})
        );
        map.put(
                "en-ke",
                new TimbreSelection(new String[]{"en-KE-AsiliaNeural", "en-KE-ChilembaNeural"})
        );
        map.put(
                "en-ng",
                new TimbreSelection(new String[]{"en-NG-EzinneNeural", "en-NG-AbeoNeural"})
        );
        map.put(
                "en-nz",
                new TimbreSelection(new String[]{"en-NZ-MollyNeural", "en-NZ-MitchellNeural"})
        );
        map.put(
                "en-ph",
                new TimbreSelection(new String[]{"en-PH-RosaNeural", "en-PH-JamesNeural"})
        );
        map.put(
                "en-sg",
                new TimbreSelection(new String[]{"en-SG-LunaNeural", "en-SG-WayneNeural"})
        );
        map.put(
                "en-tz",
                new TimbreSelection(new String[]{"en-TZ-ImaniNeural", "en-TZ-ElimuNeural"})
        );
        // This is the only four-name entry. Its index 0, en-US-JennyNeural, is the same name
        // applyLocale uses as its default, so 'en-us' and an unmatched tag end up with the same
        // voice.
        map.put(
                "en-us",
                new TimbreSelection(new String[]{
                        "en-US-JennyNeural",
                        "en-US-GuyNeural",
                        "en-US-AvaNeural",
                        "en-US-AndrewNeural"
                })
        );
        map.put(
                "en-za",
                new TimbreSelection(new String[]{"en-ZA-LeahNeural", "en-ZA-LukeNeural"})
        );
        // Spanish
        map.put(
                "es-ar",
                new TimbreSelection(new String[]{"es-AR-ElenaNeural", "es-AR-TomasNeural"})
        );
        map.put(
                "es-bo",
                new TimbreSelection(new String[]{"es-BO-SofiaNeural", "es-BO-MarceloNeural"})
        );
        map.put(
                "es-cl",
                new TimbreSelection(new String[]{
                        "es-CL-CatalinaNeural",
                        "es-CL-LorenzoNeural"
                })
        );
        map.put(
                "es-co",
                new TimbreSelection(new String[]{"es-CO-SalomeNeural", "es-CO-GonzaloNeural"})
        );
        map.put(
                "es-cr",
                new TimbreSelection(new String[]{"es-CR-MariaNeural", "es-CR-JuanNeural"})
        );
        map.put(
                "es-cu",
                new TimbreSelection(new String[]{"es-CU-BelkysNeural", "es-CU-ManuelNeural"})
        );
        map.put(
                "es-do",
                new TimbreSelection(new String[]{"es-DO-RamonaNeural", "es-DO-EmilioNeural"})
        );
        map.put(
                "es-ec",
                new TimbreSelection(new String[]{"es-EC-AndreaNeural", "es-EC-LuisNeural"})
        );
        // An unlisted Spanish tag such as 'es-xx' splits to 'es', which is not a key. It therefore
        // gets the English default rather than a Spanish voice.
        map.put(
                "es-es",
                new TimbreSelection(new String[]{"es-ES-ElviraNeural", "es-ES-AlvaroNeural"})
        );
        map.put(
                "es-gq",
                new TimbreSelection(new String[]{
                        "es-GQ-TeresaNeural",
                        "es-GQ-JavierNeural"
                })
        );
        map.put(
                "es-gt",
                new TimbreSelection(new String[]{"es-GT-MartaNeural", "es-GT-AndresNeural"})
        );
        map.put(
                "es-hn",
                new TimbreSelection(new String[]{"es-HN-KarlaNeural", "es-HN-CarlosNeural"})
        );
        map.put(
                "es-mx",
                new TimbreSelection(new String[]{"es-MX-DaliaNeural", "es-MX-JorgeNeural"})
        );
        map.put(
                "es-ni",
                new TimbreSelection(new String[]{
                        "es-NI-YolandaNeural",
                        "es-NI-FedericoNeural"
                })
        );
        map.put(
                "es-pa",
                new TimbreSelection(new String[]{
                        "es-PA-MargaritaNeural",
                        "es-PA-RobertoNeural"
                })
        );
        map.put(
                "es-pe",
                new TimbreSelection(new String[]{"es-PE-CamilaNeural", "es-PE-AlexNeural"})
        );
        map.put(
                "es-pr",
                new TimbreSelection(new String[]{"es-PR-KarinaNeural", "es-PR-VictorNeural"})
        );
        map.put(
                "es-py",
                new TimbreSelection(new String[]{"es-PY-TaniaNeural", "es-PY-MarioNeural"})
        );
        map.put(
                "es-sv",
                new TimbreSelection(new String[]{
                        "es-SV-LorenaNeural",
                        "es-SV-RodrigoNeural"
                })
        );
        // 'es-us' and 'en-us' share a region but map to voices of different languages, because the
        // whole tag is matched.
        map.put(
                "es-us",
                new TimbreSelection(new String[]{
                        "es-US-PalomaNeural",
                        "es-US-AlonsoNeural"
                })
        );
        map.put(
                "es-uy",
                new TimbreSelection(new String[]{
                        "es-UY-ValentinaNeural",
                        "es-UY-MateoNeural"
                })
        );
        map.put(
                "es-ve",
                new TimbreSelection(new String[]{
                        "es-VE-PaolaNeural",
                        "es-VE-SebastianNeural"
                })
        );
        // French
        map.put(
                "fr-be",
                new TimbreSelection(new String[]{"fr-BE-CharlineNeural", "fr-BE-GerardNeural"})
        );
        map.put(
                "fr-ca",
                new TimbreSelection(new String[]{"fr-CA-SylvieNeural", "fr-CA-JeanNeural"})
        );
        map.put(
                "fr-ch",
                new TimbreSelection(new String[]{"fr-CH-ArianeNeural", "fr-CH-FabriceNeural"})
        );
        // A bare 'fr' is not a key, and splitting it on a hyphen returns 'fr' unchanged. It
        // therefore gets en-US-JennyNeural rather than this entry.
        map.put(
                "fr-fr",
                new TimbreSelection(new String[]{"fr-FR-DeniseNeural", "fr-FR-HenriNeural"})
        );
        // Portuguese
        map.put(
                "pt-br",
                new TimbreSelection(new String[]{
                        "pt-BR-FranciscaNeural",
                        "pt-BR-AntonioNeural"
                })
        );
        map.put(
                "pt-pt",
                new TimbreSelection(new String[]{"pt-PT-RaquelNeural", "pt-PT-DuarteNeural"})
        );
        // German
        map.put(
                "de-at",
                new TimbreSelection(new String[]{"de-AT-IngridNeural", "de-AT-JonasNeural"})
        );
        // 'de-ch', 'fr-ch' and 'it-ch' share a region, and of these only 'it-ch' borrows another
        // region's voices.
        map.put(
                "de-ch",
                new TimbreSelection(new String[]{"de-CH-LeniNeural", "de-CH-JanNeural"})
        );
        map.put(
                "de-de",
                new TimbreSelection(new String[]{"de-DE-KatjaNeural", "de-DE-ConradNeural"})
        );
        // Italian
        map.put(
                "it-it",
                new TimbreSelection(new String[]{"it-IT-ElsaNeural", "it-IT-DiegoNeural"})
        );
        // 'it-ch' reuses the it-IT voice pair, so this tag sets it-IT-ElsaNeural.
        map.put(
                "it-ch",
                new TimbreSelection(new String[]{"it-IT-ElsaNeural", "it-IT-DiegoNeural"})
        );
        // Finnish
        map.put(
                "fi-fi",
                new TimbreSelection(new String[]{"fi-FI-SelmaNeural"})
        );
        // Bulgarian
        map.put(
                "bg-bg",
                new TimbreSelection(new String[]{"bg-BG-KalinaNeural"})
        );
        // Croatian
        map.put(
                "hr-hr",
                new TimbreSelection(new String[]{"hr-HR-GabrijelaNeural"})
        );
        // Czech
        map.put(
                "cs-cz",
                new TimbreSelection(new String[]{"cs-CZ-VlastaNeural"})
        );
        // Slovak
        map.put(
                "sk-sk",
                new TimbreSelection(new String[]{"sk-SK-ViktoriaNeural"})
        );
        // Slovenian
        map.put(
                "sl-si",
                new TimbreSelection(new String[]{"sl-SI-PetraNeural"})
        );
        // Hungarian
        map.put(
                "hu-hu",
                new TimbreSelection(new String[]{"hu-HU-NoemiNeural"})
        );
        // Polish
        map.put(
                "pl-pl",
                new TimbreSelection(new String[]{"pl-PL-ZofiaNeural"})
        );
        // Romanian
        map.put(
                "ro-ro",
                new TimbreSelection(new String[]{"ro-RO-AlinaNeural"})
        );
        // Russian
        map.put(
                "ru-ru",
                new TimbreSelection(new String[]{"ru-RU-SvetlanaNeural", "ru-RU-DmitryNeural"})
        );
        // Serbian
        map.put(
                "sr-rs",
                new TimbreSelection(new String[]{"sr-RS-SophieNeural"})
        );
        // Ukrainian
        map.put(
                "uk-ua",
                new TimbreSelection(new String[]{"uk-UA-PolinaNeural"})
        );
        // Greek
        map.put(
                "el-gr",
                new TimbreSelection(new String[]{"el-GR-AthinaNeural"})
        );
        // Danish
        map.put(
                "da-dk",
                new TimbreSelection(new String[]{"da-DK-ChristelNeural", "da-DK-JeppeNeural"})
        );
        // Norwegian
        map.put(
                "no-no",
                new TimbreSelection(new String[]{"no-NO-FinnNeural"})
        );
        // Swedish
        map.put(
                "sv-se",
                new TimbreSelection(new String[]{"sv-SE-SofieNeural"})
        );
        // Dutch
        map.put(
                "nl-nl",
                new TimbreSelection(new String[]{"nl-NL-ColetteNeural", "nl-NL-MaartenNeural"})
        );
        // 'nl-be' and 'nl-nl' are separate keys with different voices, and only the exact tag
        // chooses between them.
        map.put(
                "nl-be",
                new TimbreSelection(new String[]{"nl-BE-DenaNeural", "nl-BE-ArnaudNeural"})
        );
        // Indic languages
        map.put("hi-in", new TimbreSelection(new String[]{"hi-IN-SwaraNeural"}));
        // 'bn-in' and 'bn-bd' share a language but map to different voices. An unlisted 'bn-xx'
        // falls through to the English default.
        map.put("bn-in", new TimbreSelection(new String[]{"bn-IN-TanishaaNeural"}));
        map.put("bn-bd", new TimbreSelection(new String[]{"bn-BD-NabanitaNeural"}));
        map.put("ta-in", new TimbreSelection(new String[]{"ta-IN-PallaviNeural"}));
        map.put("te-in", new TimbreSelection(new String[]{"te-IN-ShrutiNeural"}));
        map.put("ml-in", new TimbreSelection(new String[]{"ml-IN-SobhanaNeural"}));
        map.put("gu-in", new TimbreSelection(new String[]{"gu-IN-DhwaniNeural"}));
        map.put("kn-in", new TimbreSelection(new String[]{"kn-IN-SapnaNeural"}));
        map.put("pa-in", new TimbreSelection(new String[]{"pa-IN-VaaniNeural"}));
        map.put("si-lk", new TimbreSelection(new String[]{"si-LK-ThiliniNeural"}));
        map.put("ne-np", new TimbreSelection(new String[]{"ne-NP-HemkalaNeural"}));
        // SEA languages
        map.put("id-id", new TimbreSelection(new String[]{"id-ID-GadisNeural"}));
        map.put("jv-id", new TimbreSelection(new String[]{"jv-ID-GadisNeural"}));
        map.put("su-id", new TimbreSelection(new String[]{"su-ID-DewiNeural"}));
        map.put("km-kh", new TimbreSelection(new String[]{"km-KH-SreymomNeural"}));
        map.put("lo-la", new TimbreSelection(new String[]{"lo-LA-KeomanyNeural"}));
        map.put("my-mm", new TimbreSelection(new String[]{"my-MM-NilarNeural"}));
        map.put("ms-my", new TimbreSelection(new String[]{"ms-MY-YasminNeural", "ms-MY-OsmanNeural"}));
        map.put("mn-mn", new TimbreSelection(new String[]{"mn-MN-YesuiNeural"}));
        // The language part here has three letters. The fallback split on the first hyphen still
        // isolates 'fil', but there is no bare 'fil' key, so other 'fil-' tags get the default
        // voice.
        map.put("fil-ph", new TimbreSelection(new String[]{"fil-PH-AngeloNeural"}));
        map.put("th-th", new TimbreSelection(new String[]{"th-TH-PremwadeeNeural", "th-TH-NiwatNeural"}));
        map.put("vi-vn", new TimbreSelection(new String[]{"vi-VN-HoaiMyNeural"}));
        // Other languages
        map.put("af-za", new TimbreSelection(new String[]{"af-ZA-AdriNeural"}));
        map.put("sw-ke", new TimbreSelection(new String[]{"sw-KE-ZuriNeural"}));
        map.put("am-et", new TimbreSelection(new String[]{"am-ET-MekdesNeural"}));
        // Chinese Mandarin
        map.put("zh", new TimbreSelection(new String[]{"zh-CN-XiaoxiaoNeural", "zh-CN-YunxiNeural"}));
        map.put("zh-cn", new TimbreSelection(new String[]{"zh-CN-XiaoxiaoNeural", "zh-CN-YunxiNeural"}));
        // applyLocale lowercases before lookup, so the input 'zh-Hans-CN' becomes 'zh-hans-cn',
        // which does not equal this mixed-case key. It then splits to 'zh' and still gets
        // zh-CN-XiaoxiaoNeural.
        map.put("zh-Hans-CN", new TimbreSelection(new String[]{"zh-CN-XiaoxiaoNeural", "zh-CN-YunxiNeural"}));
        map.put("zh-hk", new TimbreSelection(new String[]{"zh-HK-HiuGaaiNeural"}));
        // 'zh-hk' and 'zh-hant-hk' share one voice. Any other 'zh-' tag not listed, such as
        // 'zh-hant-mo', falls back to the 'zh' entry, not this one.
        map.put("zh-hant-hk", new TimbreSelection(new String[]{"zh-HK-HiuGaaiNeural"}));
        map.put("zh-tw", new TimbreSelection(new String[]{"zh-TW-HsiaoChenNeural"}));
        // Three-part keys must match whole. 'zh-cn-other' misses, and the split on the first
        // hyphen takes 'zh', not 'zh-cn'.
        map.put(
                "zh-cn-shandong",
                new TimbreSelection(new String[]{"zh-CN-shandong-YunNeural"})
        );
        map.put(
                "zh-cn-sichuan",
                new TimbreSelection(new String[]{"zh-CN-sichuan-YunNeural"})
        );
        // Other languages
        map.put(
                "ja-jp",
                new TimbreSelection(new String[]{"ja-JP-NanamiNeural", "ja-JP-KeitaNeural"})
        );
        map.put(
                "ko-kr",
                new TimbreSelection(new String[]{"ko-KR-SunHiNeural", "ko-KR-InJoonNeural"})
        );
        map.put(
                "or-in",
                new TimbreSelection(new String[]{"or-IN-SubhasiniNeural"})
        );
        // 'nb-no' and 'no-no' are distinct keys with different voices, so the tag passed decides
        // which one is set.
        map.put(
                "nb-no",
                new TimbreSelection(new String[]{"nb-NO-PernilleNeural"})
        );
        map.put(
                "kk-kz",
                new TimbreSelection(new String[]{"kk-KZ-AigulNeural"})
        );
        map.put(
                "mk-mk",
                new TimbreSelection(new String[]{"mk-MK-MarijaNeural"})
        );
        map.put(
                "mr-in",
                new TimbreSelection(new String[]{"mr-IN-AarohiNeural"})
        );
        // 'af-za', 'en-za' and 'zu-za' share the 'za' region, and each resolves to its own
        // language's voice.
        map.put(
                "zu-za",
                new TimbreSelection(new String[]{"zu-ZA-ThandoNeural"})
        );
        map.put(
                "tr-tr",
                new TimbreSelection(new String[]{"tr-TR-EmelNeural"})
        );
        map.put(
                "ur-in",
                new TimbreSelection(new String[]{"ur-IN-GulNeural"})
        );
        map.put(
                "mt-mt",
                new TimbreSelection(new String[]{"mt-MT-GraceNeural"})
        );
        // 'he-il' and 'ar-il' share a region but are matched on the full tag, so each gets its own
        // language's voice.
        map.put(
                "he-il",
                new TimbreSelection(new String[]{"he-IL-HilaNeural"})
        );
        map.put(
                "hy-am",
                new TimbreSelection(new String[]{"hy-AM-AnahitNeural"})
        );
        map.put(
                "is-is",
                new TimbreSelection(new String[]{"is-IS-GudrunNeural"})
        );
        map.put(
                "ka-ge",
                new TimbreSelection(new String[]{"ka-GE-EkaNeural"})
        );
        map.put(
                "lt-lt",
                new TimbreSelection(new String[]{"lt-LT-OnaNeural"})
        );
        map.put(
                "lv-lv",
                new TimbreSelection(new String[]{"lv-LV-EveritaNeural"})
        );
        map.put(
                "so-so",
                new TimbreSelection(new String[]{"so-SO-UbaxNeural"})
        );
        map.put(
                "sq-al",
                new TimbreSelection(new String[]{"sq-AL-AnilaNeural"})
        );
        // Insertion position has no effect on lookup. 'sw-tz' is added far from 'sw-ke', and the
        // two keep distinct voices.
        map.put(
                "sw-tz",
                new TimbreSelection(new String[]{"sw-TZ-RehemaNeural"})
        );
        map.put(
                "ps-af",
                new TimbreSelection(new String[]{"ps-AF-LatifaNeural"})
        );
        map.put(
                "ga-ie",
                new TimbreSelection(new String[]{"ga-IE-OrlaNeural"})
        );
        map.put(
                "fa-ir",
                new TimbreSelection(new String[]{"fa-IR-DilaraNeural"})
        );
        map.put(
                "eu-es",
                new TimbreSelection(new String[]{"eu-ES-AinhoaNeural"})
        );
        // SUPPORTED_LOCALES is a separate literal list, so a tag added to this table is not added
        // there automatically.
        map.put(
                "et-ee",
                new TimbreSelection(new String[]{"et-EE-AnuNeural"})
        );
        // Default fallback
        map.put("not-support", new TimbreSelection(new String[]{"en-US-JennyNeural"}));

        // After this, put or remove on the map throws UnsupportedOperationException. The
        // 'not-support' entry is reached only by input that normalizes to 'not-support', since
        // splitting it gives 'not', which is not a key. Its voice equals the default applyLocale
        // builds inline.
        VOICES_BY_LOCALE = Collections.unmodifiableMap(map);
    }

    // Lower-case locale tags that have a voice mapping
    public static final HashSet<String> SUPPORTED_LOCALES = new HashSet<>(Arrays.asList(
            // Arabic
            "ar-ae",
            "ar-bh",
            "ar-dz",
            "ar-eg",
            "ar-il",
            "ar-iq",
            "ar-jo",
            "ar-kw",
            "ar-lb",
            "ar-ly",
            "ar-ma",
            "ar-om",
            "ar-ps",
            "ar-qa",
            "ar-sa",
            "ar-sy",
            "ar-tn",
            "ar-ye",
            // Azeri
            "az-az",
            // Assamese-Indian
            "as-in",
            // Bosnian
            "bs-ba",
            // Catalan
            "ca-es",
            // Welsh
            "cy-gb",
            // English
            "en-au",
            "en-ca",
            "en-gb",
            "en-hk",
            "en-ie",
            "en-in",
            "en-ke",
            "en-ng",
            "en-nz",
            "en-ph",
            "en-sg",
            "en-tz",
            "en-us",
            "en-za",
            // Spanish
            "es-ar",
            "es-bo",
            "es-cl",
            "es-co",
            "es-cr",
            "es-cu",
            "es-do",
            "es-ec",
            "es-es",
            "es-gq",
            "es-gt",
            "es-hn",
            "es-mx",
            "es-ni",
            "es-pa",
            "es-pe",
            "es-pr",
            "es-py",
            "es-sv",
            "es-us",
            "es-uy",
            "es-ve",
            // French
            "fr-be",
            "fr-ca",
            "fr-ch",
            "fr-fr",
            // Portuguese
            "pt-br",
            "pt-pt",
            // German
            "de-at",
            "de-ch",
            "de-de",
            // Italian
            "it-it",
            "it-ch",
            // Finnish
            "fi-fi",
            // Bulgarian
            "bg-bg",
            // Croatian
            "hr-hr",
            // Czech
            "cs-cz",
            // Slovak
            "sk-sk",
            // Slovenian
            "sl-si",
            // Hungarian
            "hu-hu",
            // Polish
            "pl-pl",
            // Romanian
            "ro-ro",
            // Russian
            "ru-ru",
            // Serbian
            "sr-rs",
            // Ukrainian
            "uk-ua",
            // Greek
            "el-gr",
            // Danish
            "da-dk",
            // Norwegian
            "no-no",
            // Swedish
            "sv-se",
            // Dutch
            "nl-nl",
            "nl-be",
            // Indic languages
            "hi-in",
            "bn-in",
            "bn-bd",
            "ta-in",
            "te-in",
            "ml-in",
            "gu-in",
            "kn-in",
            "pa-in",
            "si-lk",
            "ne-np",
            // SEA Languages
            "id-id",
            "jv-id",
            "su-id",
            "km-kh",
            "lo-la",
            "my-mm",
            "ms-my",
            "mn-mn",
            "fil-ph",
            "th-th",
            "vi-vn",
            // Other languages
            "af-za",
            "sw-ke",
            "am-et",
            // Chinese mandarin
            "zh",
            "zh-cn",
            "zh-hans-cn",
            "zh-hk",
            "zh-hant-hk",
            "zh-tw",
            "zh-cn-shandong",
            "zh-cn-sichuan",
            // Other languages
            "ja-jp",
            "ko-kr",
            "or-in",
            "nb-no",
            "kk-kz",
            "mk-mk",
            "mr-in",
            "zu-za",
            "tr-tr",
            "ur-in",
            "mt-mt",
            "he-il",
            "hy-am",
            "is-is",
            "ka-ge",
            "lt-lt",
            "lv-lv",
            "so-so",
            "sq-al",
            "sw-tz",
            "ps-af",
            "ga-ie",
            "fa-ir",
            "eu-es",
            "et-ee"
    ));

    /**
     * This is the only instance state. Each applyLocale call overwrites its synthesis voice name,
     * so the last call wins.
     */
    public final SpeechConfig speechConfig;

    /**
     * The constructor accepts null without a check. With a null config, applyLocale's first call
     * throws a NullPointerException that its own catch absorbs, so no voice is set and no error
     * reaches the caller.
     */
    public TtsVoiceMapper(SpeechConfig speechConfig) {
        this.speechConfig = speechConfig;
    }

    /**
     * The voice is resolved in three steps: an exact match on the trimmed lower-case tag, then the
     * text before the first hyphen, then en-US-JennyNeural. For example, ' EN-GB ' becomes 'en-gb'
     * and sets en-GB-LibbyNeural. 'en-xx' misses, splits to 'en', which is not a key, and sets the
     * default.
     */
    public final void applyLocale(String locale) {
        TimbreSelection timbreSelection;
        // Null or whitespace-only input skips the table and goes straight to the default voice.
        // The null test must come first, since calling trim on null throws.
        if (locale == null || locale.trim().isEmpty()) {
            timbreSelection = new TimbreSelection(new String[]{"en-US-JennyNeural"});
        } else {
            // Keys are lower-case, so lowercasing lets 'De-DE' match 'de-de'. Trimming strips
            // padding such as a trailing newline.
            var normalized = locale.trim().toLowerCase();
            // containsKey guards the get, and every stored value is non-null, so a hit always
            // yields a usable selection.
            if (VOICES_BY_LOCALE.containsKey(normalized)) {
                timbreSelection = VOICES_BY_LOCALE.get(normalized);
            } else {
                // Fall back to the bare language code, then to the default voice
                String languageTag = normalized.split("-", 2)[0];
                // split with limit 2 keeps only the text before the first hyphen, and a tag with
                // no hyphen comes back whole. So 'ja' misses twice and gets the default. The
                // default selection here is constructed on every pass through this branch, whether
                // or not it is used.
                timbreSelection = VOICES_BY_LOCALE.getOrDefault(
                        languageTag,
                        new TimbreSelection(new String[]{"en-US-JennyNeural"})
                );
            }
        }
        try {
            // Only voiceNames[0] is applied, so the remaining names in a selection have no effect
            // here.
            speechConfig.setSpeechSynthesisVoiceName(timbreSelection.voiceNames[0]);
        } catch (Exception e) {
            // On an exception, the identical call is repeated once outside any try, so a second
            // failure propagates to the caller. When speechConfig is null, the retry is skipped
            // and the method returns normally.
            if (speechConfig != null) {
                speechConfig.setSpeechSynthesisVoiceName(timbreSelection.voiceNames[0]);
            }
        }
    }

}
