/*
 * Holds the fixed catalog of breathing exercises, their categories and the background-audio
 * choices that the breathing screens read. The method and category lists are built lazily from the
 * application's string resources the first time they are read. Their display names therefore
 * follow the locale in effect at that moment, and they are not rebuilt afterward. Categories are
 * derived from the already-filtered method list, so ids in excludedMethodIds drop out of both
 * lists. Each method's script comes either from buildPattern for plain four-phase rhythms or from
 * hand-written step lists where nostril side or repetition matters.
 */
package com.branorel.smart.ui.breath.model

import android.content.res.Configuration
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.ui.breath.util.BreathPhaseLabel
import java.util.Locale

object BreathConfigs {
    /**
     * Ids listed here are removed by the filterNot at the end of the methods builder. As a result,
     * findMethod returns null for them and no category lists them, even though their full configs
     * are still written out below.
     */
    val excludedMethodIds = setOf(
        "balance_equal_112",
        "healing_co2",
    )

    /**
     * NONE mode does no locking, so the first read should happen on a single thread; two threads
     * reading it first at the same moment could each run the builder. Reading categories forces
     * methods to build first, because every methodIds list filters methods by categoryId. Each
     * list keeps the order of methods, so "classic" gets classic_478, classic_abdominal,
     * classic_humming and classic_progressive in that order.
     */
    val categories by lazy(LazyThreadSafetyMode.NONE) {
        // QCApplication.instance must already be set when categories is first read. Resolving the
        // strings here fixes the names to the locale at first access.
        val ctx = QCApplication.instance
        // The order of this list is the order callers see the six categories in, and findCategory
        // searches it in the same order.
        listOf(
            BreathCategoryConfig(
                id = "classic",
                displayName = ctx.getString(R.string.breath_category_classic_name),
                note = ctx.getString(R.string.breath_category_classic_note),
                methodIds = methods.filter { it.categoryId == "classic" }.map { it.id }),
            BreathCategoryConfig(
                id = "focus",
                displayName = ctx.getString(R.string.breath_category_focus_name),
                note = ctx.getString(R.string.breath_category_focus_note),
                methodIds = methods.filter { it.categoryId == "focus" }.map { it.id }),
            BreathCategoryConfig(
                id = "balance",
                displayName = ctx.getString(R.string.breath_category_balance_name),
                note = ctx.getString(R.string.breath_category_balance_note),
                methodIds = methods.filter { it.categoryId == "balance" }.map { it.id }),
            BreathCategoryConfig(
                id = "healing",
                displayName = ctx.getString(R.string.breath_category_healing_name),
                note = ctx.getString(R.string.breath_category_healing_note),
                methodIds = methods.filter { it.categoryId == "healing" }.map { it.id }),
            BreathCategoryConfig(
                id = "dynamic",
                displayName = ctx.getString(R.string.breath_category_dynamic_name),
                note = ctx.getString(R.string.breath_category_dynamic_note),
                methodIds = methods.filter { it.categoryId == "dynamic" }.map { it.id }),
            BreathCategoryConfig(
                id = "tech",
                displayName = ctx.getString(R.string.breath_category_tech_name),
                note = ctx.getString(R.string.breath_category_tech_note),
                methodIds = methods.filter { it.categoryId == "tech" }.map { it.id }),
        )
    }

    /**
     * Built once per process under the same single-thread lazy rule as categories. The builder
     * writes 26 configs, and 24 remain after exclusion, 4 in each of classic, focus, balance,
     * healing, dynamic and tech. Each entry pairs a four-value BreathAnimationConfig with a
     * BreathPattern; for the buildPattern entries, both carry the same four timings.
     */
    val methods by lazy(LazyThreadSafetyMode.NONE) {
        val ctx = QCApplication.instance
        // Each category name is read once and shared by every method of that category, rather than
        // looked up per entry.
        val classicCat   = ctx.getString(R.string.breath_category_classic_name)
        val focusCat     = ctx.getString(R.string.breath_category_focus_name)
        val balanceCat   = ctx.getString(R.string.breath_category_balance_name)
        val healingCat   = ctx.getString(R.string.breath_category_healing_name)
        val dynamicCat   = ctx.getString(R.string.breath_category_dynamic_name)
        val techCat      = ctx.getString(R.string.breath_category_tech_name)
        // Three entries are written by hand instead of through buildPattern. focus_wim_hof has one
        // long sublist. focus_right_nostril has one sublist of a 5 s RIGHT inhale and a 5 s RIGHT
        // exhale. balance_alt_nostril has two sublists, left in and right out, then right in and
        // left out, at 4 s each for 16 s across both. This list's order fixes the order findMethod
        // scans and the order of each category's methodIds.
        listOf(
            BreathMethodConfig("classic_478", "classic", classicCat,
                ctx.getString(R.string.breath_method_classic_478_name),
                BreathAnimationConfig(4.0f, 7.0f, 8.0f, 0.0f),
                buildPattern(BreathVisualStyle.STANDARD, 4.0f, 7.0f, 8.0f, 0.0f, 1.18f, 0.72f)),
            BreathMethodConfig("classic_abdominal", "classic", classicCat,
                ctx.getString(R.string.breath_method_classic_abdominal_name),
                BreathAnimationConfig(5.0f, 0.0f, 7.0f, 0.0f),
                buildPattern(BreathVisualStyle.CONTINUOUS, 5.0f, 0.0f, 7.0f, 0.0f, 1.15f, 0.76f)),
            BreathMethodConfig("classic_humming", "classic", classicCat,
                ctx.getString(R.string.breath_method_classic_humming_name),
                BreathAnimationConfig(5.0f, 0.0f, 7.0f, 0.0f),
                buildPattern(BreathVisualStyle.HUMMING, 5.0f, 0.0f, 7.0f, 0.0f, 1.15f, 0.76f)),
            BreathMethodConfig("classic_progressive", "classic", classicCat,
                ctx.getString(R.string.breath_method_classic_progressive_name),
                BreathAnimationConfig(5.0f, 0.0f, 8.0f, 0.0f),
                buildPattern(BreathVisualStyle.PROGRESSIVE_RELAX, 5.0f, 0.0f, 8.0f, 0.0f, 1.14f, 0.72f)),
            BreathMethodConfig("focus_box", "focus", focusCat,
                ctx.getString(R.string.breath_method_focus_box_name),
                BreathAnimationConfig(4.0f, 4.0f, 4.0f, 4.0f),
                buildPattern(BreathVisualStyle.STANDARD, 4.0f, 4.0f, 4.0f, 4.0f, 1.16f, 0.76f)),
            BreathMethodConfig("focus_bellows", "focus", focusCat,
                ctx.getString(R.string.breath_method_focus_bellows_name),
                BreathAnimationConfig(0.5f, 0.0f, 0.5f, 0.0f),
                buildPattern(BreathVisualStyle.BELLOWS, 0.5f, 0.0f, 0.5f, 0.0f, 1.10f, 0.90f)),
            BreathMethodConfig("focus_wim_hof", "focus", focusCat,
                ctx.getString(R.string.breath_method_focus_wim_hof_name),
                BreathAnimationConfig(0.5f, 15.0f, 0.5f, 15.0f),
                BreathPattern(BreathVisualStyle.WIM_HOF, listOf(buildList {
                    // One Wim Hof round traced: 30 repeats of a 0.5 s inhale plus a 0.5 s exhale
                    // give 60 steps and 30 s. A 15 s hold anchored MIN, a 1 s inhale and a 15 s
                    // hold anchored MAX follow, for one sublist of 63 steps lasting 61 s. Its
                    // BreathAnimationConfig(0.5, 15, 0.5, 15) carries its own timings, separate
                    // from this script.
                    repeat(30) {
                        // The inhale is added before the exhale in each repeat, so the sequence
                        // alternates and always ends the loop on an exhale before the first hold.
                        add(createScriptStep(BreathCueLabel.INHALE, BreathPhaseLabel.INHALE, 0.5f))
                        add(createScriptStep(BreathCueLabel.EXHALE, BreathPhaseLabel.EXHALE, 0.5f))
                    }
                    // The hold after the fast exhales is anchored MIN and the hold after the 1 s
                    // inhale is anchored MAX. This matches the rule buildPattern uses for holds
                    // after an exhale and after an inhale.
                    add(createScriptStep(BreathCueLabel.HOLD, BreathPhaseLabel.HOLD, 15.0f, holdAnchor = BreathHoldAnchor.MIN))
                    add(createScriptStep(BreathCueLabel.INHALE, BreathPhaseLabel.INHALE, 1.0f))
                    add(createScriptStep(BreathCueLabel.HOLD, BreathPhaseLabel.HOLD, 15.0f, holdAnchor = BreathHoldAnchor.MAX))
                }), 1.14f, 0.86f)),
            BreathMethodConfig("focus_right_nostril", "focus", focusCat,
                ctx.getString(R.string.breath_method_focus_right_nostril_name),
                BreathAnimationConfig(5.0f, 0.0f, 5.0f, 0.0f),
                BreathPattern(BreathVisualStyle.RIGHT_NOSTRIL, listOf(listOf(
                    createScriptStep(BreathCueLabel.RIGHT_INHALE, BreathPhaseLabel.INHALE, 5.0f, BreathNostrilSide.RIGHT),
                    createScriptStep(BreathCueLabel.RIGHT_EXHALE, BreathPhaseLabel.EXHALE, 5.0f, BreathNostrilSide.RIGHT),
                )), 1.12f, 0.82f)),
            BreathMethodConfig("balance_equal", "balance", balanceCat,
                ctx.getString(R.string.breath_method_balance_equal_name),
                BreathAnimationConfig(4.0f, 4.0f, 4.0f, 0.0f),
                buildPattern(BreathVisualStyle.EQUAL_BALANCE, 4.0f, 4.0f, 4.0f, 0.0f, 1.14f, 0.78f)),
            BreathMethodConfig("balance_equal_112", "balance", balanceCat,
                ctx.getString(R.string.breath_method_balance_equal_112_name),
                BreathAnimationConfig(4.0f, 4.0f, 8.0f, 0.0f),
                buildPattern(BreathVisualStyle.EQUAL_LONG_EXHALE, 4.0f, 4.0f, 8.0f, 0.0f, 1.14f, 0.78f)),
            BreathMethodConfig("balance_sama", "balance", balanceCat,
                ctx.getString(R.string.breath_method_balance_sama_name),
                BreathAnimationConfig(0.5f, 0.0f, 0.5f, 0.0f),
                buildPattern(BreathVisualStyle.PASSIVE_ACTIVE, 0.5f, 0.0f, 0.5f, 0.0f, 1.08f, 0.90f)),
            BreathMethodConfig("balance_full_yoga", "balance", balanceCat,
                ctx.getString(R.string.breath_method_balance_full_yoga_name),
                BreathAnimationConfig(6.0f, 0.0f, 8.0f, 0.0f),
                buildPattern(BreathVisualStyle.FULL_YOGA, 6.0f, 0.0f, 8.0f, 0.0f, 1.16f, 0.76f)),
            BreathMethodConfig("balance_alt_nostril", "balance", balanceCat,
                ctx.getString(R.string.breath_method_balance_alt_nostril_name),
                BreathAnimationConfig(4.0f, 0.0f, 4.0f, 0.0f),
                BreathPattern(BreathVisualStyle.ALTERNATE_NOSTRIL, listOf(
                    listOf(
                        createScriptStep(BreathCueLabel.LEFT_INHALE, BreathPhaseLabel.INHALE, 4.0f, BreathNostrilSide.LEFT),
                        createScriptStep(BreathCueLabel.RIGHT_EXHALE, BreathPhaseLabel.EXHALE, 4.0f, BreathNostrilSide.RIGHT),
                    ),
                    listOf(
                        createScriptStep(BreathCueLabel.RIGHT_INHALE, BreathPhaseLabel.INHALE, 4.0f, BreathNostrilSide.RIGHT),
                        createScriptStep(BreathCueLabel.LEFT_EXHALE, BreathPhaseLabel.EXHALE, 4.0f, BreathNostrilSide.LEFT),
                    ),
                ), 1.08f, 0.84f)),
            BreathMethodConfig("healing_resonance", "healing", healingCat,
                ctx.getString(R.string.breath_method_healing_resonance_name),
                BreathAnimationConfig(5.0f, 0.0f, 5.0f, 0.0f),
                buildPattern(BreathVisualStyle.RESONANCE, 5.0f, 0.0f, 5.0f, 0.0f, 1.14f, 0.78f)),
            BreathMethodConfig("healing_buteyko", "healing", healingCat,
                ctx.getString(R.string.breath_method_healing_buteyko_name),
                BreathAnimationConfig(3.0f, 1.0f, 3.0f, 0.0f),
                buildPattern(BreathVisualStyle.BUTEYKO, 3.0f, 1.0f, 3.0f, 0.0f, 1.06f, 0.92f)),
            BreathMethodConfig("healing_co2", "healing", healingCat,
                ctx.getString(R.string.breath_method_healing_co2_name),
                BreathAnimationConfig(3.0f, 2.0f, 7.0f, 0.0f),
                buildPattern(BreathVisualStyle.CO2_TOLERANCE, 3.0f, 2.0f, 7.0f, 0.0f, 1.10f, 0.82f)),
            BreathMethodConfig("healing_trauma", "healing", healingCat,
                ctx.getString(R.string.breath_method_healing_trauma_name),
                BreathAnimationConfig(4.0f, 0.0f, 6.0f, 0.0f),
                buildPattern(BreathVisualStyle.TRAUMA_RELEASE, 4.0f, 0.0f, 6.0f, 0.0f, 1.08f, 0.86f)),
            BreathMethodConfig("healing_hum", "healing", healingCat,
                ctx.getString(R.string.breath_method_healing_hum_name),
                BreathAnimationConfig(4.0f, 0.0f, 6.0f, 0.0f),
                buildPattern(BreathVisualStyle.HUMMING, 4.0f, 0.0f, 6.0f, 0.0f, 1.10f, 0.82f)),
            BreathMethodConfig("dynamic_ujjayi", "dynamic", dynamicCat,
                ctx.getString(R.string.breath_method_dynamic_ujjayi_name),
                BreathAnimationConfig(5.0f, 0.0f, 5.0f, 0.0f),
                buildPattern(BreathVisualStyle.YOGA_LINK, 5.0f, 0.0f, 5.0f, 0.0f, 1.12f, 0.80f)),
            BreathMethodConfig("dynamic_taichi", "dynamic", dynamicCat,
                ctx.getString(R.string.breath_method_dynamic_taichi_name),
                BreathAnimationConfig(5.0f, 0.0f, 7.0f, 0.0f),
                buildPattern(BreathVisualStyle.TAI_CHI, 5.0f, 0.0f, 7.0f, 0.0f, 1.10f, 0.80f)),
            BreathMethodConfig("dynamic_visual", "dynamic", dynamicCat,
                ctx.getString(R.string.breath_method_dynamic_visual_name),
                BreathAnimationConfig(5.0f, 0.0f, 7.0f, 0.0f),
                buildPattern(BreathVisualStyle.VISUAL_GUIDE, 5.0f, 0.0f, 7.0f, 0.0f, 1.10f, 0.80f)),
            BreathMethodConfig("dynamic_soundbath", "dynamic", dynamicCat,
                ctx.getString(R.string.breath_method_dynamic_soundbath_name),
                BreathAnimationConfig(5.0f, 0.0f, 7.0f, 0.0f),
                buildPattern(BreathVisualStyle.SOUND_BATH, 5.0f, 0.0f, 7.0f, 0.0f, 1.10f, 0.80f)),
            BreathMethodConfig("tech_hrv", "tech", techCat,
                ctx.getString(R.string.breath_method_tech_hrv_name),
                BreathAnimationConfig(5.0f, 0.0f, 5.0f, 0.0f),
                buildPattern(BreathVisualStyle.HRV_SYNC, 5.0f, 0.0f, 5.0f, 0.0f, 1.13f, 0.79f)),
            BreathMethodConfig("tech_guided", "tech", techCat,
                ctx.getString(R.string.breath_method_tech_guided_name),
                BreathAnimationConfig(4.0f, 0.0f, 6.0f, 0.0f),
                buildPattern(BreathVisualStyle.GUIDED, 4.0f, 0.0f, 6.0f, 0.0f, 1.13f, 0.80f)),
            BreathMethodConfig("tech_microbreak", "tech", techCat,
                ctx.getString(R.string.breath_method_tech_microbreak_name),
                BreathAnimationConfig(4.0f, 7.0f, 8.0f, 0.0f),
                buildPattern(BreathVisualStyle.STANDARD, 4.0f, 7.0f, 8.0f, 0.0f, 1.18f, 0.72f)),
            BreathMethodConfig("tech_sport", "tech", techCat,
                ctx.getString(R.string.breath_method_tech_sport_name),
                BreathAnimationConfig(4.0f, 4.0f, 4.0f, 4.0f),
                buildPattern(BreathVisualStyle.SPORT_PERFORMANCE, 4.0f, 4.0f, 4.0f, 4.0f, 1.16f, 0.76f)),
        ).filterNot { it.id in excludedMethodIds }
    }

    /**
     * Linear scan returning the first category with that id, or null for an unknown id; the six
     * ids are distinct, so at most one can match.
     */
    fun findCategory(categoryId: String): BreathCategoryConfig? =
        categories.firstOrNull { it.id == categoryId }

    /**
     * Returns null both for unknown ids and for excluded ones; for example,
     * findMethod("healing_co2") is null because that config is filtered out.
     */
    fun findMethod(methodId: String): BreathMethodConfig? =
        methods.firstOrNull { it.id == methodId }

    /**
     * Builds a fresh list on every call, with all 18 specs converted in declaration order, "none"
     * included.
     */
    fun audioPresetList(): List<BreathAudioPreset> =
        audioPresets.map { it.toPreset() }

    /**
     * A null audioId matches no spec, since every spec id is a non-null literal, so the result is
     * null. Otherwise the value is the downloadUrl of the first matching spec's converted preset.
     */
    fun getAudioUrl(audioId: String?): String? =
        audioPresets.firstOrNull { it.id == audioId }?.toPreset()?.downloadUrl

    /** Reverse-lookup: given a localized display name, return the matching audio preset id. */
    fun findIdByLocalizedName(name: String?): String? {
        // Null, empty or whitespace-only input returns null before any resource lookup. Other
        // input is trimmed first, so surrounding spaces do not block a match.
        val n = name?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Specs are tested in order, and the first one whose set of names contains n wins; if two
        // presets share a name in some locale, the earlier one is returned. Matching is exact and
        // case-sensitive.
        return audioPresets.firstOrNull { spec ->
            val localizedNames = mutableSetOf<String>()
            // Current app locale
            localizedNames.add(QCApplication.instance.getString(spec.displayNameResId))
            // All locale variants
            for (lang in localeTags) {
                // Copying the current configuration keeps every setting except the locale. A new
                // configuration context is created for each of the 31 tags of every spec tried, so
                // a name that matches nothing costs 18 × 32 = 576 string lookups.
                val cfg = Configuration(QCApplication.instance.resources.configuration)
                cfg.setLocale(Locale.forLanguageTag(lang))
                localizedNames.add(
                    QCApplication.instance.createConfigurationContext(cfg)
                        .getString(spec.displayNameResId)
                )
            }
            // A locale outside localeTags can only match when it is the current app locale,
            // through the first add above.
            n in localizedNames
        }?.id
    }

    /**
     * Declared after the functions, but it is set up during object initialization, before any of
     * them can be called from outside. Entries with supported = true carry a bundled assetPath,
     * except "none", which has neither a path nor a url. Entries with supported = false carry a
     * downloadUrl instead. The third argument runs from 0 to 17 in list order.
     */
    private val audioPresets = listOf(
        BreathAudioPresetSpec("none", R.string.breath_music_none, 0, supported = true),
        BreathAudioPresetSpec("morning_valley", R.string.breath_audio_morning_valley_name, 1, supported = true, assetPath = "breath_audio/morning_valley.mp3"),
        BreathAudioPresetSpec("window_rain", R.string.breath_audio_window_rain_name, 2, supported = true, assetPath = "breath_audio/window_rain.mp3"),
        BreathAudioPresetSpec("ticking_drops", R.string.breath_audio_ticking_drops_name, 3, supported = true, assetPath = "breath_audio/ticking_drops.mp3"),
        BreathAudioPresetSpec("ocean_breath", R.string.breath_audio_ocean_breath_name, 4, supported = false, downloadUrl = "https://audio.example/qring/mp3/ocean_breath.mp3"),
        BreathAudioPresetSpec("stream_flow", R.string.breath_audio_stream_flow_name, 5, supported = false, downloadUrl = "https://audio.example/qring/mp3/stream_flow.mp3"),
        BreathAudioPresetSpec("court_rain", R.string.breath_audio_court_rain_name, 6, supported = false, downloadUrl = "https://audio.example/qring/mp3/court_rain.mp3"),
        BreathAudioPresetSpec("forest_strings", R.string.breath_audio_forest_strings_name, 7, supported = false, downloadUrl = "https://audio.example/qring/mp3/forest_strings.mp3"),
        BreathAudioPresetSpec("flowing_serenity", R.string.breath_audio_flowing_serenity_name, 8, supported = false, downloadUrl = "https://audio.example/qring/mp3/flowing_serenity.mp3"),
        BreathAudioPresetSpec("zither_stream_haven", R.string.breath_audio_zither_stream_haven_name, 9, supported = false, downloadUrl = "https://audio.example/qring/mp3/zither_stream_haven.mp3"),
        BreathAudioPresetSpec("lulling_strings", R.string.breath_audio_lulling_strings_name, 10, supported = false, downloadUrl = "https://audio.example/qring/mp3/lulling_strings.mp3"),
        BreathAudioPresetSpec("quiet_drops_strings", R.string.breath_audio_quiet_drops_strings_name, 11, supported = false, downloadUrl = "https://audio.example/qring/mp3/quiet_drops_strings.mp3"),
        BreathAudioPresetSpec("sleeping_glen_waves", R.string.breath_audio_sleeping_glen_waves_name, 12, supported = false, downloadUrl = "https://audio.example/qring/mp3/sleeping_glen_waves.mp3"),
        BreathAudioPresetSpec("rain_chime_strings", R.string.breath_audio_rain_chime_strings_name, 13, supported = false, downloadUrl = "https://audio.example/qring/mp3/rain_chime_strings.mp3"),
        BreathAudioPresetSpec("moonlit_rivulet", R.string.breath_audio_moonlit_rivulet_name, 14, supported = false, downloadUrl = "https://audio.example/qring/mp3/moonlit_rivulet.mp3"),
        BreathAudioPresetSpec("moonfield_star_song", R.string.breath_audio_moonfield_star_song_name, 15, supported = false, downloadUrl = "https://audio.example/qring/mp3/moonfield_star_song.mp3"),
        BreathAudioPresetSpec("calming_flame", R.string.breath_audio_calming_flame_name, 16, supported = false, downloadUrl = "https://audio.example/qring/mp3/calming_flame.mp3"),
        BreathAudioPresetSpec("pillow_harmonics", R.string.breath_audio_pillow_harmonics_name, 17, supported = false, downloadUrl = "https://audio.example/qring/mp3/pillow_harmonics.mp3"),
    )

    /**
     * 31 tags mixing plain language codes and language-region codes, each turned into a Locale
     * with Locale.forLanguageTag. Only these locales, plus the current one, are checked by
     * findIdByLocalizedName.
     */
    private val localeTags = listOf(
        "ar", "cs", "de", "el-GR", "es", "fi", "fr", "hi-IN",
        "hu", "id-ID", "it-IT", "ja", "ko-KR", "ms", "nb-NO",
        "nl", "pl-PL", "pt", "ro-RO", "ru-RU", "sk", "sl", "sv-SE",
        "th-TH", "tr-TR", "uk", "ur", "vi-VN", "zh-CN", "zh-HK", "zh-TW",
    )

    /**
     * Every phase whose duration is zero or negative is skipped. So classic_478 (4, 7, 8, 0)
     * yields an inhale, a MAX hold and an exhale, which is 3 steps and 19 s. focus_box (4, 4, 4,
     * 4) yields 4 steps and 16 s, and classic_abdominal (5, 0, 7, 0) yields only an inhale and an
     * exhale. The result always holds exactly one sublist, and both scale values are passed to
     * BreathPattern unchanged.
     */
    private fun buildPattern(style: BreathVisualStyle, inhaleSeconds: Float, holdAfterInhaleSeconds: Float, exhaleSeconds: Float, holdAfterExhaleSeconds: Float, inhaleScale: Float, exhaleScale: Float): BreathPattern {
        val steps = mutableListOf<BreathScriptStep>()
        if (inhaleSeconds > 0f) steps.add(createScriptStep(BreathCueLabel.INHALE, BreathPhaseLabel.INHALE, inhaleSeconds))
        // A hold that follows an inhale is anchored MAX.
        if (holdAfterInhaleSeconds > 0f) steps.add(createScriptStep(BreathCueLabel.HOLD, BreathPhaseLabel.HOLD, holdAfterInhaleSeconds, holdAnchor = BreathHoldAnchor.MAX))
        if (exhaleSeconds > 0f) steps.add(createScriptStep(BreathCueLabel.EXHALE, BreathPhaseLabel.EXHALE, exhaleSeconds))
        // A hold that follows an exhale is anchored MIN, so a box pattern holds MAX first and MIN
        // second.
        if (holdAfterExhaleSeconds > 0f) steps.add(createScriptStep(BreathCueLabel.HOLD, BreathPhaseLabel.HOLD, holdAfterExhaleSeconds, holdAnchor = BreathHoldAnchor.MIN))
        return BreathPattern(style, listOf(steps), inhaleScale, exhaleScale)
    }

    /**
     * Any step not given a side or anchor gets NONE and AUTO. In the shown code, only hold steps
     * receive an explicit MIN or MAX anchor, and only nostril methods receive a side.
     */
    private fun createScriptStep(cue: BreathCueLabel, phase: BreathPhaseLabel, durationSeconds: Float, nostrilSide: BreathNostrilSide = BreathNostrilSide.NONE, holdAnchor: BreathHoldAnchor = BreathHoldAnchor.AUTO) = BreathScriptStep(cue, phase, durationSeconds, nostrilSide, holdAnchor)
}
