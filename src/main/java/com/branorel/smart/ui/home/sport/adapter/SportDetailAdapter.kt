/*
 * Binds each SportDetail record to one row of a RecyclerView list through BaseQuickAdapter, which
 * calls convert for every row it binds. A lookup table built once in the constructor maps integer
 * sport-type codes to a pair of resource ids, and convert reads only the icon from it. Records
 * with a positive distance show distance and a per-unit pace, in metric or imperial units chosen
 * on each bind from UserConfig. Records without distance show calories in the distance slot and
 * hide the pace views. The table and the truncating number format are both filled in init, so both
 * are ready before the first bind.
 */
package com.branorel.smart.ui.home.sport.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.home.sport.bean.SportDetail
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Each item in data becomes one row laid out from recycleview_item_sport_detail; BaseQuickAdapter
 * creates the holders and hands each holder and its item to convert.
 */
class SportDetailAdapter(context: Activity, data: ArrayList<SportDetail>) :
    BaseQuickAdapter<SportDetail, BaseViewHolder>(R.layout.recycleview_item_sport_detail, data) {
    /**
     * Maps a sport-type code to two resource ids: index 0 is a string resource and index 1 an icon
     * resource. Codes are sparse (4 to 11, 20 to 36, 40 and up, with gaps), so lookups must
     * tolerate a missing key. A repeated put for the same code would replace the earlier pair.
     */
    private val sportInfo = LinkedHashMap<Int, Array<Int>>()
    /**
     * Assigned only in init, which Kotlin accepts for a val with no initializer, so it is set
     * before any bind can use it.
     */
    private val decimalFormat: DecimalFormat
    /**
     * Runs on every bind, including when a recycled holder is reused for another item. Each branch
     * must therefore set or hide every view it touches, or the earlier row's values stay visible.
     */
    override fun convert(helper: BaseViewHolder, item: SportDetail) {
        val tvDis = helper.getView<TextView>(R.id.tv_sport_distance)
        val tvSpeed = helper.getView<TextView>(R.id.tv_sport_speed)
        val tvSportTime = helper.getView<TextView>(R.id.tv_sport_duration)
        val groupSpeed = helper.getView<Group>(R.id.group_speed)
        val iconSportType = helper.getView<ImageView>(R.id.sport_type_image)
        // Types missing from the map get no setImageResource call. Their icon is cleared, so a
        // recycled view does not keep whatever icon it showed last.
        if (sportInfo[item.sportType] != null){
            // Index 1 is the icon; the string at index 0 is not used in this row.
            iconSportType.setImageResource(sportInfo[item.sportType]!!.get(1))
        } else {
            iconSportType.setImageDrawable(null)
        }
        // Duration text is set for every item, whatever its distance; the raw duration value goes
        // straight to DateUtil.secondToStr for formatting.
        tvSportTime.text = DateUtil.secondToStr(item.duration)

        // The positive-distance check also keeps the pace divisions below from dividing by zero. A
        // distance of 0 or less sends the row to the calories branch.
        if (item.distance>0){
            val distance = item.distance
            // Any exception thrown in this block is caught and dropped. The distance and pace
            // texts then keep whatever was set before the throw, which on a recycled row may be
            // the previous item's values, and the speed group is still shown.
            try {
                // The unit setting is read on each bind, so rows bound after a change use the new
                // units while rows already on screen keep the old ones until they are rebound.
                if (UserConfig.getInstance().metricUnits) {
                    // Converts to kilometres and rounds to two decimals: a distance of 5234 gives
                    // 5.234, times 100 is 523.4, which rounds to 523 and divides back to 5.23,
                    // shown as "5.23km". Float-to-string keeps at least one decimal, so 5000 shows
                    // "5.0km".
                    tvDis.text = "${Math.round(distance / 1000.0f * 100) / 100.0f}km"
                    // Duration per 1000 distance units: a duration of 1800 over a distance of 5000
                    // gives 1800000 / 5000 = 360. toInt drops any fraction.
                    var speed = (1000 * item.duration / item.distance).toInt()
                    // Clamped so the value handed to the formatter never exceeds 5999, however
                    // slow the pace.
                    if (speed > 5999) {
                        speed = 5999
                    }
                    tvSpeed.text = DateUtil.dayMinToStrSymbol(speed)
                } else {
                    // Kilometres are scaled by 0.6213712 to miles, then rounded to two decimals as
                    // above: 5234 gives 5.234 * 0.6213712 = 3.2523, times 100 rounds to 325, shown
                    // as "3.25mile".
                    tvDis.text = "${Math.round(distance / 1000.0f * 0.6213712f * 100) / 100.0f}mile"
                    // Duration per mile, using the length of a mile in metres: 1800 over 5000
                    // gives 1609.34 * 1800 / 5000 = 579.36, truncated to 579. The Double constant
                    // makes this a floating-point division.
                    var speed = (1609.34 * item.duration / item.distance).toInt()
                    if (speed > 5999) {
                        speed = 5999
                    }
                    // Both unit systems use the same formatter; only the scale of its input
                    // differs.
                    tvSpeed.text = DateUtil.dayMinToStrSymbol(speed)
                }
            } catch (e: Exception) {
            }
            // Shown only after a positive distance, and the else branch hides it, so a recycled
            // row switches correctly between the two layouts.
            groupSpeed.show()
        }else{
            // The distance field shows energy instead. Calories are divided by 1000 and truncated
            // toward zero by decimalFormat, so 152800 gives 152.8 and shows "152kcal", and 999
            // shows "0kcal".
            tvDis.text = decimalFormat.format(1f* item.calories/1000)+"kcal"
            // Hides the pace views for rows without distance.
            groupSpeed.hide()
        }
    }

    /**
     * Runs after the sportInfo initializer, because property initializers and init blocks execute
     * in declaration order, so the map exists before these puts. Every entry is a fixed pair, so
     * each adapter instance builds an identical table.
     */
    init {
        sportInfo.put(4, arrayOf(R.string.qc_text_213, R.mipmap.ic_sport_4))
        sportInfo.put(5, arrayOf(R.string.qc_text_271, R.mipmap.ic_sport_5))
        sportInfo.put(6, arrayOf(R.string.qc_text_338, R.mipmap.ic_sport_6))
        sportInfo.put(7, arrayOf(R.string.qc_text_295, R.mipmap.ic_sport_7))
        sportInfo.put(8, arrayOf(R.string.qc_text_214, R.mipmap.ic_sport_8))
        sportInfo.put(9, arrayOf(R.string.qc_text_216, R.mipmap.ic_sport_9))
        sportInfo.put(10, arrayOf(R.string.qc_text_215, R.mipmap.ic_sport_10))
        sportInfo.put(11, arrayOf(R.string.qc_text_217, R.mipmap.ic_sport_11))
        sportInfo.put(20, arrayOf(R.string.qc_text_339, R.mipmap.ic_sport_8))
        sportInfo.put(21, arrayOf(R.string.qc_text_340, R.mipmap.ic_sport_21))
        sportInfo.put(22, arrayOf(R.string.qc_text_341, R.mipmap.ic_sport_22))
        sportInfo.put(23, arrayOf(R.string.qc_text_342, R.mipmap.ic_sport_23))
        sportInfo.put(24, arrayOf(R.string.qc_text_343, R.mipmap.ic_sport_24))
        sportInfo.put(25, arrayOf(R.string.qc_text_344, R.mipmap.ic_sport_25))
        sportInfo.put(26, arrayOf(R.string.qc_text_345, R.mipmap.ic_sport_26))
        sportInfo.put(27, arrayOf(R.string.qc_text_346, R.mipmap.ic_sport_27))
        sportInfo.put(28, arrayOf(R.string.qc_text_347, R.mipmap.ic_sport_28))
        sportInfo.put(29, arrayOf(R.string.qc_text_348, R.mipmap.ic_sport_29))
        sportInfo.put(30, arrayOf(R.string.qc_text_349, R.mipmap.ic_sport_30))
        sportInfo.put(31, arrayOf(R.string.qc_text_350, R.mipmap.ic_sport_31))
        sportInfo.put(32, arrayOf(R.string.qc_text_351, R.mipmap.ic_sport_32))
        sportInfo.put(33, arrayOf(R.string.qc_text_352, R.mipmap.ic_sport_33))
        sportInfo.put(34, arrayOf(R.string.qc_text_353, R.mipmap.ic_sport_34))
        sportInfo.put(35, arrayOf(R.string.qc_text_354, R.mipmap.ic_sport_35))
        sportInfo.put(36, arrayOf(R.string.qc_text_355, R.mipmap.ic_sport_36))

        sportInfo.put(40, arrayOf(R.string.qc_text_2590, R.mipmap.ic_sport_40))
        sportInfo.put(41, arrayOf(R.string.qc_text_2615, R.mipmap.ic_sport_41))
        sportInfo.put(42, arrayOf(R.string.qc_text_2654, R.mipmap.ic_sport_42))
        sportInfo.put(43, arrayOf(R.string.qc_text_2576, R.mipmap.ic_sport_43))
        sportInfo.put(44, arrayOf(R.string.qc_text_2526, R.mipmap.ic_sport_44))
        sportInfo.put(45, arrayOf(R.string.qc_text_2567, R.mipmap.ic_sport_45))
        sportInfo.put(50, arrayOf(R.string.qc_text_2557, R.mipmap.ic_sport_50))
        sportInfo.put(51, arrayOf(R.string.qc_text_2618, R.mipmap.ic_sport_51))
        sportInfo.put(52, arrayOf(R.string.qc_text_2613, R.mipmap.ic_sport_52))
        sportInfo.put(53, arrayOf(R.string.qc_text_2645, R.mipmap.ic_sport_53))
        sportInfo.put(55, arrayOf(R.string.qc_text_2651, R.mipmap.ic_sport_55))
        sportInfo.put(56, arrayOf(R.string.qc_text_2620, R.mipmap.ic_sport_56))
        sportInfo.put(57, arrayOf(R.string.qc_text_2597, R.mipmap.ic_sport_57))
        sportInfo.put(58, arrayOf(R.string.qc_text_2559, R.mipmap.ic_sport_58))
        sportInfo.put(60, arrayOf(R.string.qc_text_2558, R.mipmap.ic_sport_60))
        sportInfo.put(61, arrayOf(R.string.qc_text_2537, R.mipmap.ic_sport_61))
        sportInfo.put(62, arrayOf(R.string.qc_text_2535, R.mipmap.ic_sport_62))
        sportInfo.put(63, arrayOf(R.string.qc_text_2528, R.mipmap.ic_sport_63))
        sportInfo.put(64, arrayOf(R.string.qc_text_2560, R.mipmap.ic_sport_64))
        sportInfo.put(65, arrayOf(R.string.qc_text_2591, R.mipmap.ic_sport_65))
        sportInfo.put(66, arrayOf(R.string.qc_text_2610, R.mipmap.ic_sport_66))
        sportInfo.put(67, arrayOf(R.string.qc_text_2653, R.mipmap.ic_sport_67))
        sportInfo.put(68, arrayOf(R.string.qc_text_2607, R.mipmap.ic_sport_68))
        sportInfo.put(69, arrayOf(R.string.qc_text_2622, R.mipmap.ic_sport_69))
        sportInfo.put(70, arrayOf(R.string.qc_text_2584, R.mipmap.ic_sport_70))
        sportInfo.put(71, arrayOf(R.string.qc_text_2657, R.mipmap.ic_sport_71))
        sportInfo.put(80, arrayOf(R.string.qc_text_2589, R.mipmap.ic_sport_80))
        sportInfo.put(81, arrayOf(R.string.qc_text_2627, R.mipmap.ic_sport_81))
        sportInfo.put(82, arrayOf(R.string.qc_text_2563, R.mipmap.ic_sport_82))
        sportInfo.put(83, arrayOf(R.string.qc_text_2525, R.mipmap.ic_sport_83))
        sportInfo.put(84, arrayOf(R.string.qc_text_2553, R.mipmap.ic_sport_84))
        sportInfo.put(85, arrayOf(R.string.qc_text_2573, R.mipmap.ic_sport_85))
        sportInfo.put(86, arrayOf(R.string.qc_text_2617, R.mipmap.ic_sport_86))
        sportInfo.put(87, arrayOf(R.string.qc_text_2638, R.mipmap.ic_sport_87))
        sportInfo.put(88, arrayOf(R.string.qc_text_2582, R.mipmap.ic_sport_88))
        sportInfo.put(89, arrayOf(R.string.qc_text_2566, R.mipmap.ic_sport_89))
        sportInfo.put(90, arrayOf(R.string.qc_text_2672, R.mipmap.ic_sport_90))
        sportInfo.put(91, arrayOf(R.string.qc_text_2605, R.mipmap.ic_sport_91))
        sportInfo.put(92, arrayOf(R.string.qc_text_2634, R.mipmap.ic_sport_92))
        sportInfo.put(93, arrayOf(R.string.qc_text_2580, R.mipmap.ic_sport_93))
        sportInfo.put(94, arrayOf(R.string.qc_text_2596, R.mipmap.ic_sport_94))
        sportInfo.put(95, arrayOf(R.string.qc_text_2530, R.mipmap.ic_sport_95))
        sportInfo.put(96, arrayOf(R.string.qc_text_2625, R.mipmap.ic_sport_96))
        sportInfo.put(97, arrayOf(R.string.qc_text_2656, R.mipmap.ic_sport_97))
        sportInfo.put(98, arrayOf(R.string.qc_text_2570, R.mipmap.ic_sport_98))
        sportInfo.put(99, arrayOf(R.string.qc_text_2595, R.mipmap.ic_sport_99))
        sportInfo.put(100, arrayOf(R.string.qc_text_2628, R.mipmap.ic_sport_100))
        sportInfo.put(110, arrayOf(R.string.qc_text_2550, R.mipmap.ic_sport_110))
        sportInfo.put(111, arrayOf(R.string.qc_text_2574, R.mipmap.ic_sport_111))
        sportInfo.put(112, arrayOf(R.string.qc_text_2539, R.mipmap.ic_sport_112))
        sportInfo.put(113, arrayOf(R.string.qc_text_2516, R.mipmap.ic_sport_113))
        sportInfo.put(114, arrayOf(R.string.qc_text_2575, R.mipmap.ic_sport_114))
        sportInfo.put(115, arrayOf(R.string.qc_text_2673, R.mipmap.ic_sport_115))
        sportInfo.put(116, arrayOf(R.string.qc_text_2579, R.mipmap.ic_sport_116))
        sportInfo.put(117, arrayOf(R.string.qc_text_2577, R.mipmap.ic_sport_117))
        sportInfo.put(118, arrayOf(R.string.qc_text_2642, R.mipmap.ic_sport_118))
        sportInfo.put(119, arrayOf(R.string.qc_text_2548, R.mipmap.ic_sport_119))
        sportInfo.put(120, arrayOf(R.string.qc_text_2592, R.mipmap.ic_sport_120))
        sportInfo.put(121, arrayOf(R.string.qc_text_2588, R.mipmap.ic_sport_121))
        sportInfo.put(122, arrayOf(R.string.qc_text_2641, R.mipmap.ic_sport_122))
        sportInfo.put(123, arrayOf(R.string.qc_text_2643, R.mipmap.ic_sport_123))
        sportInfo.put(124, arrayOf(R.string.qc_text_2533, R.mipmap.ic_sport_124))
        sportInfo.put(125, arrayOf(R.string.qc_text_2633, R.mipmap.ic_sport_125))
        sportInfo.put(126, arrayOf(R.string.qc_text_2598, R.mipmap.ic_sport_126))
        sportInfo.put(130, arrayOf(R.string.qc_text_2603, R.mipmap.ic_sport_130))
        sportInfo.put(131, arrayOf(R.string.qc_text_2623, R.mipmap.ic_sport_131))
        sportInfo.put(132, arrayOf(R.string.qc_text_2640, R.mipmap.ic_sport_132))
        sportInfo.put(133, arrayOf(R.string.qc_text_2630, R.mipmap.ic_sport_133))
        sportInfo.put(134, arrayOf(R.string.qc_text_2631, R.mipmap.ic_sport_134))
        sportInfo.put(135, arrayOf(R.string.qc_text_2604, R.mipmap.ic_sport_135))
        sportInfo.put(136, arrayOf(R.string.qc_text_2629, R.mipmap.ic_sport_136))
        sportInfo.put(137, arrayOf(R.string.qc_text_2578, R.mipmap.ic_sport_137))
        sportInfo.put(138, arrayOf(R.string.qc_text_2671, R.mipmap.ic_sport_138))
        sportInfo.put(139, arrayOf(R.string.qc_text_2569, R.mipmap.ic_sport_139))
        sportInfo.put(140, arrayOf(R.string.qc_text_2606, R.mipmap.ic_sport_140))
        sportInfo.put(141, arrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_141))
        sportInfo.put(142, arrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_142))
        sportInfo.put(150, arrayOf(R.string.qc_text_2612, R.mipmap.ic_sport_150))
        sportInfo.put(151, arrayOf(R.string.qc_text_2611, R.mipmap.ic_sport_151))
        sportInfo.put(152, arrayOf(R.string.qc_text_2519, R.mipmap.ic_sport_152))
        sportInfo.put(153, arrayOf(R.string.qc_text_2581, R.mipmap.ic_sport_153))
        sportInfo.put(154, arrayOf(R.string.qc_text_2674, R.mipmap.ic_sport_154))
        sportInfo.put(155, arrayOf(R.string.qc_text_2602, R.mipmap.ic_sport_155))
        sportInfo.put(156, arrayOf(R.string.qc_text_2522, R.mipmap.ic_sport_156))
        sportInfo.put(157, arrayOf(R.string.qc_text_2587, R.mipmap.ic_sport_157))
        sportInfo.put(158, arrayOf(R.string.qc_text_2518, R.mipmap.ic_sport_158))
        sportInfo.put(159, arrayOf(R.string.qc_text_2621, R.mipmap.ic_sport_159))
        sportInfo.put(160, arrayOf(R.string.qc_text_2520, R.mipmap.ic_sport_160))
        sportInfo.put(161, arrayOf(R.string.qc_text_2585, R.mipmap.ic_sport_161))
        sportInfo.put(162, arrayOf(R.string.qc_text_2599, R.mipmap.ic_sport_162))
        sportInfo.put(163, arrayOf(R.string.qc_text_2658, R.mipmap.ic_sport_163))
        sportInfo.put(164, arrayOf(R.string.qc_text_2632, R.mipmap.ic_sport_164))
        sportInfo.put(165, arrayOf(R.string.qc_text_2540, R.mipmap.ic_sport_165))
        sportInfo.put(166, arrayOf(R.string.qc_text_2626, R.mipmap.ic_sport_166))
        sportInfo.put(167, arrayOf(R.string.qc_text_2524, R.mipmap.ic_sport_167))
        sportInfo.put(168, arrayOf(R.string.qc_text_2571, R.mipmap.ic_sport_168))
        sportInfo.put(169, arrayOf(R.string.qc_text_2619, R.mipmap.ic_sport_169))
        sportInfo.put(170, arrayOf(R.string.qc_text_2608, R.mipmap.ic_sport_170))
        sportInfo.put(171, arrayOf(R.string.qc_text_2532, R.mipmap.ic_sport_171))
        sportInfo.put(172, arrayOf(R.string.qc_text_2562, R.mipmap.ic_sport_172))
        sportInfo.put(173, arrayOf(R.string.qc_text_2531, R.mipmap.ic_sport_173))
        sportInfo.put(174, arrayOf(R.string.qc_text_2515, R.mipmap.ic_sport_174))
        sportInfo.put(175, arrayOf(R.string.qc_text_2593, R.mipmap.ic_sport_175))
        sportInfo.put(180, arrayOf(R.string.qc_text_2556, R.mipmap.ic_sport_180))
        sportInfo.put(181, arrayOf(R.string.qc_text_2541, R.mipmap.ic_sport_181))
        sportInfo.put(182, arrayOf(R.string.qc_text_2583, R.mipmap.ic_sport_182))
        sportInfo.put(183, arrayOf(R.string.qc_text_2527, R.mipmap.ic_sport_183))
        sportInfo.put(184, arrayOf(R.string.qc_text_2545, R.mipmap.ic_sport_184))
        sportInfo.put(185, arrayOf(R.string.qc_text_2561, R.mipmap.ic_sport_185))
        sportInfo.put(186, arrayOf(R.string.qc_text_2572, R.mipmap.ic_sport_186))
        sportInfo.put(187, arrayOf(R.string.qc_text_2616, R.mipmap.ic_sport_187))
        sportInfo.put(188, arrayOf(R.string.qc_text_2594, R.mipmap.ic_sport_188))
        sportInfo.put(189, arrayOf(R.string.qc_text_2546, R.mipmap.ic_sport_189))
        sportInfo.put(190, arrayOf(R.string.qc_text_2624, R.mipmap.ic_sport_190))
        sportInfo.put(191, arrayOf(R.string.qc_text_2529, R.mipmap.ic_sport_191))
        sportInfo.put(192, arrayOf(R.string.qc_text_2549, R.mipmap.ic_sport_192))
        sportInfo.put(193, arrayOf(R.string.qc_text_2652, R.mipmap.ic_sport_193))
        sportInfo.put(194, arrayOf(R.string.qc_text_2536, R.mipmap.ic_sport_194))
        sportInfo.put(195, arrayOf(R.string.qc_text_2538, R.mipmap.ic_sport_195))
        sportInfo.put(196, arrayOf(R.string.qc_text_2555, R.mipmap.ic_sport_196))
        sportInfo.put(197, arrayOf(R.string.qc_text_2675, R.mipmap.ic_sport_197))
        sportInfo.put(198, arrayOf(R.string.qc_text_2523, R.mipmap.ic_sport_198))
        sportInfo.put(199, arrayOf(R.string.qc_text_2646, R.mipmap.ic_sport_199))
        sportInfo.put(200, arrayOf(R.string.qc_text_2648, R.mipmap.ic_sport_200))
        sportInfo.put(201, arrayOf(R.string.qc_text_2647, R.mipmap.ic_sport_201))
        sportInfo.put(202, arrayOf(R.string.qc_text_2649, R.mipmap.ic_sport_202))

        sportInfo.put(210, arrayOf(R.string.qc_text_2554, R.mipmap.ic_sport_210))
        sportInfo.put(211, arrayOf(R.string.qc_text_2544, R.mipmap.ic_sport_211))
        sportInfo.put(212, arrayOf(R.string.qc_text_2543, R.mipmap.ic_sport_212))
        sportInfo.put(213, arrayOf(R.string.qc_text_2542, R.mipmap.ic_sport_213))
        sportInfo.put(214, arrayOf(R.string.qc_text_2517, R.mipmap.ic_sport_214))
        sportInfo.put(215, arrayOf(R.string.qc_text_2534, R.mipmap.ic_sport_215))
        sportInfo.put(216, arrayOf(R.string.qc_text_2586, R.mipmap.ic_sport_216))
        sportInfo.put(217, arrayOf(R.string.qc_text_2601, R.mipmap.ic_sport_217))
        sportInfo.put(218, arrayOf(R.string.qc_text_2609, R.mipmap.ic_sport_218))
        sportInfo.put(219, arrayOf(R.string.qc_text_2659, R.mipmap.ic_sport_219))
        sportInfo.put(220, arrayOf(R.string.qc_text_2635, R.mipmap.ic_sport_220))
        sportInfo.put(221, arrayOf(R.string.qc_text_2521, R.mipmap.ic_sport_221))
        sportInfo.put(222, arrayOf(R.string.qc_text_2636, R.mipmap.ic_sport_222))
        sportInfo.put(223, arrayOf(R.string.qc_text_2514, R.mipmap.ic_sport_223))
        sportInfo.put(224, arrayOf(R.string.qc_text_2650, R.mipmap.ic_sport_224))
        sportInfo.put(225, arrayOf(R.string.qc_text_2655, R.mipmap.ic_sport_225))
        sportInfo.put(230, arrayOf(R.string.qc_text_2552, R.mipmap.ic_sport_230))
        sportInfo.put(231, arrayOf(R.string.qc_text_2639, R.mipmap.ic_sport_231))
        sportInfo.put(232, arrayOf(R.string.qc_text_2551, R.mipmap.ic_sport_232))
        sportInfo.put(233, arrayOf(R.string.qc_text_2670, R.mipmap.ic_sport_233))
        sportInfo.put(234, arrayOf(R.string.qc_text_2600, R.mipmap.ic_sport_234))
        sportInfo.put(235, arrayOf(R.string.qc_text_2637, R.mipmap.ic_sport_235))
        sportInfo.put(236, arrayOf(R.string.qc_text_2614, R.mipmap.ic_sport_236))
        sportInfo.put(237, arrayOf(R.string.qc_text_2547, R.mipmap.ic_sport_237))
        sportInfo.put(238, arrayOf(R.string.qc_text_2565, R.mipmap.ic_sport_238))
        // Pattern "0" prints whole numbers only. With RoundingMode.DOWN set below, fractions are
        // cut toward zero rather than rounded, so 2.9 prints "2" and -2.9 prints "-2".
        decimalFormat = DecimalFormat("0")
        decimalFormat.setRoundingMode(RoundingMode.DOWN)
    }
}
