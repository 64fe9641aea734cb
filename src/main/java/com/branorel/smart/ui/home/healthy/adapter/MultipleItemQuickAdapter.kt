/*
 * Binds the home health dashboard list. Each entry is a MultiItemEntity whose itemType selects one
 * card layout, registered in init, and one branch in convert, which fills that card's views from
 * the item and from UserConfig. Most branches look up their views right away and then write text
 * and visibility inside a coroutine that switches to the main thread, so those writes land after
 * convert has returned. Partial rebinds go through the payload overload, which refreshes only
 * clock labels, the prayer countdown, live step totals or compass angles. Some cards keep their
 * view holder or a Job in adapter fields, which the measuring runnables, showMuslimEcgValue and
 * the next bind of the same card read or cancel.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.ext.NumberExt
import com.branorel.smart.ui.base.view.ECGScrollView
import com.branorel.smart.ui.base.view.PGHeartSportDetailLineChartView
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartHomeView
import com.branorel.smart.ui.base.view.QBloodPressureChartHomeView
import com.branorel.smart.ui.base.view.QBloodSugarLineChartHomeView
import com.branorel.smart.ui.base.view.QBodyBatteryBarChartView
import com.branorel.smart.ui.base.view.QHomeHeartLineChartView
import com.branorel.smart.ui.base.view.QHomeMenstruationView
import com.branorel.smart.ui.base.view.QHrvChartHomeView
import com.branorel.smart.ui.base.view.QMuslimHomeBarChart
import com.branorel.smart.ui.base.view.QSleepHomeNewBarView
import com.branorel.smart.ui.base.view.QTemperatureLineHomeChartView
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.healthy.bean.LastActivityItem
import com.branorel.smart.ui.home.healthy.bean.LastAudioItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodOxygenItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodPressureItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodSugarItem
import com.branorel.smart.ui.home.healthy.bean.LastBodyBatteryItem
import com.branorel.smart.ui.home.healthy.bean.LastBodyTemperatureItem
import com.branorel.smart.ui.home.healthy.bean.LastBreathItem
import com.branorel.smart.ui.home.healthy.bean.LastEcgItem
import com.branorel.smart.ui.home.healthy.bean.LastFriendItem
import com.branorel.smart.ui.home.healthy.bean.LastHeartItem
import com.branorel.smart.ui.home.healthy.bean.LastHrvItem
import com.branorel.smart.ui.home.healthy.bean.LastLoverSpaceItem
import com.branorel.smart.ui.home.healthy.bean.LastMeetingRecordItem
import com.branorel.smart.ui.home.healthy.bean.LastMenstruationItem
import com.branorel.smart.ui.home.healthy.bean.LastMuslimItem
import com.branorel.smart.ui.home.healthy.bean.LastMuslimV2Item
import com.branorel.smart.ui.home.healthy.bean.LastPressureItem
import com.branorel.smart.ui.home.healthy.bean.LastQiblaDirectionItem
import com.branorel.smart.ui.home.healthy.bean.LastSleepItem
import com.branorel.smart.ui.home.healthy.bean.LastSportItem
import com.branorel.smart.ui.home.healthy.bean.RescueItem
import com.branorel.smart.ui.home.muslim.bean.RefreshMuslimCardEvent
import com.branorel.smart.ui.home.muslim.utils.formatDegrees
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * There is one adapter-wide copy of each stored holder and Job. When several items share a type,
 * those fields reach only the holder or Job from the most recent bind of that type.
 */
class MultipleItemQuickAdapter(context: Activity, data: ArrayList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data)
{
  /**
   * Carries tap signals out of the adapter. The sport, ECG and breath cards post their own item
   * type here: 8, 15 or 22. postValue may be called from any thread and delivers on the main
   * thread. Several posts made before delivery collapse into the last one.
   */
  val dataLiveData = MutableLiveData< Any >()

  /**
   * Maps a sport type code to a two-element array: a string resource, then a mipmap resource. The
   * sport card reads only index 0, for the sport name. A code with no entry leaves the name text
   * as it already was.
   */
  val sportIconMap = mutableMapOf<Int, Array<Int>>()

  /**
   * Set to true when the pressure or blood pressure card is tapped. No code in this class sets it
   * back to false.
   */
  var isMeasuring = false
  var measureFinished = false
  /**
   * When true, the prayer card and the ECG card show ecgValue instead of their own reading.
   * showMuslimEcgValue sets this flag and ecgValue together, and no code in this class sets the
   * flag back to false.
   */
  var muslimEcgShown = false
  var ecgValue = 0

  /**
   * Each holder field is assigned when convert binds its card: type 4, 5, 6 or 14. Afterwards it
   * points at the last holder bound for that type. Reading the field before that first bind
   * throws, which is why the runnables check isInitialized and showMuslimEcgValue catches
   * exceptions.
   */
  lateinit var bloodOxygenViewHolder: BaseViewHolder
  lateinit var pressureViewHolder: BaseViewHolder
  lateinit var bloodPressureViewHolder: BaseViewHolder
  lateinit var muslimViewHolder: BaseViewHolder

  /**
   * There is one Job per card type. The card's branch cancels the previous Job before launching a
   * new one, so a quick rebind drops the pending UI write from the earlier bind. Cancellation is
   * cooperative and takes effect at the withContext switch.
   */
  var meetingJob: Job? = null
  var audioJob: Job? = null
  var bodyBatteryJob: Job? = null
  var activityJob: Job? = null
  var loverSpaceJob: Job? = null
  var friendsJob: Job? = null

  private val mainLooper = Looper.getMainLooper()
  private val handler = object : Handler(mainLooper) {}

  /**
   * Registers one layout per item type, and the library inflates that layout for every item whose
   * itemType matches. Types 13 and 21 share the body temperature layout and differ only in the
   * titles that updateTemperatureView picks. Every type that convert handles has an entry here.
   */
  init {
    addItemType(-1, R.layout.recycleview_item_top_activity)
    addItemType(2, R.layout.recycleview_item_heart)
    addItemType(1, R.layout.recycleview_item_sleep)
    addItemType(8, R.layout.recycleview_item_sport)
    addItemType(4, R.layout.recycleview_item_blood_oxygen)
    addItemType(13, R.layout.recycleview_item_body_temperature)
    addItemType(21, R.layout.recycleview_item_body_temperature)
    addItemType(11, R.layout.recycleview_item_menstruation)
    addItemType(6, R.layout.recycleview_item_blood_pressure)
    addItemType(12, R.layout.recycleview_item_blood_sugar)
    addItemType(5, R.layout.recycleview_item_pressure)
    addItemType(3, R.layout.recycleview_item_hrv)
    addItemType(14, R.layout.recycleview_item_muslim)
    addItemType(17, R.layout.recycleview_item_lover_space)
    addItemType(19, R.layout.recycleview_item_friends)
    addItemType(18, R.layout.recycleview_item_qibla_direction)
    addItemType(20, R.layout.recycleview_item_muslim_v2)
    addItemType(15, R.layout.recycleview_item_ecg)
    addItemType(22, R.layout.recycleview_item_breath)
    addItemType(16, R.layout.recycleview_item_rescue)
    addItemType(23, R.layout.recycleview_item_meeting_record)
    addItemType(24, R.layout.recycleview_item_audio)
    addItemType(25, R.layout.recycleview_item_body_battery)

    // Sport code table read by the sport card. Entries need not be distinct: codes 8 and 20 share
    // an icon, and codes 141 and 142 share a string.
    sportIconMap[4] = arrayOf(R.string.qc_text_213, R.mipmap.ic_sport_4)
    sportIconMap[5] = arrayOf(R.string.qc_text_271, R.mipmap.ic_sport_5)
    sportIconMap[6] = arrayOf(R.string.qc_text_338, R.mipmap.ic_sport_6)
    sportIconMap[7] = arrayOf(R.string.qc_text_295, R.mipmap.ic_sport_7)
    sportIconMap[8] = arrayOf(R.string.qc_text_214, R.mipmap.ic_sport_8)

    sportIconMap[9] = arrayOf(R.string.qc_text_216, R.mipmap.ic_sport_9)
    sportIconMap[10] = arrayOf(R.string.qc_text_215, R.mipmap.ic_sport_10)
    sportIconMap[11] = arrayOf(R.string.qc_text_217, R.mipmap.ic_sport_11)

    sportIconMap[20] = arrayOf(R.string.qc_text_339, R.mipmap.ic_sport_8)
    sportIconMap[21] = arrayOf(R.string.qc_text_340, R.mipmap.ic_sport_21)
    sportIconMap[22] = arrayOf(R.string.qc_text_341, R.mipmap.ic_sport_22)
    sportIconMap[23] = arrayOf(R.string.qc_text_342, R.mipmap.ic_sport_23)
    sportIconMap[24] = arrayOf(R.string.qc_text_343, R.mipmap.ic_sport_24)

    sportIconMap[25] = arrayOf(R.string.qc_text_344, R.mipmap.ic_sport_25)
    sportIconMap[26] = arrayOf(R.string.qc_text_345, R.mipmap.ic_sport_26)
    sportIconMap[27] = arrayOf(R.string.qc_text_346, R.mipmap.ic_sport_27)
    sportIconMap[28] = arrayOf(R.string.qc_text_347, R.mipmap.ic_sport_28)
    sportIconMap[29] = arrayOf(R.string.qc_text_348, R.mipmap.ic_sport_29)
    sportIconMap[30] = arrayOf(R.string.qc_text_349, R.mipmap.ic_sport_30)
    sportIconMap[31] = arrayOf(R.string.qc_text_350, R.mipmap.ic_sport_31)
    sportIconMap[32] = arrayOf(R.string.qc_text_351, R.mipmap.ic_sport_32)
    sportIconMap[33] = arrayOf(R.string.qc_text_352, R.mipmap.ic_sport_33)
    sportIconMap[34] = arrayOf(R.string.qc_text_353, R.mipmap.ic_sport_34)
    sportIconMap[35] = arrayOf(R.string.qc_text_354, R.mipmap.ic_sport_35)
    sportIconMap[36] = arrayOf(R.string.qc_text_355, R.mipmap.ic_sport_36)

    sportIconMap[40] = arrayOf(R.string.qc_text_2590, R.mipmap.ic_sport_40)
    sportIconMap[41] = arrayOf(R.string.qc_text_2615, R.mipmap.ic_sport_41)
    sportIconMap[42] = arrayOf(R.string.qc_text_2654, R.mipmap.ic_sport_42)
    sportIconMap[43] = arrayOf(R.string.qc_text_2576, R.mipmap.ic_sport_43)
    sportIconMap[44] = arrayOf(R.string.qc_text_2526, R.mipmap.ic_sport_44)
    sportIconMap[45] = arrayOf(R.string.qc_text_2567, R.mipmap.ic_sport_45)
    sportIconMap[50] = arrayOf(R.string.qc_text_2557, R.mipmap.ic_sport_50)
    sportIconMap[51] = arrayOf(R.string.qc_text_2618, R.mipmap.ic_sport_51)
    sportIconMap[52] = arrayOf(R.string.qc_text_2613, R.mipmap.ic_sport_52)
    sportIconMap[53] = arrayOf(R.string.qc_text_2645, R.mipmap.ic_sport_53)
    sportIconMap[55] = arrayOf(R.string.qc_text_2651, R.mipmap.ic_sport_55)
    sportIconMap[56] = arrayOf(R.string.qc_text_2620, R.mipmap.ic_sport_56)
    sportIconMap[57] = arrayOf(R.string.qc_text_2597, R.mipmap.ic_sport_57)
    sportIconMap[58] = arrayOf(R.string.qc_text_2559, R.mipmap.ic_sport_58)
    sportIconMap[60] = arrayOf(R.string.qc_text_2558, R.mipmap.ic_sport_60)
    sportIconMap[61] = arrayOf(R.string.qc_text_2537, R.mipmap.ic_sport_61)
    sportIconMap[62] = arrayOf(R.string.qc_text_2535, R.mipmap.ic_sport_62)
    sportIconMap[63] = arrayOf(R.string.qc_text_2528, R.mipmap.ic_sport_63)
    sportIconMap[64] = arrayOf(R.string.qc_text_2560, R.mipmap.ic_sport_64)
    sportIconMap[65] = arrayOf(R.string.qc_text_2591, R.mipmap.ic_sport_65)
    sportIconMap[66] = arrayOf(R.string.qc_text_2610, R.mipmap.ic_sport_66)
    sportIconMap[67] = arrayOf(R.string.qc_text_2653, R.mipmap.ic_sport_67)
    sportIconMap[68] = arrayOf(R.string.qc_text_2607, R.mipmap.ic_sport_68)
    sportIconMap[69] = arrayOf(R.string.qc_text_2622, R.mipmap.ic_sport_69)
    sportIconMap[70] = arrayOf(R.string.qc_text_2584, R.mipmap.ic_sport_70)
    sportIconMap[71] = arrayOf(R.string.qc_text_2657, R.mipmap.ic_sport_71)

    sportIconMap[80] = arrayOf(R.string.qc_text_2589, R.mipmap.ic_sport_80)
    sportIconMap[81] = arrayOf(R.string.qc_text_2627, R.mipmap.ic_sport_81)
    sportIconMap[82] = arrayOf(R.string.qc_text_2563, R.mipmap.ic_sport_82)
    sportIconMap[83] = arrayOf(R.string.qc_text_2525, R.mipmap.ic_sport_83)
    sportIconMap[84] = arrayOf(R.string.qc_text_2553, R.mipmap.ic_sport_84)
    sportIconMap[85] = arrayOf(R.string.qc_text_2573, R.mipmap.ic_sport_85)
    sportIconMap[86] = arrayOf(R.string.qc_text_2617, R.mipmap.ic_sport_86)
    sportIconMap[87] = arrayOf(R.string.qc_text_2638, R.mipmap.ic_sport_87)
    sportIconMap[88] = arrayOf(R.string.qc_text_2582, R.mipmap.ic_sport_88)
    sportIconMap[89] = arrayOf(R.string.qc_text_2566, R.mipmap.ic_sport_89)
    sportIconMap[90] = arrayOf(R.string.qc_text_2672, R.mipmap.ic_sport_90)

    sportIconMap[91] = arrayOf(R.string.qc_text_2605, R.mipmap.ic_sport_91)
    sportIconMap[92] = arrayOf(R.string.qc_text_2634, R.mipmap.ic_sport_92)
    sportIconMap[93] = arrayOf(R.string.qc_text_2580,R.mipmap.ic_sport_93)
    sportIconMap[94] = arrayOf(R.string.qc_text_2596, R.mipmap.ic_sport_94)
    sportIconMap[95] = arrayOf(R.string.qc_text_2530, R.mipmap.ic_sport_95)
    sportIconMap[96] = arrayOf(R.string.qc_text_2625, R.mipmap.ic_sport_96)
    sportIconMap[97] = arrayOf(R.string.qc_text_2656, R.mipmap.ic_sport_97)
    sportIconMap[98] = arrayOf(R.string.qc_text_2570, R.mipmap.ic_sport_98)
    sportIconMap[99] = arrayOf(R.string.qc_text_2595, R.mipmap.ic_sport_99)
    sportIconMap[100] = arrayOf(R.string.qc_text_2628, R.mipmap.ic_sport_100)

    sportIconMap[110] = arrayOf(R.string.qc_text_2550, R.mipmap.ic_sport_110)
    sportIconMap[111] = arrayOf(R.string.qc_text_2574, R.mipmap.ic_sport_111)
    sportIconMap[112] = arrayOf(R.string.qc_text_2539, R.mipmap.ic_sport_112)
    sportIconMap[113] = arrayOf(R.string.qc_text_2516, R.mipmap.ic_sport_113)
    sportIconMap[114] = arrayOf(R.string.qc_text_2575, R.mipmap.ic_sport_114)
    sportIconMap[115] = arrayOf(R.string.qc_text_2673, R.mipmap.ic_sport_115)
    sportIconMap[116] = arrayOf(R.string.qc_text_2579, R.mipmap.ic_sport_116)
    sportIconMap[117] = arrayOf(R.string.qc_text_2577, R.mipmap.ic_sport_117)
    sportIconMap[118] = arrayOf(R.string.qc_text_2642, R.mipmap.ic_sport_118)
    sportIconMap[119] = arrayOf(R.string.qc_text_2548, R.mipmap.ic_sport_119)
    sportIconMap[120] = arrayOf(R.string.qc_text_2592, R.mipmap.ic_sport_120)
    sportIconMap[121] = arrayOf(R.string.qc_text_2588, R.mipmap.ic_sport_121)
    sportIconMap[122] = arrayOf(R.string.qc_text_2641, R.mipmap.ic_sport_122)
    sportIconMap[123] = arrayOf(R.string.qc_text_2643, R.mipmap.ic_sport_123)
    sportIconMap[124] = arrayOf(R.string.qc_text_2533, R.mipmap.ic_sport_124)
    sportIconMap[125] = arrayOf(R.string.qc_text_2633, R.mipmap.ic_sport_125)
    sportIconMap[126] = arrayOf(R.string.qc_text_2598, R.mipmap.ic_sport_126)

    sportIconMap[130] = arrayOf(R.string.qc_text_2603, R.mipmap.ic_sport_130)
    sportIconMap[131] = arrayOf(R.string.qc_text_2623, R.mipmap.ic_sport_131)
    sportIconMap[132] = arrayOf(R.string.qc_text_2640, R.mipmap.ic_sport_132)
    sportIconMap[133] = arrayOf(R.string.qc_text_2630, R.mipmap.ic_sport_133)
    sportIconMap[134] = arrayOf(R.string.qc_text_2631, R.mipmap.ic_sport_134)
    sportIconMap[135] = arrayOf(R.string.qc_text_2604, R.mipmap.ic_sport_135)
    sportIconMap[136] = arrayOf(R.string.qc_text_2629, R.mipmap.ic_sport_136)
    sportIconMap[137] = arrayOf(R.string.qc_text_2578, R.mipmap.ic_sport_137)
    sportIconMap[138] = arrayOf(R.string.qc_text_2671, R.mipmap.ic_sport_138)
    sportIconMap[139] = arrayOf(R.string.qc_text_2569, R.mipmap.ic_sport_139)
    sportIconMap[140] = arrayOf(R.string.qc_text_2606, R.mipmap.ic_sport_140)
    sportIconMap[141] = arrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_141)
    sportIconMap[142] = arrayOf(R.string.qc_text_2568, R.mipmap.ic_sport_142)

    sportIconMap[150] = arrayOf(R.string.qc_text_2612, R.mipmap.ic_sport_150)
    sportIconMap[151] = arrayOf(R.string.qc_text_2611,   R.mipmap.ic_sport_151)
    sportIconMap[152] = arrayOf(R.string.qc_text_2519,  R.mipmap.ic_sport_152)
    sportIconMap[153] = arrayOf(R.string.qc_text_2581,  R.mipmap.ic_sport_153)
    sportIconMap[154] = arrayOf(R.string.qc_text_2674,  R.mipmap.ic_sport_154)
    sportIconMap[155] = arrayOf(R.string.qc_text_2602,  R.mipmap.ic_sport_155)
    sportIconMap[156] = arrayOf(R.string.qc_text_2522,  R.mipmap.ic_sport_156)
    sportIconMap[157] = arrayOf(R.string.qc_text_2587,  R.mipmap.ic_sport_157)
    sportIconMap[158] = arrayOf(R.string.qc_text_2518,  R.mipmap.ic_sport_158)
    sportIconMap[159] = arrayOf(R.string.qc_text_2621,  R.mipmap.ic_sport_159)
    sportIconMap[160] = arrayOf(R.string.qc_text_2520,  R.mipmap.ic_sport_160)
    sportIconMap[161] = arrayOf(R.string.qc_text_2585,  R.mipmap.ic_sport_161)
    sportIconMap[162] = arrayOf(R.string.qc_text_2599,  R.mipmap.ic_sport_162)
    sportIconMap[163] = arrayOf(R.string.qc_text_2658,  R.mipmap.ic_sport_163)
    sportIconMap[164] = arrayOf(R.string.qc_text_2632,  R.mipmap.ic_sport_164)
    sportIconMap[165] = arrayOf(R.string.qc_text_2540,  R.mipmap.ic_sport_165)
    sportIconMap[166] = arrayOf(R.string.qc_text_2626,  R.mipmap.ic_sport_166)
    sportIconMap[167] = arrayOf(R.string.qc_text_2524,  R.mipmap.ic_sport_167)
    sportIconMap[168] = arrayOf(R.string.qc_text_2571,  R.mipmap.ic_sport_168)
    sportIconMap[169] = arrayOf(R.string.qc_text_2619,  R.mipmap.ic_sport_169)
    sportIconMap[170] = arrayOf(R.string.qc_text_2608,  R.mipmap.ic_sport_170)
    sportIconMap[171] = arrayOf(R.string.qc_text_2532,  R.mipmap.ic_sport_171)
    sportIconMap[172] = arrayOf(R.string.qc_text_2562,  R.mipmap.ic_sport_172)
    sportIconMap[173] = arrayOf(R.string.qc_text_2531,  R.mipmap.ic_sport_173)
    sportIconMap[174] = arrayOf(R.string.qc_text_2515,  R.mipmap.ic_sport_174)
    sportIconMap[175] = arrayOf(R.string.qc_text_2593,  R.mipmap.ic_sport_175)

    sportIconMap[180] = arrayOf(R.string.qc_text_2556, R.mipmap.ic_sport_180)
    sportIconMap[181] = arrayOf(R.string.qc_text_2541, R.mipmap.ic_sport_181)
    sportIconMap[182] = arrayOf(R.string.qc_text_2583, R.mipmap.ic_sport_182)
    sportIconMap[183] = arrayOf(R.string.qc_text_2527, R.mipmap.ic_sport_183)
    sportIconMap[184] = arrayOf(R.string.qc_text_2545, R.mipmap.ic_sport_184)
    sportIconMap[185] = arrayOf(R.string.qc_text_2561, R.mipmap.ic_sport_185)
    sportIconMap[186] = arrayOf(R.string.qc_text_2572, R.mipmap.ic_sport_186)
    sportIconMap[187] = arrayOf(R.string.qc_text_2616, R.mipmap.ic_sport_187)
    sportIconMap[188] = arrayOf(R.string.qc_text_2594, R.mipmap.ic_sport_188)
    sportIconMap[189] = arrayOf(R.string.qc_text_2546, R.mipmap.ic_sport_189)
    sportIconMap[190] = arrayOf(R.string.qc_text_2624, R.mipmap.ic_sport_190)
    sportIconMap[191] = arrayOf(R.string.qc_text_2529, R.mipmap.ic_sport_191)
    sportIconMap[192] = arrayOf(R.string.qc_text_2549, R.mipmap.ic_sport_192)
    sportIconMap[193] = arrayOf(R.string.qc_text_2652, R.mipmap.ic_sport_193)
    sportIconMap[194] = arrayOf(R.string.qc_text_2536, R.mipmap.ic_sport_194)
    sportIconMap[195] = arrayOf(R.string.qc_text_2538, R.mipmap.ic_sport_195)
    sportIconMap[196] = arrayOf(R.string.qc_text_2555, R.mipmap.ic_sport_196)
    sportIconMap[197] = arrayOf(R.string.qc_text_2675, R.mipmap.ic_sport_197)
    sportIconMap[198] = arrayOf(R.string.qc_text_2523, R.mipmap.ic_sport_198)
    sportIconMap[199] = arrayOf(R.string.qc_text_2646, R.mipmap.ic_sport_199)
    sportIconMap[200] = arrayOf(R.string.qc_text_2648, R.mipmap.ic_sport_200)
    sportIconMap[201] = arrayOf(R.string.qc_text_2647, R.mipmap.ic_sport_201)
    sportIconMap[202] = arrayOf(R.string.qc_text_2649, R.mipmap.ic_sport_202)

    sportIconMap[210] = arrayOf(R.string.qc_text_2554, R.mipmap.ic_sport_210)
    sportIconMap[211] = arrayOf(R.string.qc_text_2544, R.mipmap.ic_sport_211)
    sportIconMap[212] = arrayOf(R.string.qc_text_2543, R.mipmap.ic_sport_212)
    sportIconMap[213] = arrayOf(R.string.qc_text_2542, R.mipmap.ic_sport_213)
    sportIconMap[214] = arrayOf(R.string.qc_text_2517, R.mipmap.ic_sport_214)
    sportIconMap[215] = arrayOf(R.string.qc_text_2534, R.mipmap.ic_sport_215)
    sportIconMap[216] = arrayOf(R.string.qc_text_2586, R.mipmap.ic_sport_216)
    sportIconMap[217] = arrayOf(R.string.qc_text_2601, R.mipmap.ic_sport_217)
    sportIconMap[218] = arrayOf(R.string.qc_text_2609, R.mipmap.ic_sport_218)
    sportIconMap[219] = arrayOf(R.string.qc_text_2659, R.mipmap.ic_sport_219)
    sportIconMap[220] = arrayOf(R.string.qc_text_2635, R.mipmap.ic_sport_220)
    sportIconMap[221] = arrayOf(R.string.qc_text_2521, R.mipmap.ic_sport_221)
    sportIconMap[222] = arrayOf(R.string.qc_text_2636, R.mipmap.ic_sport_222)
    sportIconMap[223] = arrayOf(R.string.qc_text_2514, R.mipmap.ic_sport_223)
    sportIconMap[224] = arrayOf(R.string.qc_text_2650, R.mipmap.ic_sport_224)
    sportIconMap[225] = arrayOf(R.string.qc_text_2655, R.mipmap.ic_sport_225)

    sportIconMap[230] = arrayOf(R.string.qc_text_2552, R.mipmap.ic_sport_230)
    sportIconMap[231] = arrayOf(R.string.qc_text_2639, R.mipmap.ic_sport_231)
    sportIconMap[232] = arrayOf(R.string.qc_text_2551, R.mipmap.ic_sport_232)
    sportIconMap[233] = arrayOf(R.string.qc_text_2670, R.mipmap.ic_sport_233)
    sportIconMap[234] = arrayOf(R.string.qc_text_2600, R.mipmap.ic_sport_234)
    sportIconMap[235] = arrayOf(R.string.qc_text_2637, R.mipmap.ic_sport_235)
    sportIconMap[236] = arrayOf(R.string.qc_text_2614, R.mipmap.ic_sport_236)
    sportIconMap[237] = arrayOf(R.string.qc_text_2547, R.mipmap.ic_sport_237)
    sportIconMap[238] = arrayOf(R.string.qc_text_2565, R.mipmap.ic_sport_238)
  }

  /**
   * These two values are what the blood pressure runnable writes into the measuring text. The
   * runnable reads them each time it runs, so changing them before posting it changes the output;
   * 120 and 80 appear as "120/80".
   */
  var defaultSystolic = 120

  var defaultDiastolic = 80

  // Shows the running blood pressure values while a measurement is in progress
  val bloodPressureMeasureRunnable = Runnable {
    // The holder is lateinit and set only when a blood pressure card is bound. This check lets the
    // runnable run before that bind without throwing; in that case it changes nothing.
    if (::bloodPressureViewHolder.isInitialized) {
      bloodPressureViewHolder.getView<TextView>(R.id.home_heart_value_measuring).text =
        "$defaultSystolic/$defaultDiastolic"
    }
  }

  /**
   * A fixed value written by bloodOxygenMeasureRunnable. Unlike the pressure values it is a val,
   * so the text is always this same number.
   */
  val defaultSpo2 = 98

  // Shows the running blood oxygen value while a measurement is in progress
  val bloodOxygenMeasureRunnable = Runnable {
    // Same guard as the blood pressure runnable. It writes into the measuring text of the last
    // blood oxygen card bound, reached through the home_heart_value_measuring id.
    if (::bloodOxygenViewHolder.isInitialized) {
      bloodOxygenViewHolder.getView<TextView>(R.id.home_heart_value_measuring).text = defaultSpo2.toString()
    }
  }

  /**
   * Main-thread scope used only by the type 20 card. With SupervisorJob, one failing child does
   * not cancel the scope, so later launches still run. Each bind of that card cancels the scope's
   * children first, so only the latest launch stays active.
   */
  val muslimScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

  // Seconds to the next prayer time; -1 while unknown
  var muslimTimeOffset = -1

  /**
   * Written by pressureMeasureRunnable into the pressure card's measuring text. As a var, it can
   * be changed before the runnable is posted.
   */
  var defaultPressure = 42

  // Shows the running pressure value while a measurement is in progress
  val pressureMeasureRunnable = Runnable {
    // Guarded like the other runnables, so a run before any pressure card is bound changes
    // nothing.
    if (::pressureViewHolder.isInitialized) {
      pressureViewHolder.getView<TextView>(R.id.home_heart_value_measuring).text = defaultPressure.toString()
    }
  }

  /**
   * These helpers hold no adapter state and are called with the views or holder they act on.
   */
  companion object{
    val SHANGHAI_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")

    /**
     * Fades the view in over 500 ms, then reverses, repeating 60 times after the first run. That
     * gives 61 runs of 500 ms, about 30.5 s in total. With REVERSE, the 61st run goes forward, so
     * the view ends fully opaque. Every call creates and starts a new animator on the same view.
     */
    fun pulseView(view: View) {
      val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f)
      animator.duration = 500L
      animator.repeatMode = ValueAnimator.REVERSE
      animator.repeatCount = 60
      animator.start()
    }

    /**
     * Turns the text into a single scrolling line. MARQUEE ellipsizing scrolls only while the view
     * is single-line and selected, so both setSingleLine and setSelected(true) are needed. The
     * focus flags are set as well.
     */
    fun enableMarquee(v : TextView){
      v.ellipsize = TextUtils.TruncateAt.MARQUEE
      v.setSingleLine()
      v.setSelected(true)
      v.setFocusable(true)
      v.setFocusableInTouchMode(true)
    }

    /**
     * Fills a temperature card for item types 13 and 21. The titles are chosen synchronously from
     * UserConfig, and the value, range, unit and visibility are set later on the main thread.
     * UserConfig.instance must be non-null here, because the !! throws otherwise.
     */
    fun updateTemperatureView( holder: BaseViewHolder,item: LastBodyTemperatureItem){
      val view_temp__date = holder.getView<TextView>(R.id.home_body_temp_date)
      val view_temp__title_ecg = holder.getView<TextView>(R.id.home_ecg_title)
      val view_temp__title_no_data = holder.getView<TextView>(R.id.home_step_title_no_data)
      val view_temp__value = holder.getView<TextView>(R.id.home_body_temp_value)

      val view_temp__range = holder.getView<TextView>(R.id.home_temp_range)

      val view_temp__view = holder.getView<QTemperatureLineHomeChartView>(R.id.home_temperature_view)
      val view_temp__title_skin_temperature = holder.getView<TextView>(R.id.tv_skin_temperature)
      val view_temp__no_data = holder.getView<ConstraintLayout>(R.id.temp_no_data_layout)
      val view_temp__show = holder.getView<ConstraintLayout>(R.id.temp_show)
      val view_temp__unit = holder.getView<TextView>(R.id.home_step_distance_unit)

      // Both feature flags are read once per bind, so a change to UserConfig shows up only at the
      // card's next bind.
      val supportSkinTemperature = UserConfig.instance!!.supportSkinTemperature

      // The titles switch to the ring_text_temp strings only when isFirstWithoutSecond holds for
      // the skin and combined temperature flags and the card is not type 21. A type 21 card always
      // gets the qc_text_93 and ring_text_mine_165 titles, whatever the flags say.
      if(TemperatureFeatureSupport.isFirstWithoutSecond( supportSkinTemperature  ,UserConfig.instance!!.supportTemperatureBoth)  && item.itemType != 21 ){
        view_temp__title_ecg.text = getStringRes(R.string.ring_text_temp_6)
        view_temp__title_no_data.text = getStringRes(R.string.ring_text_temp_6)
        view_temp__title_skin_temperature.text = getStringRes(R.string.ring_text_temp_9)
      }else {
        view_temp__title_ecg.text = getStringRes(R.string.qc_text_93)
        view_temp__title_no_data.text = getStringRes(R.string.qc_text_93)
        view_temp__title_skin_temperature.text = getStringRes(R.string.ring_text_mine_165)
      }

      // launch starts the block off the caller's thread, and withContext moves it to the main
      // thread. The card therefore updates after the caller returns, and item.data is read at that
      // later moment, not at bind time.
      GlobalScope.launch {
        withContext(Dispatchers.Main) {
          // Shows the newest reading and the span from lowest to highest. Temperatures 36.2, 36.8
          // and 36.5 give the value "36.5" and the range "36.2-36.8". An empty list shows the
          // no-data layout instead, which also keeps minOf and maxOf from throwing on an empty
          // list.
          if (item.data.isNotEmpty()) {
            view_temp__no_data.hide()
            view_temp__show.show()
            view_temp__date.text = DisplayDateFormatter.formatDisplayDate(item.date)
            view_temp__value.text = item.data.last().temperature.toString()
            view_temp__range.text =
              "${item.data.minOf { it.temperature }}-${item.data.maxOf { it.temperature }}"
            view_temp__unit.show()
            // postInvalidate asks the chart to redraw on its next frame, using whatever data the
            // chart itself holds.
            view_temp__view.postInvalidate()
          } else {
            view_temp__show.hide()
            view_temp__no_data.show()
          }
        }
      }
    }
  }

  /**
   * Binds one card per call, chosen by itemType. Views are looked up before any coroutine starts,
   * and the branches that launch one set text and visibility there. Branches 17 and 19 return from
   * convert early when the user is not logged in. An itemType not listed falls into the empty else
   * and leaves the holder untouched.
   */
  override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
    when (item.itemType) {
      -1 -> {
        val activityItem = item as LastActivityItem
        val todayStepLayout = holder.getView<ConstraintLayout>(R.id.today_step_layout)
        val activityNoDataLayout = holder.getView<ConstraintLayout>(R.id.activity_no_data_layout)
        val todaySteps = holder.getView<TextView>(R.id.tv_today_steps)
        val distance = holder.getView<TextView>(R.id.tv_distance)
        val distanceUnit = holder.getView<TextView>(R.id.tv_distance_unit)
        val stepChart = holder.getView<RingCircleProgressView>(R.id.qc_step_chart)
        val calorie = holder.getView<TextView>(R.id.tv_calorie)
        val stepDate = holder.getView<TextView>(R.id.home_step_date)
        val activityScore = holder.getView<TextView>(R.id.tv_activity_score)
        val activityComment = holder.getView<TextView>(R.id.tv_activity_comment)
        // An empty device address shows the no-data layout. The step values below are still
        // written into the hidden layout.
        if (UserConfig.instance!!.deviceAddress.isNotEmpty()) {
          todayStepLayout.show()
          activityNoDataLayout.hide()
        } else {
          todayStepLayout.hide()
          activityNoDataLayout.show()
        }
        // Here only the unit label depends on metricUnits; the distance is shown as stored. The
        // todaySteps payload path, by contrast, converts the distance before showing it.
        if (UserConfig.instance!!.metricUnits) {
          distanceUnit.text = getStringRes(R.string.qc_text_88)
        } else {
          distanceUnit.text = getStringRes(R.string.qc_text_358)
        }
        // Cancels the previous activity update before starting this one, so two binds in a row do
        // not both write the card. The block switches straight to the main thread, so the IO
        // dispatcher only hosts the hop.
        activityJob?.cancel()
        activityJob = CoroutineScope(Dispatchers.IO).launch {
          withContext(Dispatchers.Main) {
            stepDate.text = DisplayDateFormatter.formatDisplayDate(activityItem.date)
            todaySteps.text = activityItem.step.toString()
            distance.text = activityItem.distance.toString()
            // Shows the calorie field divided by 1000. With an integer field, 2500 shows as "2".
            calorie.text = (activityItem.calorie / 1000).toString()
          }
        }
      }
      // Sleep card. It shows total sleep as separate hour and minute texts and redraws the sleep
      // bar.
      1 -> {
        val sleepItem = item as LastSleepItem
        val sleepDate = holder.getView<TextView>(R.id.home_sleep_date)
        val sleepBar = holder.getView<QSleepHomeNewBarView>(R.id.home_sleep_view)
        val sleepValue = holder.getView<TextView>(R.id.home_sleep_value)
        val sleepValueMin = holder.getView<TextView>(R.id.home_sleep_value_min)
        val sleepNoDataLayout = holder.getView<ConstraintLayout>(R.id.sleep_no_data_layout)
        val sleepDataLayout = holder.getView<ConstraintLayout>(R.id.sleep_data_layout)
        val sleepTitle = holder.getView<TextView>(R.id.home_sleep_title)
        val stepChart = holder.getView<RingCircleProgressView>(R.id.qc_step_chart)
        val sleepScore = holder.getView<TextView>(R.id.tv_activity_score)
        val sleepComment = holder.getView<TextView>(R.id.tv_activity_comment)
        enableMarquee(sleepTitle)
        GlobalScope.launch {
          // totalSleepMinutes is read on the launch's background thread, before the switch to the
          // main thread.
          val totalMinutes = sleepItem.totalSleepMinutes
          withContext(Dispatchers.Main) {
            sleepDate.text = DisplayDateFormatter.formatDisplayDate(sleepItem.date)
            // A total of zero or less counts as no data. For a positive total, the hours come from
            // division and the minutes from the remainder; with whole minutes, 450 shows as 7 and
            // 30.
            if (totalMinutes > 0) {
              sleepNoDataLayout.hide()
              sleepDataLayout.show()
              sleepValue.text = (totalMinutes / 60).toString()
              sleepValueMin.text = (totalMinutes % 60).toString()
              sleepBar.postInvalidate()
            } else {
              sleepDataLayout.hide()
              sleepNoDataLayout.show()
            }
          }
        }
      }
      // Heart rate card. A null viewBean means there is no reading, and the chart is hidden
      // together with the data layout.
      2 -> {
        val heartItem = item as LastHeartItem
        val heartDate = holder.getView<TextView>(R.id.home_heart_date)
        val heartChart = holder.getView<QHomeHeartLineChartView>(R.id.home_heart_view)
        val heartValue = holder.getView<TextView>(R.id.home_ecg_value)
        val heartMeasureText = holder.getView<TextView>(R.id.home_text_measure_heart)
        val heartTitle = holder.getView<TextView>(R.id.home_ecg_title)
        val heartLayout = holder.getView<LinearLayout>(R.id.heart_ll)
        val heartMeasuringGroup = holder.getView<Group>(R.id.heart_measuring_group)
        val heartValueMeasuring = holder.getView<TextView>(R.id.home_heart_value_measuring)
        val heartLayoutShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        val heartNoDataLayout = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        val heartRange = holder.getView<TextView>(R.id.home_heart_range)
        enableMarquee(heartTitle)
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            val bean = heartItem.viewBean
            if (bean != null) {
              heartNoDataLayout.hide()
              heartLayoutShow.show()
              heartDate.text = DisplayDateFormatter.formatDisplayDate(bean.date)
              // The value is the bean's hr, and the range is indexMin-indexMax; for example, 58
              // and 96 show as "58-96".
              heartValue.text = "${bean.hr}"
              heartRange.text = "${bean.indexMin}-${bean.indexMax}"
              heartChart.show()
            } else {
              heartChart.hide()
              heartLayoutShow.hide()
              heartNoDataLayout.show()
            }
          }
        }
      }
      // HRV card. Its data comes from viewBean; a null bean hides the chart and shows the no-data
      // layout.
      3 -> {
        val hrvItem = item as LastHrvItem
        val hrvDate = holder.getView<TextView>(R.id.home_heart_date)
        val hrvChart = holder.getView<QHrvChartHomeView>(R.id.home_heart_view)
        val hrvValue = holder.getView<TextView>(R.id.home_ecg_value)
        val hrvTitle = holder.getView<TextView>(R.id.home_ecg_title)
        val hrvRange = holder.getView<TextView>(R.id.home_heart_range)
        val hrvLayoutShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        val hrvNoDataLayout = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        enableMarquee(hrvTitle)
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            val bean = hrvItem.viewBean
            if (bean != null) {
              hrvDate.text = DisplayDateFormatter.formatDisplayDate(bean.date)
              // The value text and the range text both take bean.index.
              hrvValue.text = "" + bean.index
              hrvRange.text = "" + bean.index
              hrvChart.show()
              hrvLayoutShow.show()
              hrvNoDataLayout.hide()
            } else {
              hrvChart.hide()
              hrvLayoutShow.hide()
              hrvNoDataLayout.show()
            }
          }
        }
      }
      // Blood oxygen card. It stores its holder first so bloodOxygenMeasureRunnable can write into
      // this card's measuring text later.
      4 -> {
        bloodOxygenViewHolder = holder
        val bloodOxygenItem = item as LastBloodOxygenItem
        val boDate = holder.getView<TextView>(R.id.home_bo_date)
        val boValue = holder.getView<TextView>(R.id.home_bo_value)
        val boChart = holder.getView<QBloodOxygenLineChartHomeView>(R.id.home_bo_view)
        val boMeasureText = holder.getView<TextView>(R.id.home_text_measure)
        val boLayout = holder.getView<LinearLayout>(R.id.bo_ll)
        val boTitle = holder.getView<TextView>(R.id.home_bo_title)
        val measuringGroup = holder.getView<Group>(R.id.heart_measuring_group)
        val measuringGroup2 = holder.getView<Group>(R.id.heart_measuring_group_2)
        val valueMeasuring = holder.getView<TextView>(R.id.home_heart_value_measuring)
        val boShow = holder.getView<ConstraintLayout>(R.id.blood_oxygen_show)
        val boNoDataLayout = holder.getView<ConstraintLayout>(R.id.blood_oxygen_no_data_layout)
        val boRange = holder.getView<TextView>(R.id.home_bo_range)
        enableMarquee(boTitle)
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            // The value is the last sample, and the range runs from the lowest to the highest.
            // Samples 95, 98 and 97 show "97" and "95-98". An empty list shows the no-data layout,
            // so minOf, maxOf and last never see an empty list.
            if (bloodOxygenItem.data.isNotEmpty()) {
              boShow.show()
              boNoDataLayout.hide()
              boDate.text = DisplayDateFormatter.formatDisplayDate(bloodOxygenItem.dateStr)
              boValue.text = bloodOxygenItem.data.last().value.toString()
              boRange.text =
                "${bloodOxygenItem.data.minOf { it.value }}-${bloodOxygenItem.data.maxOf { it.value }}"
              boChart.setData(bloodOxygenItem.data)
            } else {
              boShow.hide()
              boNoDataLayout.show()
            }
          }
        }
      }
      // Pressure card. It stores its holder for pressureMeasureRunnable and computes the average
      // and range of stress samples.
      5 -> {
        pressureViewHolder = holder
        val pressureItem = item as LastPressureItem
        val pressureMeasureText = holder.getView<TextView>(R.id.home_text_measure)
        val pressureLayout: View = holder.getView<LinearLayout>(R.id.pressure_ll)
        val pressureValue = holder.getView<TextView>(R.id.home_pressure_value)
        val pressureDate = holder.getView<TextView>(R.id.home_bo_date)
        val pressureTitle = holder.getView<TextView>(R.id.home_pressure_title)
        val pressureRange1 = holder.getView<TextView>(R.id.tv_pressure_range_1)
        val measuringGroup = holder.getView<Group>(R.id.heart_measuring_group)
        val valueMeasuring = holder.getView<TextView>(R.id.home_heart_value_measuring)
        val pressureShow = holder.getView<ConstraintLayout>(R.id.pressure_show)
        val pressureNoData = holder.getView<ConstraintLayout>(R.id.pressure_no_data_layout)
        val pressureChart = holder.getView<RingCircleProgressView>(R.id.qc_step_chart)
        val tvPressureValue = holder.getView<TextView>(R.id.tv_pressure_value)
        val tvPressureRangeValue = holder.getView<TextView>(R.id.tv_pressure_range_value)
        val tvComment = holder.getView<TextView>(R.id.tv_activity_comment)
        enableMarquee(pressureTitle)
        enableMarquee(pressureRange1)
        GlobalScope.launch {
          // Prefers fullStressData and falls back to stressData only when the full list is empty.
          // Samples with stress 0 or below are then dropped, so they count toward neither the
          // average nor the range.
          var stressData = pressureItem.fullStressData
          if (stressData.isEmpty()) {
            stressData = pressureItem.stressData
          }
          stressData = stressData.filter { it.stress > 0 }
          withContext(Dispatchers.Main) {
            if (stressData.isNotEmpty()) {
              // With integer stress values, the average truncates: 30, 45 and 50 sum to 125,
              // giving 41 and the range "30-50". An empty list after filtering shows the no-data
              // layout, so the division and minOf never see an empty list.
              val averageStress = stressData.sumOf { it.stress } / stressData.size
              val maxStress = stressData.maxOf { it.stress }
              val minStress = stressData.minOf { it.stress }
              pressureDate.text = DisplayDateFormatter.formatDisplayDate(pressureItem.date)
              pressureValue.text = averageStress.toString()
              tvPressureValue.text = averageStress.toString()
              tvPressureRangeValue.text = "$minStress-$maxStress"
              pressureNoData.hide()
              pressureShow.show()
            } else {
              pressureShow.hide()
              pressureNoData.show()
            }
          }
        }
        // Tapping switches the card into measuring mode. The measure prompt and the last value
        // hide, the measuring group and text show, and the text starts pulsing. The measuring text
        // itself is filled by pressureMeasureRunnable through the stored holder.
        pressureLayout.setOnClickListener {
          isMeasuring = true
          pressureMeasureText.hide()
          pressureValue.hide()
          measuringGroup.show()
          valueMeasuring.show()
          pulseView(valueMeasuring)
        }
      }
      // Blood pressure card. It stores its holder for bloodPressureMeasureRunnable.
      6 -> {
        bloodPressureViewHolder = holder
        val bloodPressureItem = item as LastBloodPressureItem
        val bpDate = holder.getView<TextView>(R.id.home_bp_date)
        val bpChart = holder.getView<QBloodPressureChartHomeView>(R.id.home_bp_view)
        val bpValue = holder.getView<TextView>(R.id.home_bp_value)
        val measuringGroup = holder.getView<Group>(R.id.heart_measuring_group)
        val measuringGroup2 = holder.getView<Group>(R.id.heart_measuring_group_2)
        val valueMeasuring = holder.getView<TextView>(R.id.home_heart_value_measuring)
        val bpLayout: View = holder.getView<LinearLayout>(R.id.bp_ll)
        val bpTitle = holder.getView<TextView>(R.id.home_bp_title)
        val bpMeasureText = holder.getView<TextView>(R.id.home_text_measure)
        val bpNoDataLayout = holder.getView<ConstraintLayout>(R.id.heart_bp_no_data_layout)
        val bpShow = holder.getView<ConstraintLayout>(R.id.bp_show)
        val bpText2 = holder.getView<TextView>(R.id.tv_text_2)
        val bpText1 = holder.getView<TextView>(R.id.tv_text_1)
        enableMarquee(bpTitle)
        enableMarquee(bpText2)
        enableMarquee(bpText1)
        // The same measuring switch as the pressure card; it also hides the second measuring
        // group.
        bpLayout.setOnClickListener {
          isMeasuring = true
          bpMeasureText.hide()
          measuringGroup2.hide()
          measuringGroup.show()
          valueMeasuring.show()
          pulseView(valueMeasuring)
        }
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            // An sbp of -1 marks a missing reading and shows the no-data layout. Any other value
            // shows "sbp/dbp", so 118 and 76 appear as "118/76", and the chart gets the item's
            // data.
            if (bloodPressureItem.sbp != -1) {
              bpNoDataLayout.hide()
              bpShow.show()
              bpDate.text = DisplayDateFormatter.formatDisplayDate(bloodPressureItem.date)
              bpValue.text = "${bloodPressureItem.sbp}/${bloodPressureItem.dbp}"
              bpChart.setData(bloodPressureItem.data)
            } else {
              bpNoDataLayout.show()
              bpShow.hide()
            }
          }
        }
      }
      // Sport card. It shows the latest workout's name, heart value, distance and duration.
      8 -> {
        val sportItem = item as LastSportItem
        val sportDate = holder.getView<TextView>(R.id.home_sport_date)
        val sportTitle = holder.getView<TextView>(R.id.home_sport_title)
        val sportValue5 = holder.getView<TextView>(R.id.tv_5)
        val sportValue6 = holder.getView<TextView>(R.id.tv_6)
        val sportName = holder.getView<TextView>(R.id.tv_sport_name)
        val sportValue = holder.getView<TextView>(R.id.home_sport_value)
        val unitGroup = holder.getView<Group>(R.id.group_1)
        val sportGoButton: View = holder.getView<TextView>(R.id.btn_sport_go)
        val sportUnit6 = holder.getView<TextView>(R.id.tv_6_unit)
        val sportShow = holder.getView<ConstraintLayout>(R.id.sport_show)
        val sportNoDataLayout = holder.getView<ConstraintLayout>(R.id.sport_no_data_layout)
        val stepChart = holder.getView<RingCircleProgressView>(R.id.qc_step_chart)
        enableMarquee(sportName)
        enableMarquee(sportTitle)
        enableMarquee(sportUnit6)
        // The go button posts 8 on dataLiveData, so the observer learns the sport card was tapped.
        sportGoButton.setOnClickListener { dataLiveData.postValue(8) }
        val sportViewHome = holder.getView<PGHeartSportDetailLineChartView>(R.id.home_sport_view)
        GlobalScope.launch {
          val sportData = sportItem.data
          withContext(Dispatchers.Main) {
            // With no sport data, the date is hidden too, not just the data layout.
            if (sportData == null) {
              sportDate.hide()
              sportNoDataLayout.show()
              sportShow.hide()
            } else {
              sportDate.show()
              sportNoDataLayout.hide()
              sportShow.show()
              sportDate.text = DisplayDateFormatter.formatDisplayDate(sportItem.date)
              // The name comes from index 0 of the sportIconMap entry for sportType. An unknown
              // type leaves the name text unchanged.
              val sportInfo = sportIconMap[sportData.sportType]
              if (sportInfo != null) {
                sportName.text = getStringRes(sportInfo[0])
              }
              sportValue.text = sportData.heartValue.toString()
              if (UserConfig.instance!!.metricUnits) {
                // Converts metres to kilometres with two decimals, rounded half up, so 1234
                // becomes "1.23". Building the BigDecimal from toString makes it round the printed
                // decimal rather than the float's exact binary value. The metric path hides the
                // unit group.
                sportValue5.text = BigDecimal((sportData.distance * 1.0f / 1000).toString())
                  .setScale(2, RoundingMode.HALF_UP).toString()
                unitGroup.hide()
              } else {
                // The imperial path multiplies by 0.6213712 miles per kilometre and shows the unit
                // group. For 1234, that gives 0.7667…, which shows as "0.77".
                sportValue5.text = BigDecimal((sportData.distance * 1.0f / 1000 * 0.6213712f).toString())
                  .setScale(2, RoundingMode.HALF_UP).toString()
                unitGroup.show()
              }
              // Divides the duration by 1000 and then by 60, so 125000 shows as "2". With integer
              // fields, leftover seconds are dropped.
              sportValue6.text = (sportData.duration / 1000 / 60).toString()
              sportViewHome.postInvalidate()
            }
          }
        }
      }
      // Menstruation card. Only the days text and the redraw are deferred to the coroutine;
      // visibility changes happen immediately.
      11 -> {
        val menstruationItem = item as LastMenstruationItem
        val menstruationDate = holder.getView<TextView>(R.id.home_bo_date)
        val menstruationUnit = holder.getView<TextView>(R.id.home_bo_unit)
        val menstruationView = holder.getView<QHomeMenstruationView>(R.id.qms_view)
        val layoutShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        val noDataLayout = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        if (UserConfig.instance!!.supportMenstruation) {
          GlobalScope.launch {
            withContext(Dispatchers.Main) {
              menstruationUnit.text = menstruationItem.days.toString()
              menstruationView.postInvalidate()
            }
          }
          layoutShow.show()
          noDataLayout.hide()
          menstruationView.show()
        } else {
          // When the feature is unsupported, the days text becomes "--". The date below is set in
          // both cases.
          menstruationUnit.text = "--"
          noDataLayout.show()
          layoutShow.hide()
          menstruationView.hide()
        }
        menstruationDate.text = DisplayDateFormatter.formatDisplayDate(menstruationItem.date)
      }
      // Blood sugar card. It shows the average of endValue and its range.
      12 -> {
        val bloodSugarItem = item as LastBloodSugarItem
        val sugarDate = holder.getView<TextView>(R.id.home_sugar_date)
        val sugarValue = holder.getView<TextView>(R.id.home_sugar_value)
        val sugarChart = holder.getView<QBloodSugarLineChartHomeView>(R.id.home_sugar_view)
        val sugarLayout = holder.getView<LinearLayout>(R.id.sugar_ll)
        val sugarMeasureText = holder.getView<TextView>(R.id.home_text_measure)
        val measuringGroup = holder.getView<Group>(R.id.heart_measuring_group)
        val valueMeasuring = holder.getView<TextView>(R.id.home_heart_value_measuring)
        val sugarTitle = holder.getView<TextView>(R.id.home_sugar_title)
        val sugarShow = holder.getView<ConstraintLayout>(R.id.sugar_show)
        val sugarNoData = holder.getView<ConstraintLayout>(R.id.pressure_no_data_layout)
        val sugarRange = holder.getView<TextView>(R.id.home_bo_range)
        enableMarquee(sugarTitle)
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            if (bloodSugarItem.data.isNotEmpty()) {
              sugarShow.show()
              sugarNoData.hide()
              // Computes the arithmetic mean of endValue and shows it with two decimals. 5.0, 6.25
              // and 7.1 average 6.1166…, which shows as "6.12". The range uses the raw minimum and
              // maximum of endValue.
              var temp = 0f
              bloodSugarItem.data.forEach {
                temp = temp.plus(it.endValue)
              }
              temp = temp.div(bloodSugarItem.data.size.toFloat())
              sugarChart.setData(bloodSugarItem.data)
              sugarValue.text = BigDecimal((temp * 1.0f).toString()).setScale(2, RoundingMode.HALF_UP).toString()
              sugarDate.text = DisplayDateFormatter.formatDisplayDate(bloodSugarItem.dateStr)
              sugarRange.text =
                "${bloodSugarItem.data.minOf { it.endValue }}-${bloodSugarItem.data.maxOf { it.endValue }}"
            } else {
              sugarShow.hide()
              sugarNoData.show()
            }
          }
        }
      }
      // Logs the bind and delegates to updateTemperatureView; type 21 below does the same with a
      // different tag message.
      13 -> {
        XLog.tag("TempTTest1").d("Qc_BodyTemperature")
        updateTemperatureView(holder, item as LastBodyTemperatureItem)
      }
      // Prayer bar card. It stores its holder so showMuslimEcgValue can write into it later.
      14 -> {
        muslimViewHolder = holder
        val muslimItem = item as LastMuslimItem
        val muslimDate = holder.getView<TextView>(R.id.home_heart_date)
        val muslimChart = holder.getView<QMuslimHomeBarChart>(R.id.home_muslim_view)
        val muslimValue = holder.getView<TextView>(R.id.home_ecg_value)
        val muslimTime = holder.getView<TextView>(R.id.home_ecg_time)
        val muslimNoData = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        val muslimShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            // setData runs before the empty check, so the chart also receives an empty list.
            muslimChart.setData(muslimItem.times)
            if (muslimItem.times.isEmpty()) {
              muslimShow.hide()
              muslimNoData.show()
              muslimChart.hide()
            } else {
              muslimNoData.hide()
              muslimShow.show()
              muslimChart.show()
              // The date shown is the current time from DateUtil(), not a time taken from the
              // item.
              muslimDate.text = DisplayDateFormatter.formatDisplayDateTime(DateUtil(), null)
              muslimTime.show()
              // The value text appears only after showMuslimEcgValue has run, and then shows the
              // value passed to it.
              if (muslimEcgShown) {
                muslimValue.text = "$ecgValue"
                muslimValue.show()
              } else {
                muslimValue.hide()
              }
            }
          }
        }
      }
      // ECG card. A tap on the trace posts 15 on dataLiveData.
      15 -> {
        val ecgItem = item as LastEcgItem
        val ecgLayoutShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        val ecgNoDataLayout = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        val ecgDate = holder.getView<TextView>(R.id.home_heart_date)
        val ecgValueView = holder.getView<TextView>(R.id.home_ecg_value)
        val ecgTime = holder.getView<TextView>(R.id.home_ecg_time)
        val ecgView = holder.getView<ECGScrollView>(R.id.home_ecg_view)
        ecgView.setOnClickListener { dataLiveData.postValue(15) }
        GlobalScope.launch {
          withContext(Dispatchers.Main) {
            val bean = ecgItem.viewBean
            if (bean != null) {
              ecgNoDataLayout.hide()
              ecgLayoutShow.show()
              // bean.data must be an ArrayList or null for this cast; any other list type throws
              // ClassCastException.
              ecgView.show(bean.data as ArrayList<Int>?)
              ecgDate.text = DisplayDateFormatter.formatDisplayDate(DateUtil(bean.timestamp))
              ecgTime.text = DisplayDateFormatter.formatDisplayDateTime(DateUtil(bean.timestamp), null)
              // Once showMuslimEcgValue has run, its value replaces the bean's heart rate here.
              var hr = bean.hr
              if (muslimEcgShown) {
                hr = ecgValue
              }
              ecgValueView.text = "$hr"
            } else {
              ecgNoDataLayout.show()
              ecgLayoutShow.hide()
            }
          }
        }
      }
      16 -> {
        val rescueItem = item as RescueItem
        // The rescue card sets only the formatted date and time of the item's date.
        holder.getView<TextView>(R.id.home_heart_date).text = DisplayDateFormatter.formatDisplayDateTime(rescueItem.date, null)
      }
      17 -> {
        val loverSpaceItem = item as LastLoverSpaceItem
        val loverSpaceDate = holder.getView<TextView>(R.id.home_bo_date)
        val layoutShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        val noDataLayout = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        val tvDay = holder.getView<TextView>(R.id.tv_day)
        val tvMe = holder.getView<TextView>(R.id.tv_me)
        val tvHer = holder.getView<TextView>(R.id.tv_her)
        val tvAnd = holder.getView<TextView>(R.id.tv_and)
        // This return exits convert itself, not just this branch, so nothing after it in this call
        // runs.
        if (!UserConfig.instance!!.isLoggedIn()) {
          layoutShow.hide()
          noDataLayout.show()
          return
        }
        loverSpaceJob?.cancel()
        loverSpaceJob = CoroutineScope(Dispatchers.IO).launch {
          val bean = loverSpaceItem.ecgViewBean
          withContext(Dispatchers.Main) {
            // tvAnd gets one string first and is overwritten only when there is data. A loverHeart
            // of 0 counts as no data.
            tvAnd.text = getStringRes(R.string.lover_space_text_14)
            if (bean.loverHeart == 0) {
              noDataLayout.show()
              layoutShow.hide()
            } else {
              noDataLayout.hide()
              layoutShow.show()
              tvMe.text = "${bean.myHeart}"
              tvHer.text = "${bean.loverHeart}"
              tvDay.text = "${bean.days}"
              tvAnd.text = getStringRes(R.string.lover_space_text_18)
              // bean.date is wrapped in DateUtil before formatting, unlike the branches that pass
              // a date straight through.
              loverSpaceDate.text = DisplayDateFormatter.formatDisplayDate(DateUtil(bean.date))
            }
          }
        }
      }
      18 -> {
        val qiblaItem = item as LastQiblaDirectionItem
        val qiblaDate = holder.getView<TextView>(R.id.home_heart_date)
        val phoneAngle = holder.getView<TextView>(R.id.tv_phone_angle)
        val qiblaAngle = holder.getView<TextView>(R.id.tv_qibla_angle)
        val arrowOut: View = holder.getView<ImageView>(R.id.iv_arrow_out)
        val qiblaArrow: View = holder.getView<ImageView>(R.id.iv_qibla_arrow)
        // The full bind takes both angles from UserConfig. The muslimAngle payload later replaces
        // them with the item's live values.
        qiblaDate.text = DisplayDateFormatter.formatDisplayDateTime(DateUtil(), null)
        // toInt drops the fraction before the suffix is added, so 123.9 shows as 123.
        phoneAngle.text = UserConfig.instance!!.phoneAngle.toInt().toString() + "\u00b0"
        qiblaAngle.text = formatDegrees(UserConfig.instance!!.qiblaAngle) + "\u00b0"
        // circleAngle sets the arrow's position on its ConstraintLayout circle constraint.
        // Assigning the params back is what makes the layout apply the change. rotation then turns
        // both images to the same angle.
        val params = arrowOut.layoutParams as ConstraintLayout.LayoutParams
        params.circleAngle = UserConfig.instance!!.qiblaAngle
        arrowOut.layoutParams = params
        arrowOut.rotation = UserConfig.instance!!.qiblaAngle
        qiblaArrow.rotation = UserConfig.instance!!.qiblaAngle
      }
      19 -> {
        val friendItem = item as LastFriendItem
        val friendsDate = holder.getView<TextView>(R.id.home_bo_date)
        val layoutShow = holder.getView<ConstraintLayout>(R.id.ecg_layout_show)
        val noDataLayout = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        val tvRanking = holder.getView<TextView>(R.id.tv_ranking)
        val tvStep = holder.getView<TextView>(R.id.tv_step)
        val tvTop = holder.getView<TextView>(R.id.tv_top)
        // As with the lover space card, this return exits convert when the user is not logged in.
        if (!UserConfig.instance!!.isLoggedIn()) {
          layoutShow.hide()
          noDataLayout.show()
          return
        }
        // Reads the shared LastFriendItem.viewBean, not a value on the bound item. A null bean
        // leaves the views as they were in this synchronous pass, and a ranking of 0 shows no
        // data.
        val viewBean = LastFriendItem.viewBean
        if (viewBean != null) {
          if (viewBean.ranking == 0) {
            layoutShow.hide()
            noDataLayout.show()
          } else {
            layoutShow.show()
            noDataLayout.hide()
            tvRanking.show()
            tvStep.show()
            tvTop.show()
            tvRanking.text = viewBean.ranking.toString()
            // The step line joins friends_text_6, the step count and friends_text_36 with no
            // separators.
            tvStep.text =
              getStringRes(R.string.friends_text_6) + viewBean.step + getStringRes(R.string.friends_text_36)
            friendsDate.text = DisplayDateFormatter.formatDisplayDate(viewBean.date)
          }
        }
        // The coroutine reads viewBean again and repeats the render. Here, a null bean and a
        // ranking of 0 both show the no-data layout.
        friendsJob?.cancel()
        friendsJob = CoroutineScope(Dispatchers.IO).launch {
          val latestBean = LastFriendItem.viewBean
          withContext(Dispatchers.Main) {
            if (latestBean == null || latestBean.ranking == 0) {
              layoutShow.hide()
              noDataLayout.show()
            } else {
              layoutShow.show()
              noDataLayout.hide()
              tvRanking.text = latestBean.ranking.toString()
              tvStep.text =
                getStringRes(R.string.friends_text_6) + latestBean.step + getStringRes(R.string.friends_text_36)
              tvTop.show()
              friendsDate.text = DisplayDateFormatter.formatDisplayDate(latestBean.date)
            }
          }
        }
      }
      // Prayer time card. It runs its whole update inside muslimScope on the main thread.
      20 -> {
        val muslimV2Item = item as LastMuslimV2Item
        val muslimDate = holder.getView<TextView>(R.id.home_heart_date)
        val muslimText = holder.getView<TextView>(R.id.tv_muslim)
        val muslimTime = holder.getView<TextView>(R.id.tv_muslim_time)
        val muslimTimeCount = holder.getView<TextView>(R.id.tv_muslim_time_count)
        val muslimNoData = holder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
        val muslimShow = holder.getView<ConstraintLayout>(R.id.cls_muslim_show)
        val muslimValue = holder.getView<TextView>(R.id.home_muslim_value)
        val muslimTimeText = holder.getView<TextView>(R.id.home_muslim_time)
        // Cancels any earlier child of muslimScope, so a rebind does not leave an older update
        // running beside the new one.
        muslimScope.coroutineContext.cancelChildren()
        muslimScope.launch {
          muslimDate.text = DisplayDateFormatter.formatDisplayDateTime(DateUtil(), null)
          enableMarquee(muslimText)
          muslimValue.text = ""
          muslimTimeText.text = ""
          // Clears the value and time text, then hands the scope and the views to
          // updateMuslimV2View.
          updateMuslimV2View(this, muslimTime, muslimText, muslimDate, muslimTimeCount, muslimValue, muslimTimeText)
        }
        // Posts RefreshMuslimCardEvent only while muslimCardRefreshed is false. The flag is set
        // and saved before the post, so later binds skip the event.
        if (!UserConfig.instance!!.muslimCardRefreshed) {
          UserConfig.instance!!.muslimCardRefreshed = true
          UserConfig.instance!!.save()
          EventBus.getDefault().post(RefreshMuslimCardEvent())
        }
      }
      21 -> {
        XLog.tag("TempTTest1").d("Qc_TemperatureBoth")
        updateTemperatureView(holder, item as LastBodyTemperatureItem)
      }
      // Breath card. It shows the last breath record's average, duration and count.
      22 -> {
        val breathItem = item as LastBreathItem
        val breathShow = holder.getView<ConstraintLayout>(R.id.breath_layout_show)
        val breathNoData = holder.getView<ConstraintLayout>(R.id.breath_no_data_layout)
        val breathTrainingButton: View = holder.getView<Button>(R.id.breath_go_training_button)
        val breathDate = holder.getView<TextView>(R.id.home_breath_date)
        val breathAverage = holder.getView<TextView>(R.id.home_breath_average)
        val breathDuration = holder.getView<TextView>(R.id.home_breath_duration)
        val breathCount = holder.getView<TextView>(R.id.home_breath_count)
        // One listener is shared by the content, the empty state and the training button, so
        // tapping any of them posts 22.
        val breathClickListener = View.OnClickListener { dataLiveData.postValue(22) }
        breathShow.setOnClickListener(breathClickListener)
        breathNoData.setOnClickListener(breathClickListener)
        breathTrainingButton.setOnClickListener(breathClickListener)
        GlobalScope.launch {
          // lastRecord is read before switching to the main thread. A null record shows the
          // no-data layout.
          val record = breathItem.lastRecord
          withContext(Dispatchers.Main) {
            if (record != null) {
              breathNoData.hide()
              breathShow.show()
              breathDate.text = DisplayDateFormatter.formatDisplayDate(breathItem.date)
              breathAverage.text = record.average.toString()
              breathDuration.text = record.duration.toString()
              breathCount.text = record.count.toString()
            } else {
              breathShow.hide()
              breathNoData.show()
            }
          }
        }
      }
      // Meeting record card. Its Job is cancelled and replaced on each bind, like the other
      // Job-tracked cards.
      23 -> {
        val meetingItem = item as LastMeetingRecordItem
        val meetingLayout = holder.getView<ConstraintLayout>(R.id.cls_meeting)
        val meetingNoDataLayout = holder.getView<ConstraintLayout>(R.id.meeting_no_data_layout)
        val meetingDate = holder.getView<TextView>(R.id.home_heart_date)
        val meetingDuration = holder.getView<TextView>(R.id.tv_meeting_duration)
        val meetingTime = holder.getView<TextView>(R.id.tv_meeting_time)
        val meetingTitle = holder.getView<TextView>(R.id.tv_meeting_title)
        XLog.e("\u66f4\u65b0\u4f1a\u8baeitem")
        meetingJob?.cancel()
        meetingJob = CoroutineScope(Dispatchers.IO).launch {
          val record = meetingItem.record
          withContext(Dispatchers.Main) {
            if (record != null) {
              meetingNoDataLayout.hide()
              meetingLayout.show()
              // The duration text comes from the item's getDurationTime. The time and the date
              // both derive from record.createTime.
              meetingDuration.text = meetingItem.getDurationTime()
              meetingTime.text = DisplayDateFormatter.formatDisplayDateTime(DateUtil(record.createTime), null)
              meetingDate.text = DisplayDateFormatter.formatDisplayDate(DateUtil(record.createTime))
              meetingTitle.text = record.meetingName
            } else {
              meetingLayout.hide()
              meetingNoDataLayout.show()
            }
          }
        }
      }
      // Audio card. It shows only the creation date and time of the last record, or the no-data
      // layout when record is null.
      24 -> {
        val audioItem = item as LastAudioItem
        val audioLayout = holder.getView<ConstraintLayout>(R.id.cls_audio)
        val audioNoDataLayout = holder.getView<ConstraintLayout>(R.id.meeting_no_data_layout)
        val audioDate = holder.getView<TextView>(R.id.home_heart_date)
        XLog.e("\u66f4\u65b0Audio item")
        audioJob?.cancel()
        audioJob = CoroutineScope(Dispatchers.IO).launch {
          val record = audioItem.record
          withContext(Dispatchers.Main) {
            if (record != null) {
              audioNoDataLayout.hide()
              audioLayout.show()
              audioDate.text = DisplayDateFormatter.formatDisplayDateTime(DateUtil(record.createTime), null)
            } else {
              audioLayout.hide()
              audioNoDataLayout.show()
            }
          }
        }
      }
      // Body battery card. Its x-axis labels are switched off before any data is assigned.
      25 -> {
        val bodyBatteryItem = item as LastBodyBatteryItem
        val bodyBatteryShow = holder.getView<ConstraintLayout>(R.id.body_battery_show)
        val bodyBatteryNoData = holder.getView<ConstraintLayout>(R.id.body_battery_no_data_layout)
        val bodyBatteryDate = holder.getView<TextView>(R.id.home_body_battery_date)
        val bodyBatteryValue = holder.getView<TextView>(R.id.home_body_battery_value)
        val bodyBatteryChart = holder.getView<QBodyBatteryBarChartView>(R.id.home_body_battery_chart)
        enableMarquee(holder.getView<TextView>(R.id.home_body_battery_title))
        bodyBatteryChart.setXAxisLabelsVisible(false)
        bodyBatteryJob?.cancel()
        bodyBatteryJob = CoroutineScope(Dispatchers.IO).launch {
          withContext(Dispatchers.Main) {
            if (bodyBatteryItem.list.isNotEmpty()) {
              bodyBatteryNoData.hide()
              bodyBatteryShow.show()
              bodyBatteryDate.text = DisplayDateFormatter.formatDisplayDate(bodyBatteryItem.date)
              bodyBatteryChart.list = bodyBatteryItem.list
              // A today value of -1 shows "--"; any other value shows as is. An empty list shows
              // the no-data layout.
              if (bodyBatteryItem.today != -1) {
                bodyBatteryValue.text = "${bodyBatteryItem.today}"
              } else {
                bodyBatteryValue.text = "--"
              }
            } else {
              bodyBatteryShow.hide()
              bodyBatteryNoData.show()
            }
          }
        }
      }
      else -> {
      }
    }
  }

  /**
   * Handles partial rebinds. super runs first. The payload checks form an else-if chain, so only
   * the first match is handled: a list containing both "hourFormat" and "todaySteps" refreshes
   * only the hour format.
   */
  override fun convert(holder: BaseViewHolder, item: MultiItemEntity, payloads: List<Any>) {
    super.convert(holder, item, payloads)
    // "hourFormat" changes only types 1, 8 and 14; every other type passes through with no change.
    if (payloads.contains("hourFormat")) {
      val itemType = item.itemType
      if (itemType == 1) {
        val sleepBar = holder.getView<QSleepHomeNewBarView>(R.id.home_sleep_view)
        // The sleep labels are rebuilt from the bar's own start and end times only when it holds
        // sleep data. The redraw happens either way.
        if (sleepBar.sleepData != null) {
          sleepBar.startLabel = ClockTimeFormatter.formatCurrentTime(DateUtil(sleepBar.startTime.toLong(), true))
          sleepBar.endLabel = ClockTimeFormatter.formatCurrentTime(DateUtil(sleepBar.endTime.toLong(), true))
        }
        sleepBar.postInvalidate()
        return
      }
      if (itemType == 8) {
        val sportChart = holder.getView<PGHeartSportDetailLineChartView>(R.id.home_sport_view)
        // The sport chart rebuilds its own text before the redraw.
        sportChart.buildTextChanges()
        sportChart.postInvalidate()
        return
      }
      if (itemType == 14) {
        val muslimChart = holder.getView<QMuslimHomeBarChart>(R.id.home_muslim_view)
        // The prayer chart rebuilds its labels only when it holds data; the redraw happens either
        // way.
        if (muslimChart.data.size > 0) {
          muslimChart.buildLabels()
        }
        muslimChart.postInvalidate()
        return
      }
    } else if (payloads.contains("muslimV2Time")) {
      if (item is LastMuslimV2Item) {
        val timeCount = holder.getView<TextView>(R.id.tv_muslim_time_count)
        // Splits the offset in seconds into hours, minutes and seconds. A positive offset gets a
        // "-" prefix, and zero or negative gets "+". For example, 3725 gives 1, 2 and 5 with "-",
        // and -90 gives 0, 1 and 30 with "+". An offset of -1 leaves the text unchanged.
        val offset = muslimTimeOffset
        if (offset != -1) {
          val isBefore = offset > 0
          val absOffset = Math.abs(offset)
          val hours = absOffset / 3600
          val rest = absOffset - hours * 3600
          val minutes = rest / 60
          val seconds = rest - minutes * 60
          val hoursText = NumberExt.formatTwoDigits(hours)
          val minutesText = NumberExt.formatTwoDigits(minutes)
          val secondsText = NumberExt.formatTwoDigits(seconds)
          if (isBefore) {
            timeCount.text = "-$hoursText:$minutesText:$secondsText"
            return
          }
          timeCount.text = "+$hoursText:$minutesText:$secondsText"
          return
        }
      }
    } else if (payloads.contains("todaySteps")) {
      if (item is LastActivityItem) {
        val todayStepLayout = holder.getView<ConstraintLayout>(R.id.today_step_layout)
        val activityNoDataLayout = holder.getView<ConstraintLayout>(R.id.activity_no_data_layout)
        val todaySteps = holder.getView<TextView>(R.id.tv_today_steps)
        val distance = holder.getView<TextView>(R.id.tv_distance)
        val distanceUnit = holder.getView<TextView>(R.id.tv_distance_unit)
        val calorie = holder.getView<TextView>(R.id.tv_calorie)
        // Repeats the full bind's device check, so a step update also flips between the data and
        // no-data layouts.
        if (UserConfig.instance!!.deviceAddress.isNotEmpty()) {
          todayStepLayout.show()
          activityNoDataLayout.hide()
        } else {
          todayStepLayout.hide()
          activityNoDataLayout.show()
        }
        val step = item.step
        val distanceValue = item.distance
        val calorieValue = item.calorie
        // Logs the values and the current thread name before writing them.
        val threadName = Thread.currentThread().name
        XLog.e("[DEBUG-STEP-CONSISTENCY] home adapter-realtime-render displayStep=$step distance=$distanceValue calorie=$calorieValue thread=$threadName")
        todaySteps.text = item.step.toString()
        val metricUnit = UserConfig.instance!!.metricUnits
        // BigDecimal(String) throws NumberFormatException when the float prints as NaN or
        // Infinity. The catch then keeps the previous distance and unit text. Otherwise the
        // distance is converted as on the sport card: 1234 shows "1.23", or "0.77" in miles.
        try {
          if (metricUnit) {
            distance.text = BigDecimal((item.distance * 1.0f / 1000).toString())
              .setScale(2, RoundingMode.HALF_UP).toString()
            distanceUnit.text = getStringRes(R.string.qc_text_88)
          } else {
            distance.text = BigDecimal((item.distance * 1.0f / 1000 * 0.6213712f).toString())
              .setScale(2, RoundingMode.HALF_UP).toString()
            distanceUnit.text = getStringRes(R.string.qc_text_358)
          }
        } catch (e: Exception) {
        }
        // Calories are divided by 1000 as in the full bind; with an integer field, 2500 shows "2".
        calorie.text = (item.calorie / 1000).toString()
      }
    } else if (payloads.contains("muslimAngle") && item is LastQiblaDirectionItem) {
      val phoneAngle = holder.getView<TextView>(R.id.tv_phone_angle)
      val qiblaAngle = holder.getView<TextView>(R.id.tv_qibla_angle)
      val arrowOut: View = holder.getView<ImageView>(R.id.iv_arrow_out)
      val qiblaArrow: View = holder.getView<ImageView>(R.id.iv_qibla_arrow)
      // Uses the item's live normalizedAzimuth, truncated by toInt.
      phoneAngle.text = item.normalizedAzimuth.toInt().toString() + "\u00b0"
      // When the item's qiblaAngle is 0, the text falls back to the saved UserConfig angle if that
      // is non-zero. The arrows below always use item.qiblaAngle.
      if (item.qiblaAngle == 0.0f) {
        if (UserConfig.instance!!.qiblaAngle != 0.0f) {
          qiblaAngle.text = formatDegrees(UserConfig.instance!!.qiblaAngle) + "\u00b0"
        } else {
          qiblaAngle.text = formatDegrees(item.qiblaAngle) + "\u00b0"
        }
      } else {
        qiblaAngle.text = formatDegrees(item.qiblaAngle) + "\u00b0"
      }
      val params = arrowOut.layoutParams as ConstraintLayout.LayoutParams
      params.circleAngle = item.qiblaAngle
      arrowOut.layoutParams = params
      arrowOut.rotation = item.qiblaAngle
      qiblaArrow.rotation = item.qiblaAngle
    }
  }

  /**
   * Called from outside convert to show a reading on the prayer card. The flag and value are
   * stored first, so later binds of types 14 and 15 show the value. If no prayer card has been
   * bound yet, reading the lateinit holder throws, the catch prints the trace, and the views stay
   * unchanged.
   */
  fun showMuslimEcgValue(value: Int) {
    try {
      muslimEcgShown = true
      ecgValue = value
      val ecgValueView = muslimViewHolder.getView<TextView>(R.id.home_ecg_value)
      val layoutShow = muslimViewHolder.getView<ConstraintLayout>(R.id.ecg_layout_show)
      val noDataLayout = muslimViewHolder.getView<ConstraintLayout>(R.id.ecg_no_data_layout)
      // The date becomes the current time, and the data layout is forced visible even when the
      // card had no prayer times.
      muslimViewHolder.getView<TextView>(R.id.home_heart_date).text =
        DisplayDateFormatter.formatDisplayDateTime(DateUtil(), null)
      layoutShow.show()
      noDataLayout.hide()
      ecgValueView.text = value.toString()
      ecgValueView.show()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
