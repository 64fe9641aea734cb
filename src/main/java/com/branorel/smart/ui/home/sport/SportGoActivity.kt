/*
 * Shows a searchable list of sport types and hands the chosen sport's numeric id back to the
 * screen that opened it. setupViews fills sportIds with the default order, builds SportListAdapter
 * over that same list and gives it a table that maps each id to a name string and an icon. Typing
 * in the search box rewrites sportIds in place and passes it to the adapter again, so the rows on
 * screen and sportIds stay aligned by index. A tap reads the id at the tapped position, returns it
 * under the "sport_id" extra with RESULT_OK and closes the screen.
 */
package com.branorel.smart.ui.home.sport

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.view.getResString
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivitySportGoBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.sport.adapter.SportListAdapter

/**
 * Builds on BaseActivity and overrides its setupViews hook to wire up the list, the search box and
 * the clear button.
 */
class SportGoActivity : BaseActivity() {
    /**
     * Assigned in onCreate. Every view access in setupViews and filterSports goes through it.
     */
    private lateinit var binding: ActivitySportGoBinding
    /**
     * Created in setupViews. filterSports reads its sportInfo table and pushes new lists into it,
     * so filterSports depends on setupViews having run first.
     */
    private lateinit var adapter: SportListAdapter
    /**
     * Holds the row order for the whole screen: the adapter is built over this list, filterSports
     * rewrites it in place, and the click handler indexes it by adapter position. For example, if
     * a search leaves [5, 26], a tap on row 1 returns 26.
     */
    val sportIds: ArrayList<Int> = ArrayList()

    // Default order of the sport types shown in the list
    private fun fillSportIds() {
        // Appends without clearing, so every caller must start from an empty list or each id would
        // appear twice. setupViews calls it while the list is still empty, and filterSports clears
        // the list first. The 43 rows of four plus the final 10 give 173 ids.
        sportIds.addAll(arrayOf(4, 7, 9, 8))
        sportIds.addAll(arrayOf(24, 5, 6, 26))
        sportIds.addAll(arrayOf(22, 31, 33, 21))
        sportIds.addAll(arrayOf(23, 25, 36, 29))
        sportIds.addAll(arrayOf(32, 30, 28, 35))
        sportIds.addAll(arrayOf(34, 40, 41, 42))
        sportIds.addAll(arrayOf(43, 44, 45, 50))
        sportIds.addAll(arrayOf(51, 52, 53, 55))
        sportIds.addAll(arrayOf(56, 57, 58, 60))
        sportIds.addAll(arrayOf(61, 62, 63, 64))
        sportIds.addAll(arrayOf(65, 66, 67, 68))
        sportIds.addAll(arrayOf(69, 70, 71, 80))
        sportIds.addAll(arrayOf(81, 82, 83, 84))
        sportIds.addAll(arrayOf(85, 86, 87, 88))
        sportIds.addAll(arrayOf(89, 90, 91, 92))
        sportIds.addAll(arrayOf(93, 94, 95, 96))
        sportIds.addAll(arrayOf(97, 98, 99, 100))
        sportIds.addAll(arrayOf(110, 111, 112, 113))
        sportIds.addAll(arrayOf(114, 115, 116, 117))
        sportIds.addAll(arrayOf(118, 119, 120, 121))
        sportIds.addAll(arrayOf(122, 123, 124, 125))
        sportIds.addAll(arrayOf(126, 130, 131, 132))
        sportIds.addAll(arrayOf(133, 134, 135, 136))
        sportIds.addAll(arrayOf(137, 138, 139, 140))
        sportIds.addAll(arrayOf(141, 142, 150, 151))
        sportIds.addAll(arrayOf(152, 153, 154, 155))
        sportIds.addAll(arrayOf(156, 157, 158, 159))
        sportIds.addAll(arrayOf(160, 161, 162, 163))
        sportIds.addAll(arrayOf(164, 165, 166, 167))
        sportIds.addAll(arrayOf(168, 169, 170, 171))
        sportIds.addAll(arrayOf(172, 173, 174, 175))
        sportIds.addAll(arrayOf(180, 181, 182, 183))
        sportIds.addAll(arrayOf(184, 185, 186, 187))
        sportIds.addAll(arrayOf(188, 189, 190, 191))
        sportIds.addAll(arrayOf(192, 193, 194, 195))
        sportIds.addAll(arrayOf(196, 197, 198, 199))
        sportIds.addAll(arrayOf(200, 201, 202, 210))
        sportIds.addAll(arrayOf(211, 212, 213, 214))
        sportIds.addAll(arrayOf(215, 216, 217, 218))
        sportIds.addAll(arrayOf(219, 220, 221, 222))
        sportIds.addAll(arrayOf(223, 224, 225, 230))
        sportIds.addAll(arrayOf(231, 232, 233, 234))
        sportIds.addAll(arrayOf(235, 236, 237, 238))
        // 10 is appended after 238 instead of sitting among the low ids, so it is the last row of
        // the unfiltered list.
        sportIds.add(10)
    }

    /**
     * Inflates the binding and makes its root the content view. setupViews reads binding, so this
     * assignment must happen before setupViews runs, or the lateinit access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportGoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Does the one-time wiring: title, default list, adapter with its name and icon table, click
     * result, and live search. Because fillSportIds appends, this wiring relies on sportIds being
     * empty when it starts.
     */
    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_7666008)
        fillSportIds()
        // The adapter receives the sportIds object itself, not a copy made here. Later in-place
        // changes by filterSports therefore act on the same list object the adapter was built
        // with.
        adapter = SportListAdapter(R.layout.recycle_view_sport_type, sportIds).apply {
            // Each entry maps a sport id to a two-element array: index 0 is the name string
            // resource, which filterSports searches, and index 1 is the icon resource. linkedMapOf
            // keeps insertion order, which here is ascending id, so search results appear in
            // ascending id order (4, 5, 6, 7, ...) rather than the default order (4, 7, 9, 8,
            // ...). Ids 11, 20 and 27 appear only here, so they can show up in search results but
            // never in the unfiltered list. Ids 141 and 142 share one name string, so a search
            // that matches it lists both.
            linkedMapOf(
                4 to arrayOf(R.string.qc_text_213, R.mipmap.ic_sport_4),
                5 to arrayOf(R.string.qc_text_271, R.mipmap.ic_sport_5),
                6 to arrayOf(R.string.qc_text_338, R.mipmap.ic_sport_6),
                7 to arrayOf(R.string.qc_text_295, R.mipmap.ic_sport_7),
                8 to arrayOf(R.string.qc_text_214, R.mipmap.ic_sport_8),
                9 to arrayOf(R.string.qc_text_216, R.mipmap.ic_sport_9),
                10 to arrayOf(R.string.qc_text_215, R.mipmap.ic_sport_10),
                11 to arrayOf(R.string.qc_text_217, R.mipmap.ic_sport_11),
                20 to arrayOf(R.string.qc_text_339, R.mipmap.ic_sport_8),
                21 to arrayOf(R.string.qc_text_340, R.mipmap.ic_sport_21),
                22 to arrayOf(R.string.qc_text_341, R.mipmap.ic_sport_22),
                23 to arrayOf(R.string.qc_text_342, R.mipmap.ic_sport_23),
                24 to arrayOf(R.string.qc_text_343, R.mipmap.ic_sport_24),
                25 to arrayOf(R.string.qc_text_344, R.mipmap.ic_sport_25),
                26 to arrayOf(R.string.qc_text_345, R.mipmap.ic_sport_26),
                27 to arrayOf(R.string.qc_text_346, R.mipmap.ic_sport_27),
                28 to arrayOf(R.string.qc_text_347, R.mipmap.ic_sport_28),
                29 to arrayOf(R.string.qc_text_348, R.mipmap.ic_sport_29),
                30 to arrayOf(R.string.qc_text_349, R.mipmap.ic_sport_30),
                31 to arrayOf(R.string.qc_text_350, R.mipmap.ic_sport_31),
                32 to arrayOf(R.string.qc_text_351, R.mipmap.ic_sport_32),
                33 to arrayOf(R.string.qc_text_352, R.mipmap.ic_sport_33),
                34 to arrayOf(R.string.qc_text_353, R.mipmap.ic_sport_34),
                35 to arrayOf(R.string.qc_text_354, R.mipmap.ic_sport_35),
                36 to arrayOf(R.string.qc_text_355, R.mipmap.ic_sport_36),
                40 to arrayOf(R.string.qc_text_2590, R.mipmap.ic_sport_40),
                41 to arrayOf(R.string.qc_text_2615, R.mipmap.ic_sport_41),
                42 to arrayOf(R.string.qc_text_2654, R.mipmap.ic_sport_42),
                43 to arrayOf(R.string.qc_text_2576, R.mipmap.ic_sport_43),
                44 to arrayOf(R.string.qc_text_2526, R.mipmap.ic_sport_44),
                45 to arrayOf(R.string.qc_text_2567, R.mipmap.ic_sport_45),
                50 to arrayOf(R.string.qc_text_2557, R.mipmap.ic_sport_50),
                51 to arrayOf(R.string.qc_text_2618, R.mipmap.ic_sport_51),
                52 to arrayOf(R.string.qc_text_2613, R.mipmap.ic_sport_52),
                53 to arrayOf(R.string.qc_text_2645, R.mipmap.ic_sport_53),
                55 to arrayOf(R.string.qc_text_2651, R.mipmap.ic_sport_55),
                56 to arrayOf(R.string.qc_text_2620, R.mipmap.ic_sport_56),
                57 to arrayOf(R.string.qc_text_2597, R.mipmap.ic_sport_57),
                58 to arrayOf(R.string.qc_text_2559, R.mipmap.ic_sport_58),
                60 to arrayOf(R.string.qc_text_2558, R.mipmap.ic_sport_60),
                61 to arrayOf(R.string.qc_text_2537, R.mipmap.ic_sport_61),
                62 to arrayOf(R.string.qc_text_2535, R.mipmap.ic_sport_62),
                63 to arrayOf(R.string.qc_text_2528, R.mipmap.ic_sport_63),
                64 to arrayOf(R.string.qc_text_2560, R.mipmap.ic_sport_64),
                65 to arrayOf(R.string.qc_text_2591, R.mipmap.ic_sport_65),
                66 to arrayOf(R.string.qc_text_2610, R.mipmap.ic_sport_66),
                67 to arrayOf(R.string.qc_text_2653, R.mipmap.ic_sport_67),
                68 to arrayOf(R.string.qc_text_2607, R.mipmap.ic_sport_68),
                69 to arrayOf(R.string.qc_text_2622, R.mipmap.ic_sport_69),
                70 to arrayOf(R.string.qc_text_2584, R.mipmap.ic_sport_70),
                71 to arrayOf(R.string.qc_text_2657, R.mipmap.ic_sport_71),
                80 to arrayOf(R.string.qc_text_2589, R.mipmap.ic_sport_80),
                81 to arrayOf(R.string.qc_text_2627, R.mipmap.ic_sport_81),
                82 to arrayOf(R.string.qc_text_2563, R.mipmap.ic_sport_82),
                83 to arrayOf(R.string.qc_text_2525, R.mipmap.ic_sport_83),
                84 to arrayOf(R.string.qc_text_2553, R.mipmap.ic_sport_84),
                85 to arrayOf(R.string.qc_text_2573, R.mipmap.ic_sport_85),
                86 to arrayOf(R.string.qc_text_2617, R.mipmap.ic_sport_86),
                87 to arrayOf(R.string.qc_text_2638, R.mipmap.ic_sport_87),
                88 to arrayOf(R.string.qc_text_2582, R.mipmap.ic_sport_88),
                89 to arrayOf(R.string.qc_text_2566, R.mipmap.ic_sport_89),
                90 to arrayOf(R.string.qc_text_2672, R.mipmap.ic_sport_90),
                91 to arrayOf(R.string.qc_text_2605, R.mipmap.ic_sport_91),
                92 to arrayOf(R.string.qc_text_2634, R.mipmap.ic_sport_92),
                93 to arrayOf(R.string.qc_text_2580, R.mipmap.ic_sport_93),
                94 to arrayOf(R.string.qc_text_2596, R.mipmap.ic_sport_94),
                95 to arrayOf(R.string.qc_text_2530, R.mipmap.ic_sport_95),
                96 to arrayOf(R.string.qc_text_2625, R.mipmap.ic_sport_96),
                97 to arrayOf(R.string.qc_text_2656, R.mipmap.ic_sport_97),
                98 to arrayOf(R.string.qc_text_2570, R.mipmap.ic_sport_98),
                99 to arrayOf(R.string.qc_text_2595, R.mipmap.ic_sport_99),
                100 to arrayOf(R.string.qc_text_2628, R.mipmap.ic_sport_100),
                110 to arrayOf(R.string.qc_text_2550, R.mipmap.ic_sport_110),
                111 to arrayOf(R.string.qc_text_2574, R.mipmap.ic_sport_111),
                112 to arrayOf(R.string.qc_text_2539, R.mipmap.ic_sport_112),
                113 to arrayOf(R.string.qc_text_2516, R.mipmap.ic_sport_113),
                114 to arrayOf(R.string.qc_text_2575, R.mipmap.ic_sport_114),
                115 to arrayOf(R.string.qc_text_2673, R.mipmap.ic_sport_115),
                116 to arrayOf(R.string.qc_text_2579, R.mipmap.ic_sport_116),
                117 to arrayOf(R.string.qc_text_2577, R.mipmap.ic_sport_117),
                118 to arrayOf(R.string.qc_text_2642, R.mipmap.ic_sport_118),
                119 to arrayOf(R.string.qc_text_2548, R.mipmap.ic_sport_119),
                120 to arrayOf(R.string.qc_text_2592, R.mipmap.ic_sport_120),
                121 to arrayOf(R.string.qc_text_2588, R.mipmap.ic_sport_121),
                122 to arrayOf(R.string.qc_text_2641, R.mipmap.ic_sport_122),
                123 to arrayOf(R.string.qc_text_2643, R.mipmap.ic_sport_123),
                124 to arrayOf(R.string.qc_text_2533, R.mipmap.ic_sport_124),
                125 to arrayOf(R.string.qc_text_2633, R.mipmap.ic_sport_125),
                126 to arrayOf(R.string.qc_text_2598, R.mipmap.ic_sport_126),
                130 to arrayOf(R.string.qc_text_2603, R.mipmap.ic_sport_130),
                131 to arrayOf(R.string.qc_text_2623, R.mipmap.ic_sport_131),
                132 to arrayOf(R.string.qc_text_2640, R.mipmap.ic_sport_132),
                133 to arrayOf(R.string.qc_text_2630, R.mipmap.ic_sport_133),
                134 to arrayOf(R.string.qc_text_2631, R.mipmap.ic_sport_134),
                135 to arrayOf(R.string.qc_text_2604, R.mipmap.ic_sport_135),
                136 to arrayOf(R.string.qc_text_2629, R.mipmap.ic_sport_136),
                137 to arrayOf(R.string.qc_text_2578, R.mipmap.ic_sport_137),
                138 to arrayOf(R.string.qc_text_2671, R.mipmap.ic_sport_138),
                139 to arrayOf(R.string.qc_text_2569, R.mipmap.ic_sport_139),
                140 to arrayOf(R.string.qc_text_2606, R.mipmap.ic_sport_140),
                141 to arrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_141),
                142 to arrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_142),
                150 to arrayOf(R.string.qc_text_2612, R.mipmap.ic_sport_150),
                151 to arrayOf(R.string.qc_text_2611, R.mipmap.ic_sport_151),
                152 to arrayOf(R.string.qc_text_2519, R.mipmap.ic_sport_152),
                153 to arrayOf(R.string.qc_text_2581, R.mipmap.ic_sport_153),
                154 to arrayOf(R.string.qc_text_2674, R.mipmap.ic_sport_154),
                155 to arrayOf(R.string.qc_text_2602, R.mipmap.ic_sport_155),
                156 to arrayOf(R.string.qc_text_2522, R.mipmap.ic_sport_156),
                157 to arrayOf(R.string.qc_text_2587, R.mipmap.ic_sport_157),
                158 to arrayOf(R.string.qc_text_2518, R.mipmap.ic_sport_158),
                159 to arrayOf(R.string.qc_text_2621, R.mipmap.ic_sport_159),
                160 to arrayOf(R.string.qc_text_2520, R.mipmap.ic_sport_160),
                161 to arrayOf(R.string.qc_text_2585, R.mipmap.ic_sport_161),
                162 to arrayOf(R.string.qc_text_2599, R.mipmap.ic_sport_162),
                163 to arrayOf(R.string.qc_text_2658, R.mipmap.ic_sport_163),
                164 to arrayOf(R.string.qc_text_2632, R.mipmap.ic_sport_164),
                165 to arrayOf(R.string.qc_text_2540, R.mipmap.ic_sport_165),
                166 to arrayOf(R.string.qc_text_2626, R.mipmap.ic_sport_166),
                167 to arrayOf(R.string.qc_text_2524, R.mipmap.ic_sport_167),
                168 to arrayOf(R.string.qc_text_2571, R.mipmap.ic_sport_168),
                169 to arrayOf(R.string.qc_text_2619, R.mipmap.ic_sport_169),
                170 to arrayOf(R.string.qc_text_2608, R.mipmap.ic_sport_170),
                171 to arrayOf(R.string.qc_text_2532, R.mipmap.ic_sport_171),
                172 to arrayOf(R.string.qc_text_2562, R.mipmap.ic_sport_172),
                173 to arrayOf(R.string.qc_text_2531, R.mipmap.ic_sport_173),
                174 to arrayOf(R.string.qc_text_2515, R.mipmap.ic_sport_174),
                175 to arrayOf(R.string.qc_text_2593, R.mipmap.ic_sport_175),
                180 to arrayOf(R.string.qc_text_2556, R.mipmap.ic_sport_180),
                181 to arrayOf(R.string.qc_text_2541, R.mipmap.ic_sport_181),
                182 to arrayOf(R.string.qc_text_2583, R.mipmap.ic_sport_182),
                183 to arrayOf(R.string.qc_text_2527, R.mipmap.ic_sport_183),
                184 to arrayOf(R.string.qc_text_2545, R.mipmap.ic_sport_184),
                185 to arrayOf(R.string.qc_text_2561, R.mipmap.ic_sport_185),
                186 to arrayOf(R.string.qc_text_2572, R.mipmap.ic_sport_186),
                187 to arrayOf(R.string.qc_text_2616, R.mipmap.ic_sport_187),
                188 to arrayOf(R.string.qc_text_2594, R.mipmap.ic_sport_188),
                189 to arrayOf(R.string.qc_text_2546, R.mipmap.ic_sport_189),
                190 to arrayOf(R.string.qc_text_2624, R.mipmap.ic_sport_190),
                191 to arrayOf(R.string.qc_text_2529, R.mipmap.ic_sport_191),
                192 to arrayOf(R.string.qc_text_2549, R.mipmap.ic_sport_192),
                193 to arrayOf(R.string.qc_text_2652, R.mipmap.ic_sport_193),
                194 to arrayOf(R.string.qc_text_2536, R.mipmap.ic_sport_194),
                195 to arrayOf(R.string.qc_text_2538, R.mipmap.ic_sport_195),
                196 to arrayOf(R.string.qc_text_2555, R.mipmap.ic_sport_196),
                197 to arrayOf(R.string.qc_text_2675, R.mipmap.ic_sport_197),
                198 to arrayOf(R.string.qc_text_2523, R.mipmap.ic_sport_198),
                199 to arrayOf(R.string.qc_text_2646, R.mipmap.ic_sport_199),
                200 to arrayOf(R.string.qc_text_2648, R.mipmap.ic_sport_200),
                201 to arrayOf(R.string.qc_text_2647, R.mipmap.ic_sport_201),
                202 to arrayOf(R.string.qc_text_2649, R.mipmap.ic_sport_202),
                210 to arrayOf(R.string.qc_text_2554, R.mipmap.ic_sport_210),
                211 to arrayOf(R.string.qc_text_2544, R.mipmap.ic_sport_211),
                212 to arrayOf(R.string.qc_text_2543, R.mipmap.ic_sport_212),
                213 to arrayOf(R.string.qc_text_2542, R.mipmap.ic_sport_213),
                214 to arrayOf(R.string.qc_text_2517, R.mipmap.ic_sport_214),
                215 to arrayOf(R.string.qc_text_2534, R.mipmap.ic_sport_215),
                216 to arrayOf(R.string.qc_text_2586, R.mipmap.ic_sport_216),
                217 to arrayOf(R.string.qc_text_2601, R.mipmap.ic_sport_217),
                218 to arrayOf(R.string.qc_text_2609, R.mipmap.ic_sport_218),
                219 to arrayOf(R.string.qc_text_2659, R.mipmap.ic_sport_219),
                220 to arrayOf(R.string.qc_text_2635, R.mipmap.ic_sport_220),
                221 to arrayOf(R.string.qc_text_2521, R.mipmap.ic_sport_221),
                222 to arrayOf(R.string.qc_text_2636, R.mipmap.ic_sport_222),
                223 to arrayOf(R.string.qc_text_2514, R.mipmap.ic_sport_223),
                224 to arrayOf(R.string.qc_text_2650, R.mipmap.ic_sport_224),
                225 to arrayOf(R.string.qc_text_2655, R.mipmap.ic_sport_225),
                230 to arrayOf(R.string.qc_text_2552, R.mipmap.ic_sport_230),
                231 to arrayOf(R.string.qc_text_2639, R.mipmap.ic_sport_231),
                232 to arrayOf(R.string.qc_text_2551, R.mipmap.ic_sport_232),
                233 to arrayOf(R.string.qc_text_2670, R.mipmap.ic_sport_233),
                234 to arrayOf(R.string.qc_text_2600, R.mipmap.ic_sport_234),
                235 to arrayOf(R.string.qc_text_2637, R.mipmap.ic_sport_235),
                236 to arrayOf(R.string.qc_text_2614, R.mipmap.ic_sport_236),
                237 to arrayOf(R.string.qc_text_2547, R.mipmap.ic_sport_237),
                238 to arrayOf(R.string.qc_text_2565, R.mipmap.ic_sport_238),
            ).also { sportInfo = it }
        }
        val manager = LinearLayoutManager(this)
        binding.rcvSportType.layoutManager = manager
        binding.rcvSportType.adapter = adapter
        // position is the row in the adapter's current list. It maps to the right id only because
        // filterSports always refills the same sportIds and passes it to the adapter, keeping the
        // two in the same order.
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = bundleOf("sport_id" to sportIds[position])
            // The tapped sport goes back to the caller and the picker closes. If nothing is
            // clicked, the caller gets whatever result the activity finishes with by default.
            setResult(RESULT_OK, Intent().putExtras(bundle))
            // Closes the picker right after setting the result, so the caller receives the tapped
            // id.
            finish()
        }
        // Runs after every edit, including the programmatic clear from ivClean, so each change
        // rebuilds the visible list from scratch.
        binding.etSearch.doAfterTextChanged {
            // Reads the field directly rather than the callback's argument; both hold the same
            // text once the edit is done.
            val content = binding.etSearch.text.toString()
            // The clear button is visible only while there is text to clear.
            if (content.isEmpty()) {
                binding.ivClean.hide()
            } else {
                binding.ivClean.show()
            }
            filterSports(content)
        }
        // setText("") fires the text watcher above, which hides this button and restores the full
        // default list.
        binding.ivClean.setOnClickListener { binding.etSearch.setText("") }
    }

    /**
     * Rebuilds sportIds for the given query and passes it to the adapter. Empty text restores the
     * 173-id default order. Any other text scans adapter.sportInfo, so setupViews must already
     * have assigned that table.
     */
    private fun filterSports(text: String) {
        // Clearing first is required because fillSportIds only appends. Without it, the default
        // list would repeat after each emptied search.
        sportIds.clear()
        if (text.isEmpty()) {
            fillSportIds()
            // The refilled default order goes back to the adapter, so the unfiltered rows return
            // in the order from fillSportIds.
            adapter.setList(sportIds)
            return
        }
        // Keeps the sports whose name contains the search text, ignoring case
        val filterSportIds = ArrayList<Int>()
        // Scans the whole name table, not the current sportIds. A longer query therefore never
        // depends on earlier results, and it can return ids that are absent from the default list.
        for ((id, info) in adapter.sportInfo) {
            // With both sides lowercased, the query "TEN" matches a name such as "Table Tennis",
            // because "table tennis" contains "ten". Spaces are not trimmed, so "ten " with a
            // trailing space needs a space right after "ten" in the name. A query with no match
            // leaves filterSportIds empty, and the list shows no rows.
            if (getResString(info[0]).lowercase().contains(text.lowercase())) {
                filterSportIds.add(id)
            }
        }
        // The matches go into the same sportIds object instead of replacing it, so the click
        // handler's index lookup sees the filtered order.
        sportIds.addAll(filterSportIds)
        adapter.setList(sportIds)
    }

    companion object {
        /**
         * 0 appears neither in sportIds nor in the name table, so it cannot collide with an id
         * picked from this list.
         */
        const val NO_SPORT_ID = 0
    }
}
