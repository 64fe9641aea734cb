/*
 * Shows body battery history for either a week or a month, as a chart plus a list of recent days.
 * Tab clicks and date switches update the mode or date fields and then call loadData. loadData
 * reads each day on a background thread, then rebuilds the value text, the chart and the rows on
 * the UI thread. Each day's tag from BodyBatteryWeekTagMapper decides whether that day counts as
 * having data.
 */
package com.branorel.smart.ui.home.bodybattery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityBodyBatteryWeekMonthBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QDateWeekSwitchView
import com.branorel.smart.ui.base.view.SkinCompatPreviewResources

/**
 * Both date fields are read in loadData according to isMonthMode, so changing mode or date only
 * takes effect after the next loadData call.
 */
class BodyBatteryWeekMonthActivity : BaseActivity() {
    private lateinit var binding: ActivityBodyBatteryWeekMonthBinding
    private var isMonthMode = false
    /**
     * Starts at the first day of the current week; the week switcher's listener replaces it with a
     * copy of the picked date.
     */
    private var weekStartDate: DateUtil = DateUtil.firstDayOfWeek()
    /**
     * Only year and month are read from this value; the day is ignored because loading always
     * starts from day 1.
     */
    private var monthDate = DateUtil()
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
    /**
     * Builds one BodyBatteryDayData per day in date order, so list index matches day order for the
     * tags, points and selection computed below.
     */
    private fun loadData() {
        ktxRunOnBgSingle {
            val itemsRaw = if (isMonthMode) {
                // MODE THÁNG: lấy dữ liệu từng ngày trong tháng của monthDate
                val monthStart = DateUtil(monthDate.year, monthDate.month, 1)
                // Loops 31 times from the 1st and keeps a day only while it is still in
                // monthDate's month. For example, a 30-day month adds days 1 to 30, and the 31st
                // pass lands in the next month and is skipped.
                val data = ArrayList<BodyBatteryDayData>()
                for (i in 0 until 31) {
                    if (monthStart.month == monthDate.month) {
                        // monthStart is a fresh object built from monthDate, so calling addDay on
                        // it leaves monthDate unchanged.
                        data.add(BodyBatteryRepository.loadDayData(com.lanriren.qc_utils.date.DateUtil(monthStart.year, monthStart.month, monthStart.day)))
                    }
                    monthStart.addDay(1)
                }
                data
            } else {
                // MODE TUẦN: lấy dữ liệu 7 ngày bắt đầu từ weekStartDate
                val weekStart = DateUtil(weekStartDate.year, weekStartDate.month, weekStartDate.day)
                val data = ArrayList<BodyBatteryDayData>()
                // weekStart is a copy, so stepping it forward seven days never moves
                // weekStartDate.
                for (i in 0 until 7) { // CHỈ QUÉT ĐÚNG 7 NGÀY
                    data.add(BodyBatteryRepository.loadDayData(com.lanriren.qc_utils.date.DateUtil(weekStart.year, weekStart.month, weekStart.day)))
                    weekStart.addDay(1)
                }
                data
            }
            ktxRunOnUi {
                // A tag greater than 0 marks a day with data; itemsFilter keeps only those days
                // for the list.
                val tags = itemsRaw.map { BodyBatteryWeekTagMapper.tagFor(it) }
                val itemsFilter = itemsRaw.filterIndexed { index, _ -> tags[index] > 0 }
                // Shows the tag of the latest day with data, not a mean, or "--" if no day has
                // data.
                val avg = tags.lastOrNull { it > 0 }?.toString() ?: "--"
                binding.tvValue.text = avg

                // VẼ BIỂU ĐỒ
                val points = itemsRaw.mapIndexed { index, item ->
                    val count = itemsRaw.size.coerceAtLeast(1)
                    // Trải đều các điểm trên trục 0..1440
                    BodyBatteryPoint(1440 / count * index, tags[index], DisplayDateFormatter.parse(item.dateLabel)?.let { DisplayDateFormatter.format(it) } ?: item.dateLabel, tags[index] > 0)
                }
                // This is -1 when no day has data, and it is passed to the chart as is.
                val selected = tags.indexOfLast { it > 0 } // Trỏ đến ngày có dữ liệu cuối cùng
                binding.chart.setData(selected, points)

                // VẼ DANH SÁCH TỐI ĐA 12 DÒNG
                binding.listLayout.removeAllViews()
                // Newest first, at most 12 rows, so in month mode only the last 12 days with data
                // appear. The X positions above divide first: 7 days give 1440/7 = 205, so x runs
                // 0, 205 … 1230.
                itemsFilter.reversed().take(12).forEach { item ->
                    val row = LinearLayout(this).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = android.view.Gravity.CENTER_VERTICAL
                        setPadding(dpToPx(14), 0, dpToPx(14), 0)
                        background = SkinCompatPreviewResources.getDrawable(R.drawable.bg_rect_ffffff_corner_12, context, isInEditMode)
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(54)).apply { topMargin = dpToPx(8) }
                    }
                    TextView(this).apply { text = DisplayDateFormatter.parse(item.dateLabel)?.let { DisplayDateFormatter.format(it) } ?: item.dateLabel; setTextColor(SkinCompatPreviewResources.getColor(R.color.color_000000, context, isInEditMode)); textSize = 14f }.also { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
                    // Consume shows with a minus sign only for a usable day with a positive value;
                    // otherwise it shows "--", and the label is on the second line.
                    TextView(this).apply { text = "${if (item.isUsable() && item.consume > 0) "-${item.consume}" else "--"}\n${getString(R.string.body_battery_consume, "").trim()}"; setTextColor(SkinCompatPreviewResources.getColor(R.color.color_000000, context, isInEditMode)); textSize = 11f; gravity = android.view.Gravity.CENTER }.also { row.addView(it, LinearLayout.LayoutParams(dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT)) }
                    TextView(this).apply { text = "${if (item.isUsable() && item.charge > 0) "+${item.charge}" else "--"}\n${getString(R.string.body_battery_charge, "").trim()}"; setTextColor(SkinCompatPreviewResources.getColor(R.color.color_000000, context, isInEditMode)); textSize = 11f; gravity = android.view.Gravity.CENTER }.also { row.addView(it, LinearLayout.LayoutParams(dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT)) }
                    binding.listLayout.addView(row)
                }
            }
        }
    }
    /**
     * Only one date switcher is visible at a time, matching isMonthMode.
     */
    private fun updateSwitchVisibility() {
        binding.qcWeekDateChange.visibility = if (isMonthMode) View.GONE else View.VISIBLE
        binding.qcMonthDateChange.visibility = if (isMonthMode) View.VISIBLE else View.GONE
    }
    /**
     * The selected tab gets the tab background and black text, and the other gets a transparent
     * background and the date color.
     */
    private fun updateTabColors() {
        binding.tvWeek.setBackgroundResource(if (isMonthMode) android.R.color.transparent else R.drawable.bg_body_battery_tab_selected)
        binding.tvMonth.setBackgroundResource(if (isMonthMode) R.drawable.bg_body_battery_tab_selected else android.R.color.transparent)
        binding.tvWeek.setTextColor(ContextCompat.getColor(this, if (isMonthMode) R.color.healthy_module_date else R.color.color_000000))
        binding.tvMonth.setTextColor(ContextCompat.getColor(this, if (isMonthMode) R.color.color_000000 else R.color.healthy_module_date))
    }
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); binding = ActivityBodyBatteryWeekMonthBinding.inflate(layoutInflater); setContentView(binding.root) }
    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)
        binding.titleBar.divider.visibility = View.GONE
        binding.titleBar.title.text = getString(R.string.body_battery_title)
        binding.qcWeekDateChange.setWeekDayStart(weekStartDate)
        binding.qcWeekDateChange.setImageNone(false)
        binding.qcWeekDateChange.setDateListener(object : QDateWeekSwitchView.QDateBefore { override fun onDateChanged(dateUtil: DateUtil) { weekStartDate = DateUtil(dateUtil.year, dateUtil.month, dateUtil.day); loadData() } })
        binding.qcMonthDateChange.setMonth(monthDate)
        binding.qcMonthDateChange.setImageNone(false)
        binding.qcMonthDateChange.setDateListener { monthDate = DateUtil(it.year, it.month, it.day); loadData() }
        updateSwitchVisibility()
        // The mode flag is set first, because updateTabColors, updateSwitchVisibility and loadData
        // all read it.
        binding.tvWeek.setOnClickListener { isMonthMode = false; updateTabColors(); updateSwitchVisibility(); loadData() }
        binding.tvMonth.setOnClickListener { isMonthMode = true; updateTabColors(); updateSwitchVisibility(); loadData() }
        binding.chart.setSlideEnabled(true)
        // Selecting a chart point overwrites tvValue until the next loadData resets it to the
        // latest day's tag.
        binding.chart.setOnSelectedListener { binding.tvValue.text = if (it.hasData && it.value > 0) it.value.toString() else "--" }
        loadData()
    }
    companion object { private const val DEFAULT_VALUE = 0 }
}
