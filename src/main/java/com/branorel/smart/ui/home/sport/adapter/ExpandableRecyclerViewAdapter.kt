/*
 * Shows sport records in a RecyclerView as a two-level list: a header row for each group, followed
 * by that group's records when the group is marked expanded. Two parallel lists, groups and
 * expandedStates, are the shared state, and both must be assigned before the RecyclerView first
 * asks for its count. getItemCount, getItemViewType and onBindViewHolder each work out flat
 * positions from these lists on every call, using resolveItemStatus rather than a cache. Each
 * record row shows a type icon from typeIconMap and a duration. It then shows either a distance
 * with a pace in kilometres or miles, or, when there is no distance, a calorie figure. Tapping a
 * record opens a calorie or distance detail screen through owner's fragment; header taps go to a
 * GroupClickListener built at bind time.
 */
package com.branorel.smart.ui.home.sport.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.ui.home.sport.SportDetailCalorieActivity
import com.branorel.smart.ui.home.sport.SportDetailDistanceActivity
import com.branorel.smart.ui.home.sport.bean.DataListTree
import com.branorel.smart.ui.home.sport.bean.ItemStatus
import com.branorel.smart.ui.home.sport.bean.SportDetail
import com.branorel.smart.ui.home.sport.month.MonthSportFragment
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import java.io.Serializable
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.Pair

/**
 * context is used only to get a LayoutInflater when new view holders are created.
 */
class ExpandableRecyclerViewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * In the flat list, group i's header comes before its children, and expandedStates[i] decides
     * whether those children are included. The two lists are read together by index, so they
     * should keep the same length. getItemCount treats a group with no state as collapsed, but
     * resolveItemStatus only walks expandedStates.size groups.
     */
    lateinit var groups: ArrayList<DataListTree>
    /**
     * Must be assigned before the first layout, because getItemCount reads its size outside the
     * try block. An empty list makes the adapter report zero items, whatever groups holds.
     */
    lateinit var expandedStates: ArrayList<Boolean>

    /**
     * getItemViewType returns these values through resolveItemStatus, and onCreateViewHolder and
     * onBindViewHolder match them again. Any other value makes onCreateViewHolder throw.
     */
    private val TYPE_GROUP = 0
    private val TYPE_SUBITEM = 1

    /**
     * False by default, so distances show in miles with a pace per mile unless a caller sets it.
     * It is read only in onBindViewHolder, so a change shows up on each row's next bind.
     */
    var useKilometers = false
    /**
     * Set by the hosting code; this class never assigns it.
     */
    var owner: com.realsil.sdk.bbpro.a8.CallbackDispatcher? = null

    /**
     * Keyed by SportDetail.sportType and filled once in init; this class does not change it after
     * that. The keys skip ranges such as 12 to 19 and 37 to 39, and those codes get no icon.
     */
    val typeIconMap = hashMapOf<Int, IntArray>()

    /**
     * The pattern "0" shows no decimals, and RoundingMode.DOWN truncates instead of rounding
     * half-even. So 12.75 shows as "12", not "13".
     */
    val calorieFormat = DecimalFormat("0").also {
        it.roundingMode = RoundingMode.DOWN
    }

    // Maps a flat adapter position to its group and, for sub items, the child index inside that group.
    fun resolveItemStatus(realPosition: Int): ItemStatus {
        val result = ItemStatus()
        var i = 0
        var count = 0
        // childPosition stays -1 when the position turns out to be a group header.
        result.childPosition = -1
        // count holds the flat position of group i's header; each earlier group adds 1 for its
        // header, plus its child count if it is expanded. Example: group A has 3 children and is
        // expanded, and group B follows. A is at 0, its children at 1 to 3, and B at 4.
        while (i < expandedStates.size) {
            if (count == realPosition) {
                result.viewType = TYPE_GROUP
                result.groupPosition = i
                break
            } else if (count > realPosition) {
                result.viewType = TYPE_SUBITEM
                result.groupPosition = i - 1
                result.childPosition = realPosition - (count - groups.get(i - 1).children.size)
                break
            }
            // Steps past group i's header and, if the group is expanded, its children, so count
            // becomes the next header's position.
            count += 1
            if (expandedStates.get(i)) {
                count += groups.get(i).children.size
            }
            i += 1
        }
        // The walk passed the last header without reaching the position, so the position belongs
        // to the last group's children, and count is now the full flat size. If B is expanded with
        // 2 children, position 5 gives count 7 and childPosition 5 - (7 - 2) = 0. With an empty
        // expandedStates, i stays 0 and groups.get(-1) throws; getItemCount reports 0 in that
        // case, so no position is requested.
        if (i >= expandedStates.size) {
            result.viewType = TYPE_SUBITEM
            result.groupPosition = i - 1
            result.childPosition = realPosition - (count - groups.get(i - 1).children.size)
        }
        return result
    }

    /**
     * Adds one entry per supported sport type code; keys and resources are fixed at construction.
     */
    init {
        typeIconMap[4] = intArrayOf(R.string.qc_text_213, R.mipmap.ic_sport_4)
        typeIconMap[5] = intArrayOf(R.string.qc_text_271, R.mipmap.ic_sport_5)
        typeIconMap[6] = intArrayOf(R.string.qc_text_338, R.mipmap.ic_sport_6)
        typeIconMap[7] = intArrayOf(R.string.qc_text_295, R.mipmap.ic_sport_7)
        typeIconMap[8] = intArrayOf(R.string.qc_text_214, R.mipmap.ic_sport_8)
        typeIconMap[9] = intArrayOf(R.string.qc_text_216, R.mipmap.ic_sport_9)
        typeIconMap[10] = intArrayOf(R.string.qc_text_215, R.mipmap.ic_sport_10)
        typeIconMap[11] = intArrayOf(R.string.qc_text_217, R.mipmap.ic_sport_11)
        // Code 20 has its own string but reuses the image of code 8.
        typeIconMap[20] = intArrayOf(R.string.qc_text_339, R.mipmap.ic_sport_8)
        typeIconMap[21] = intArrayOf(R.string.qc_text_340, R.mipmap.ic_sport_21)
        typeIconMap[22] = intArrayOf(R.string.qc_text_341, R.mipmap.ic_sport_22)
        typeIconMap[23] = intArrayOf(R.string.qc_text_342, R.mipmap.ic_sport_23)
        typeIconMap[24] = intArrayOf(R.string.qc_text_343, R.mipmap.ic_sport_24)
        typeIconMap[25] = intArrayOf(R.string.qc_text_344, R.mipmap.ic_sport_25)
        typeIconMap[26] = intArrayOf(R.string.qc_text_345, R.mipmap.ic_sport_26)
        typeIconMap[27] = intArrayOf(R.string.qc_text_346, R.mipmap.ic_sport_27)
        typeIconMap[28] = intArrayOf(R.string.qc_text_347, R.mipmap.ic_sport_28)
        typeIconMap[29] = intArrayOf(R.string.qc_text_348, R.mipmap.ic_sport_29)
        typeIconMap[30] = intArrayOf(R.string.qc_text_349, R.mipmap.ic_sport_30)
        typeIconMap[31] = intArrayOf(R.string.qc_text_350, R.mipmap.ic_sport_31)
        typeIconMap[32] = intArrayOf(R.string.qc_text_351, R.mipmap.ic_sport_32)
        typeIconMap[33] = intArrayOf(R.string.qc_text_352, R.mipmap.ic_sport_33)
        typeIconMap[34] = intArrayOf(R.string.qc_text_353, R.mipmap.ic_sport_34)
        typeIconMap[35] = intArrayOf(R.string.qc_text_354, R.mipmap.ic_sport_35)
        typeIconMap[36] = intArrayOf(R.string.qc_text_355, R.mipmap.ic_sport_36)
        typeIconMap[40] = intArrayOf(R.string.qc_text_2590, R.mipmap.ic_sport_40)
        typeIconMap[41] = intArrayOf(R.string.qc_text_2615, R.mipmap.ic_sport_41)
        typeIconMap[42] = intArrayOf(R.string.qc_text_2654, R.mipmap.ic_sport_42)
        typeIconMap[43] = intArrayOf(R.string.qc_text_2576, R.mipmap.ic_sport_43)
        typeIconMap[44] = intArrayOf(R.string.qc_text_2526, R.mipmap.ic_sport_44)
        typeIconMap[45] = intArrayOf(R.string.qc_text_2567, R.mipmap.ic_sport_45)
        typeIconMap[50] = intArrayOf(R.string.qc_text_2557, R.mipmap.ic_sport_50)
        typeIconMap[51] = intArrayOf(R.string.qc_text_2618, R.mipmap.ic_sport_51)
        typeIconMap[52] = intArrayOf(R.string.qc_text_2613, R.mipmap.ic_sport_52)
        typeIconMap[53] = intArrayOf(R.string.qc_text_2645, R.mipmap.ic_sport_53)
        typeIconMap[55] = intArrayOf(R.string.qc_text_2651, R.mipmap.ic_sport_55)
        typeIconMap[56] = intArrayOf(R.string.qc_text_2620, R.mipmap.ic_sport_56)
        typeIconMap[57] = intArrayOf(R.string.qc_text_2597, R.mipmap.ic_sport_57)
        typeIconMap[58] = intArrayOf(R.string.qc_text_2559, R.mipmap.ic_sport_58)
        typeIconMap[60] = intArrayOf(R.string.qc_text_2558, R.mipmap.ic_sport_60)
        typeIconMap[61] = intArrayOf(R.string.qc_text_2537, R.mipmap.ic_sport_61)
        typeIconMap[62] = intArrayOf(R.string.qc_text_2535, R.mipmap.ic_sport_62)
        typeIconMap[63] = intArrayOf(R.string.qc_text_2528, R.mipmap.ic_sport_63)
        typeIconMap[64] = intArrayOf(R.string.qc_text_2560, R.mipmap.ic_sport_64)
        typeIconMap[65] = intArrayOf(R.string.qc_text_2591, R.mipmap.ic_sport_65)
        typeIconMap[66] = intArrayOf(R.string.qc_text_2610, R.mipmap.ic_sport_66)
        typeIconMap[67] = intArrayOf(R.string.qc_text_2653, R.mipmap.ic_sport_67)
        typeIconMap[68] = intArrayOf(R.string.qc_text_2607, R.mipmap.ic_sport_68)
        typeIconMap[69] = intArrayOf(R.string.qc_text_2622, R.mipmap.ic_sport_69)
        typeIconMap[70] = intArrayOf(R.string.qc_text_2584, R.mipmap.ic_sport_70)
        typeIconMap[71] = intArrayOf(R.string.qc_text_2657, R.mipmap.ic_sport_71)
        typeIconMap[80] = intArrayOf(R.string.qc_text_2589, R.mipmap.ic_sport_80)
        typeIconMap[81] = intArrayOf(R.string.qc_text_2627, R.mipmap.ic_sport_81)
        typeIconMap[82] = intArrayOf(R.string.qc_text_2563, R.mipmap.ic_sport_82)
        typeIconMap[83] = intArrayOf(R.string.qc_text_2525, R.mipmap.ic_sport_83)
        typeIconMap[84] = intArrayOf(R.string.qc_text_2553, R.mipmap.ic_sport_84)
        typeIconMap[85] = intArrayOf(R.string.qc_text_2573, R.mipmap.ic_sport_85)
        typeIconMap[86] = intArrayOf(R.string.qc_text_2617, R.mipmap.ic_sport_86)
        typeIconMap[87] = intArrayOf(R.string.qc_text_2638, R.mipmap.ic_sport_87)
        typeIconMap[88] = intArrayOf(R.string.qc_text_2582, R.mipmap.ic_sport_88)
        typeIconMap[89] = intArrayOf(R.string.qc_text_2566, R.mipmap.ic_sport_89)
        typeIconMap[90] = intArrayOf(R.string.qc_text_2672, R.mipmap.ic_sport_90)
        typeIconMap[91] = intArrayOf(R.string.qc_text_2605, R.mipmap.ic_sport_91)
        typeIconMap[92] = intArrayOf(R.string.qc_text_2634, R.mipmap.ic_sport_92)
        typeIconMap[93] = intArrayOf(R.string.qc_text_2580, R.mipmap.ic_sport_93)
        typeIconMap[94] = intArrayOf(R.string.qc_text_2596, R.mipmap.ic_sport_94)
        typeIconMap[95] = intArrayOf(R.string.qc_text_2530, R.mipmap.ic_sport_95)
        typeIconMap[96] = intArrayOf(R.string.qc_text_2625, R.mipmap.ic_sport_96)
        typeIconMap[97] = intArrayOf(R.string.qc_text_2656, R.mipmap.ic_sport_97)
        typeIconMap[98] = intArrayOf(R.string.qc_text_2570, R.mipmap.ic_sport_98)
        typeIconMap[99] = intArrayOf(R.string.qc_text_2595, R.mipmap.ic_sport_99)
        typeIconMap[100] = intArrayOf(R.string.qc_text_2628, R.mipmap.ic_sport_100)
        typeIconMap[110] = intArrayOf(R.string.qc_text_2550, R.mipmap.ic_sport_110)
        typeIconMap[111] = intArrayOf(R.string.qc_text_2574, R.mipmap.ic_sport_111)
        typeIconMap[112] = intArrayOf(R.string.qc_text_2539, R.mipmap.ic_sport_112)
        typeIconMap[113] = intArrayOf(R.string.qc_text_2516, R.mipmap.ic_sport_113)
        typeIconMap[114] = intArrayOf(R.string.qc_text_2575, R.mipmap.ic_sport_114)
        typeIconMap[115] = intArrayOf(R.string.qc_text_2673, R.mipmap.ic_sport_115)
        typeIconMap[116] = intArrayOf(R.string.qc_text_2579, R.mipmap.ic_sport_116)
        typeIconMap[117] = intArrayOf(R.string.qc_text_2577, R.mipmap.ic_sport_117)
        typeIconMap[118] = intArrayOf(R.string.qc_text_2642, R.mipmap.ic_sport_118)
        typeIconMap[119] = intArrayOf(R.string.qc_text_2548, R.mipmap.ic_sport_119)
        typeIconMap[120] = intArrayOf(R.string.qc_text_2592, R.mipmap.ic_sport_120)
        typeIconMap[121] = intArrayOf(R.string.qc_text_2588, R.mipmap.ic_sport_121)
        typeIconMap[122] = intArrayOf(R.string.qc_text_2641, R.mipmap.ic_sport_122)
        typeIconMap[123] = intArrayOf(R.string.qc_text_2643, R.mipmap.ic_sport_123)
        typeIconMap[124] = intArrayOf(R.string.qc_text_2533, R.mipmap.ic_sport_124)
        typeIconMap[125] = intArrayOf(R.string.qc_text_2633, R.mipmap.ic_sport_125)
        typeIconMap[126] = intArrayOf(R.string.qc_text_2598, R.mipmap.ic_sport_126)
        typeIconMap[130] = intArrayOf(R.string.qc_text_2603, R.mipmap.ic_sport_130)
        typeIconMap[131] = intArrayOf(R.string.qc_text_2623, R.mipmap.ic_sport_131)
        typeIconMap[132] = intArrayOf(R.string.qc_text_2640, R.mipmap.ic_sport_132)
        typeIconMap[133] = intArrayOf(R.string.qc_text_2630, R.mipmap.ic_sport_133)
        typeIconMap[134] = intArrayOf(R.string.qc_text_2631, R.mipmap.ic_sport_134)
        typeIconMap[135] = intArrayOf(R.string.qc_text_2604, R.mipmap.ic_sport_135)
        typeIconMap[136] = intArrayOf(R.string.qc_text_2629, R.mipmap.ic_sport_136)
        typeIconMap[137] = intArrayOf(R.string.qc_text_2578, R.mipmap.ic_sport_137)
        typeIconMap[138] = intArrayOf(R.string.qc_text_2671, R.mipmap.ic_sport_138)
        typeIconMap[139] = intArrayOf(R.string.qc_text_2569, R.mipmap.ic_sport_139)
        typeIconMap[140] = intArrayOf(R.string.qc_text_2606, R.mipmap.ic_sport_140)
        typeIconMap[141] = intArrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_141)
        // Codes 141 and 142 share a string but have separate images.
        typeIconMap[142] = intArrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_142)
        typeIconMap[150] = intArrayOf(R.string.qc_text_2612, R.mipmap.ic_sport_150)
        typeIconMap[151] = intArrayOf(R.string.qc_text_2611, R.mipmap.ic_sport_151)
        typeIconMap[152] = intArrayOf(R.string.qc_text_2519, R.mipmap.ic_sport_152)
        typeIconMap[153] = intArrayOf(R.string.qc_text_2581, R.mipmap.ic_sport_153)
        typeIconMap[154] = intArrayOf(R.string.qc_text_2674, R.mipmap.ic_sport_154)
        typeIconMap[155] = intArrayOf(R.string.qc_text_2602, R.mipmap.ic_sport_155)
        typeIconMap[156] = intArrayOf(R.string.qc_text_2522, R.mipmap.ic_sport_156)
        typeIconMap[157] = intArrayOf(R.string.qc_text_2587, R.mipmap.ic_sport_157)
        typeIconMap[158] = intArrayOf(R.string.qc_text_2518, R.mipmap.ic_sport_158)
        typeIconMap[159] = intArrayOf(R.string.qc_text_2621, R.mipmap.ic_sport_159)
        typeIconMap[160] = intArrayOf(R.string.qc_text_2520, R.mipmap.ic_sport_160)
        typeIconMap[161] = intArrayOf(R.string.qc_text_2585, R.mipmap.ic_sport_161)
        typeIconMap[162] = intArrayOf(R.string.qc_text_2599, R.mipmap.ic_sport_162)
        typeIconMap[163] = intArrayOf(R.string.qc_text_2658, R.mipmap.ic_sport_163)
        typeIconMap[164] = intArrayOf(R.string.qc_text_2632, R.mipmap.ic_sport_164)
        typeIconMap[165] = intArrayOf(R.string.qc_text_2540, R.mipmap.ic_sport_165)
        typeIconMap[166] = intArrayOf(R.string.qc_text_2626, R.mipmap.ic_sport_166)
        typeIconMap[167] = intArrayOf(R.string.qc_text_2524, R.mipmap.ic_sport_167)
        typeIconMap[168] = intArrayOf(R.string.qc_text_2571, R.mipmap.ic_sport_168)
        typeIconMap[169] = intArrayOf(R.string.qc_text_2619, R.mipmap.ic_sport_169)
        typeIconMap[170] = intArrayOf(R.string.qc_text_2608, R.mipmap.ic_sport_170)
        typeIconMap[171] = intArrayOf(R.string.qc_text_2532, R.mipmap.ic_sport_171)
        typeIconMap[172] = intArrayOf(R.string.qc_text_2562, R.mipmap.ic_sport_172)
        typeIconMap[173] = intArrayOf(R.string.qc_text_2531, R.mipmap.ic_sport_173)
        typeIconMap[174] = intArrayOf(R.string.qc_text_2515, R.mipmap.ic_sport_174)
        typeIconMap[175] = intArrayOf(R.string.qc_text_2593, R.mipmap.ic_sport_175)
        typeIconMap[180] = intArrayOf(R.string.qc_text_2556, R.mipmap.ic_sport_180)
        typeIconMap[181] = intArrayOf(R.string.qc_text_2541, R.mipmap.ic_sport_181)
        typeIconMap[182] = intArrayOf(R.string.qc_text_2583, R.mipmap.ic_sport_182)
        typeIconMap[183] = intArrayOf(R.string.qc_text_2527, R.mipmap.ic_sport_183)
        typeIconMap[184] = intArrayOf(R.string.qc_text_2545, R.mipmap.ic_sport_184)
        typeIconMap[185] = intArrayOf(R.string.qc_text_2561, R.mipmap.ic_sport_185)
        typeIconMap[186] = intArrayOf(R.string.qc_text_2572, R.mipmap.ic_sport_186)
        typeIconMap[187] = intArrayOf(R.string.qc_text_2616, R.mipmap.ic_sport_187)
        typeIconMap[188] = intArrayOf(R.string.qc_text_2594, R.mipmap.ic_sport_188)
        typeIconMap[189] = intArrayOf(R.string.qc_text_2546, R.mipmap.ic_sport_189)
        typeIconMap[190] = intArrayOf(R.string.qc_text_2624, R.mipmap.ic_sport_190)
        typeIconMap[191] = intArrayOf(R.string.qc_text_2529, R.mipmap.ic_sport_191)
        typeIconMap[192] = intArrayOf(R.string.qc_text_2549, R.mipmap.ic_sport_192)
        typeIconMap[193] = intArrayOf(R.string.qc_text_2652, R.mipmap.ic_sport_193)
        typeIconMap[194] = intArrayOf(R.string.qc_text_2536, R.mipmap.ic_sport_194)
        typeIconMap[195] = intArrayOf(R.string.qc_text_2538, R.mipmap.ic_sport_195)
        typeIconMap[196] = intArrayOf(R.string.qc_text_2555, R.mipmap.ic_sport_196)
        typeIconMap[197] = intArrayOf(R.string.qc_text_2675, R.mipmap.ic_sport_197)
        typeIconMap[198] = intArrayOf(R.string.qc_text_2523, R.mipmap.ic_sport_198)
        typeIconMap[199] = intArrayOf(R.string.qc_text_2646, R.mipmap.ic_sport_199)
        typeIconMap[200] = intArrayOf(R.string.qc_text_2648, R.mipmap.ic_sport_200)
        typeIconMap[201] = intArrayOf(R.string.qc_text_2647, R.mipmap.ic_sport_201)
        typeIconMap[202] = intArrayOf(R.string.qc_text_2649, R.mipmap.ic_sport_202)
        typeIconMap[210] = intArrayOf(R.string.qc_text_2554, R.mipmap.ic_sport_210)
        typeIconMap[211] = intArrayOf(R.string.qc_text_2544, R.mipmap.ic_sport_211)
        typeIconMap[212] = intArrayOf(R.string.qc_text_2543, R.mipmap.ic_sport_212)
        typeIconMap[213] = intArrayOf(R.string.qc_text_2542, R.mipmap.ic_sport_213)
        typeIconMap[214] = intArrayOf(R.string.qc_text_2517, R.mipmap.ic_sport_214)
        typeIconMap[215] = intArrayOf(R.string.qc_text_2534, R.mipmap.ic_sport_215)
        typeIconMap[216] = intArrayOf(R.string.qc_text_2586, R.mipmap.ic_sport_216)
        typeIconMap[217] = intArrayOf(R.string.qc_text_2601, R.mipmap.ic_sport_217)
        typeIconMap[218] = intArrayOf(R.string.qc_text_2609, R.mipmap.ic_sport_218)
        typeIconMap[219] = intArrayOf(R.string.qc_text_2659, R.mipmap.ic_sport_219)
        typeIconMap[220] = intArrayOf(R.string.qc_text_2635, R.mipmap.ic_sport_220)
        typeIconMap[221] = intArrayOf(R.string.qc_text_2521, R.mipmap.ic_sport_221)
        typeIconMap[222] = intArrayOf(R.string.qc_text_2636, R.mipmap.ic_sport_222)
        typeIconMap[223] = intArrayOf(R.string.qc_text_2514, R.mipmap.ic_sport_223)
        typeIconMap[224] = intArrayOf(R.string.qc_text_2650, R.mipmap.ic_sport_224)
        typeIconMap[225] = intArrayOf(R.string.qc_text_2655, R.mipmap.ic_sport_225)
        typeIconMap[230] = intArrayOf(R.string.qc_text_2552, R.mipmap.ic_sport_230)
        typeIconMap[231] = intArrayOf(R.string.qc_text_2639, R.mipmap.ic_sport_231)
        typeIconMap[232] = intArrayOf(R.string.qc_text_2551, R.mipmap.ic_sport_232)
        typeIconMap[233] = intArrayOf(R.string.qc_text_2670, R.mipmap.ic_sport_233)
        typeIconMap[234] = intArrayOf(R.string.qc_text_2600, R.mipmap.ic_sport_234)
        typeIconMap[235] = intArrayOf(R.string.qc_text_2637, R.mipmap.ic_sport_235)
        typeIconMap[236] = intArrayOf(R.string.qc_text_2614, R.mipmap.ic_sport_236)
        typeIconMap[237] = intArrayOf(R.string.qc_text_2547, R.mipmap.ic_sport_237)
        typeIconMap[238] = intArrayOf(R.string.qc_text_2565, R.mipmap.ic_sport_238)
    }

    /**
     * Counts one row per group plus the children of each expanded group, the same sum that
     * resolveItemStatus walks. In the A and B example with both groups expanded, the total is 1 +
     * 3 + 1 + 2 = 7.
     */
    override fun getItemCount(): Int {
        var c = 0
        // An empty expandedStates returns 0 at once, before groups is touched.
        return if (expandedStates.size == 0) 0 else try{
            var i = 0
            while (i < groups.size) {
                c += 1
                // Here, groups past the end of expandedStates count as collapsed.
                if (i < expandedStates.size && expandedStates.get(i)) {
                    c += groups.get(i).children.size
                }
                i++
            }
            c
        }catch (e:Exception){
            e.printStackTrace()
            c
        }
    }

    /**
     * Redoes the position walk on every call. The result is TYPE_GROUP or TYPE_SUBITEM, and it is
     * the view type later passed to onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return resolveItemStatus(position).viewType
    }

    /** Told the position of a tapped sub item. */
    open interface SubItemListener {
        fun onSubItemClick(position: Int)
    }

    /**
     * Resolves the flat position again, then fills either a header row or a record row. View
     * holders are recycled between positions, so each branch must set every view it changes, or a
     * row would keep values from the record it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val resolve = resolveItemStatus(i)
        // For both row types this is the group that owns the position: the header case uses it
        // directly, and the record case indexes into its children.
        val group = groups.get(resolve.groupPosition)
        val type = resolve.viewType
        if (type == TYPE_GROUP) {
            // The cast holds because onCreateViewHolder built this holder for the same view type.
            val groupItemViewHolder = holder as ExpandableRecyclerViewAdapter.GroupItemViewHolder
            groupItemViewHolder.title.text = group.title
            // A new listener is attached on every bind, replacing the old one, so it carries this
            // bind's group position and group.
            groupItemViewHolder.itemView.setOnClickListener(
                GroupClickListener(
                    this,
                    resolve.groupPosition,
                    groupItemViewHolder,
                    group,
                )
            )
        } else if (type == TYPE_SUBITEM) {
            val subItemViewHolder = holder as ExpandableRecyclerViewAdapter.SubItemViewHolder
            // Children are cast to SportDetail; any other element type throws ClassCastException
            // here.
            val sportDetail = group.children.get(resolve.childPosition) as SportDetail
            // Each typeIconMap entry holds a string resource at index 0 and an image resource at
            // index 1; only the image is used here. For a sport type with no entry the image is
            // cleared, so no icon is shown.
            val iconPair = typeIconMap.get(sportDetail.sportType)
            if (iconPair != null) {
                subItemViewHolder.typeImage.setImageResource(iconPair[1])
            } else {
                // Clearing matters for recycled holders, which would otherwise keep the icon of an
                // earlier record.
                subItemViewHolder.typeImage.setImageDrawable(null)
            }
            val duration: Int = sportDetail.duration
            // duration goes unchanged to DateUtil.secondToStr, and the same value feeds the pace
            // calculations below.
            val timeString = DateUtil.secondToStr(duration)
            subItemViewHolder.duration.text = timeString
            val distance = sportDetail.distance
            val speedGroup = subItemViewHolder.speedGroup
            val distanceTV = subItemViewHolder.distance
            run {
                // Written as a negated test so that zero, negative and NaN distances all take the
                // calorie path. This also means the pace divisions below never divide by zero.
                if (!(distance > 0.0f)) {
                    // Calories are divided by 1000 before formatting: 12,750 becomes 12.75, which
                    // calorieFormat shows as "12kcal".
                    val kcal = (sportDetail.calories * 1.0f / 1000.0f)
                    distanceTV.setText(calorieFormat.format(kcal.toDouble()) + "kcal")
                    speedGroup.visibility = View.GONE
                }else{
                    if(useKilometers){
                        // Rounds to two decimals by scaling by 100, rounding, then scaling back. A
                        // distance of 5,234 gives 5.234, Math.round(523.4) = 523, shown as
                        // "5.23km".
                        val kilometer = 1.0f * distance / 1000.0f
                        try {
                            val round = Math.round(kilometer * 100.0f)
                            val result = round / 100.0f
                            distanceTV.text = result.toString() + "km"
                            // Pace is duration per 1000 distance units, truncated to Int. Duration
                            // 1800 with distance 5,234 gives 1,800,000 / 5,234 = 343.9, so 343.
                            // Values above 5999 are clamped to 5999 before
                            // DateUtil.dayMinToStrSymbol formats them.
                            var speed: Int = (duration * 1000 / distance).toInt()
                            if (speed > 5999) {
                                speed = 5999
                            }
                            subItemViewHolder.speed.text = DateUtil.dayMinToStrSymbol(speed)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }else{
                        // Multiplies by 0.6213712, the kilometre-to-mile factor, then rounds like
                        // the kilometre path. A distance of 5,234 gives 3.2523, shown as
                        // "3.25mile".
                        val kilometer = 1.0f * distance / 1000.0f * 0.6213712f
                        try {
                            val round = Math.round(kilometer * 100.0f)
                            val result = round / 100.0f
                            distanceTV.text = result.toString() + "mile"
                            // Uses 1609.34 per mile, matching the factor above, in Double
                            // arithmetic. 1800 * 1609.34 / 5,234 = 553.5, truncated to 553, with
                            // the same clamp at 5999.
                            var speed: Int = (duration * 1609.34 / distance).toInt()
                            if (speed > 5999) {
                                speed = 5999
                            }
                            subItemViewHolder.speed.text = DateUtil.dayMinToStrSymbol(speed)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                    // Set on every distance bind because a recycled holder may have had these
                    // views hidden by the calorie path. It runs even if either conversion block
                    // above threw partway; views set before the throw keep their new values.
                    speedGroup.visibility = View.VISIBLE
                }
            }
            // The click handler reads owner at click time, not bind time, so setting owner later
            // still takes effect. If owner is null, or the fragment has no activity, the click
            // does nothing. owner.target is cast to MonthSportFragment, so this adapter can only open
            // detail screens from that fragment.
            subItemViewHolder.itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // sportDetail is the record from this holder's latest bind, because each bind
                    // attaches a new listener.
                    val listener = owner
                    if (listener != null) {
                        val fragment = listener.target as MonthSportFragment
                        // The screen choice uses the distance truncated to Int, not the > 0 test
                        // used for display. A distance of 0.6 shows a row reading "0.0km", yet
                        // with flag 0 it opens the calorie screen. A non-zero flag always opens
                        // the distance screen.
                        val distance: Int = sportDetail.distance.toInt()
                        val lng = sportDetail.startTime
                        val sport_type = sportDetail.sportType
                        if (distance == 0 && sportDetail.flag == 0) {
                            // Both screens get the same two values, "sport_type" and "start_time",
                            // in a Bundle passed to CommonUtils.newIntent.
                            val bundle = Bundle()
                            bundle.putInt("sport_type", sport_type)
                            bundle.putLong("start_time", lng)
                            val activity = fragment.activity
                            activity?.let {
                                val arrayList = arrayListOf<Pair<String, *>>()
                                val intent = CommonUtils.newIntent(it, SportDetailCalorieActivity::class.java, 1, bundle)
                                // Each pair is routed to the putExtra overload that matches its
                                // runtime type, and the first matching check wins. So String is
                                // tested before CharSequence, and Parcelable before Serializable.
                                // Values of types not listed are skipped.
                                arrayList.forEach { pair ->
                                    if (pair != null) {
                                        val name = pair.first
                                        val value = pair.second
                                        if (value is Int)
                                            intent.putExtra(name, value)
                                        else if (value is Byte)
                                            intent.putExtra(name, value)
                                        else if (value is Char)
                                            intent.putExtra(name, value)
                                        else if (value is Short)
                                            intent.putExtra(name, value)
                                        else if (value is Boolean)
                                            intent.putExtra(name, value)
                                        else if (value is Long)
                                            intent.putExtra(name, value)
                                        else if (value is Float)
                                            intent.putExtra(name, value)
                                        else if (value is Double)
                                            intent.putExtra(name, value)
                                        else if (value is String)
                                            intent.putExtra(name, value)
                                        else if (value is CharSequence)
                                            intent.putExtra(name, value)
                                        else if (value is Parcelable)
                                            intent.putExtra(name, value)
                                        else if (value is Array<*>)
                                            // Intent has no putExtra overload for a generic Array,
                                            // so the value is passed as Serializable.
                                            intent.putExtra(name, value as Serializable)
                                        else if (value is ArrayList<*>)
                                            intent.putExtra(name, value)
                                        else if (value is Serializable)
                                            intent.putExtra(name, value)
                                        else if (value is BooleanArray)
                                            intent.putExtra(name, value)
                                        else if (value is ByteArray)
                                            intent.putExtra(name, value)
                                        else if (value is ShortArray)
                                            intent.putExtra(name, value)
                                        else if (value is CharArray)
                                            intent.putExtra(name, value)
                                        else if (value is IntArray)
                                            intent.putExtra(name, value)
                                        else if (value is LongArray)
                                            intent.putExtra(name, value)
                                        else if (value is FloatArray)
                                            intent.putExtra(name, value)
                                        else if (value is DoubleArray)
                                            intent.putExtra(name, value)
                                        else if (value is Bundle)
                                            intent.putExtra(name, value)
                                        else if (value is Intent)
                                            intent.putExtra(name, value)
                                    }
                                }
                                fragment.startActivity(intent)
                            }
                        } else {
                            // Same flow as the calorie branch, but it targets
                            // SportDetailDistanceActivity.
                            val bundle = Bundle()
                            bundle.putInt("sport_type", sport_type)
                            bundle.putLong("start_time", lng)
                            val activity = fragment.activity
                            activity?.let {
                                val arrayList = arrayListOf<Pair<String, *>>()
                                val intent = CommonUtils.newIntent(it, SportDetailDistanceActivity::class.java, 1, bundle)
                                // Same type dispatch as in the calorie branch.
                                arrayList.forEach { pair ->
                                    if (pair != null) {
                                        val name = pair.first
                                        val value = pair.second
                                        if (value is Int)
                                            intent.putExtra(name, value)
                                        else if (value is Byte)
                                            intent.putExtra(name, value)
                                        else if (value is Char)
                                            intent.putExtra(name, value)
                                        else if (value is Short)
                                            intent.putExtra(name, value)
                                        else if (value is Boolean)
                                            intent.putExtra(name, value)
                                        else if (value is Long)
                                            intent.putExtra(name, value)
                                        else if (value is Float)
                                            intent.putExtra(name, value)
                                        else if (value is Double)
                                            intent.putExtra(name, value)
                                        else if (value is String)
                                            intent.putExtra(name, value)
                                        else if (value is CharSequence)
                                            intent.putExtra(name, value)
                                        else if (value is Parcelable)
                                            intent.putExtra(name, value)
                                        else if (value is Array<*>)
                                            intent.putExtra(name, value as Serializable)
                                        else if (value is java.util.ArrayList<*>)
                                            intent.putExtra(name, value)
                                        else if (value is Serializable)
                                            intent.putExtra(name, value)
                                        else if (value is BooleanArray)
                                            intent.putExtra(name, value)
                                        else if (value is ByteArray)
                                            intent.putExtra(name, value)
                                        else if (value is ShortArray)
                                            intent.putExtra(name, value)
                                        else if (value is CharArray)
                                            intent.putExtra(name, value)
                                        else if (value is IntArray)
                                            intent.putExtra(name, value)
                                        else if (value is LongArray)
                                            intent.putExtra(name, value)
                                        else if (value is FloatArray)
                                            intent.putExtra(name, value)
                                        else if (value is DoubleArray)
                                            intent.putExtra(name, value)
                                        else if (value is Bundle)
                                            intent.putExtra(name, value)
                                        else if (value is Intent)
                                            intent.putExtra(name, value)
                                    }
                                }
                                fragment.startActivity(intent)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * i is the view type from getItemViewType. Each holder's views are looked up once here and
     * kept in lateinit fields, so binding never calls findViewById. The !! assertions make a
     * layout that lacks any of these ids fail when the holder is created.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val ctx = context
        return if (i == TYPE_GROUP) {
            var groupItemViewHolder = ExpandableRecyclerViewAdapter.GroupItemViewHolder(
                LayoutInflater.from(ctx).inflate(R.layout.recycleview_exp_list_group, group, false)
            )
            groupItemViewHolder.title = groupItemViewHolder.itemView.findViewById(R.id.tv_item_group_title)!!
            groupItemViewHolder.arrow = groupItemViewHolder.itemView.findViewById(R.id.image_click)!!
            groupItemViewHolder
        } else if (i == TYPE_SUBITEM) {
            val subItemViewHolder = ExpandableRecyclerViewAdapter.SubItemViewHolder(
                LayoutInflater.from(ctx).inflate(R.layout.recycleview_item_sport_detail, group, false)
            )
            subItemViewHolder.distance = subItemViewHolder.itemView.findViewById(R.id.tv_sport_distance)!!
            subItemViewHolder.duration = subItemViewHolder.itemView.findViewById(R.id.tv_sport_duration)!!
            subItemViewHolder.speed = subItemViewHolder.itemView.findViewById(R.id.tv_sport_speed)!!
            subItemViewHolder.speedGroup = subItemViewHolder.itemView.findViewById(R.id.group_speed)!!
            subItemViewHolder.typeImage = subItemViewHolder.itemView.findViewById(R.id.sport_type_image)!!
            subItemViewHolder.itemLayout = subItemViewHolder.itemView.findViewById(R.id.item_layout)!!
            subItemViewHolder
        } else {
            // only the group and sub item view types are created by this adapter
            throw NullPointerException()
        }
    }


    /**
     * Built only by onCreateViewHolder, which assigns both fields right after construction.
     * Reading a field before it is assigned throws UninitializedPropertyAccessException.
     */
    class GroupItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var title: TextView
        lateinit var arrow: ImageView
    }

    /**
     * As with GroupItemViewHolder, all six fields are assigned in onCreateViewHolder right after
     * construction and then read in onBindViewHolder.
     */
    class SubItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var distance: TextView
        lateinit var duration: TextView
        lateinit var speed: TextView
        /**
         * A ConstraintLayout Group, so setting its visibility applies to every view the Group
         * references in the layout.
         */
        lateinit var speedGroup: Group
        lateinit var typeImage: ImageView
        lateinit var itemLayout: ConstraintLayout
    }
}
