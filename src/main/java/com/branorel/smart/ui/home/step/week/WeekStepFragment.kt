/*
 * Shows one week of daily step totals as a bar chart, and one picked day's steps, date and
 * weekday. firstDay holds the week's start. The arrows and calendar events replace it and call
 * loadData, which reads seven day totals on a background thread and then fills the range, chart,
 * total and average on the UI thread. The page only hears calendar picks between onStart and
 * onStop, because it is registered with EventBus only for that span. loadDataOnce runs the first
 * load.
 */
package com.branorel.smart.ui.home.step.week

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.FragmentWeekStepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.QStepWeekHistoryBarChart
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DateFormatSymbols
import com.realsil.sdk.bbpro.clicks.ClickDispatcher

/**
 * The steps of one week (Monday first) as bars; the arrows move a week back or forward, a bar
 * tapped shows its day, and a day chosen in the calendar shows its week.
 */
class WeekStepFragment : BaseFragment() {

    lateinit var binding: FragmentWeekStepBinding

    /** Day names indexed by DateUtil.getWhatDay (0 Sunday). */
    val weeks: Array<String> = DateFormatSymbols.getInstance().shortWeekdays.copyOfRange(1, 8)

    /** The Monday of the week shown. */
    var firstDay: DateUtil = DateUtil.firstDayOfWeekRing(DateUtil())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWeekStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showWeek takes an offset in days, so ±7 moves exactly one week from the current start.
        binding.ivPrev.setOnClickListener { showWeek(-7) }
        binding.ivNext.setOnClickListener { showWeek(7) }
        binding.chart.setListener { bean -> showBean(bean) }
        // The range's tap opens the calendar of the screen that holds this page.
        binding.tvRange.setOnClickListener(ClickDispatcher(this, 16))
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // refuses by throwing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun loadDataOnce() {
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarNotify(event: CalendarNotifyEvent) {
        val date = event.getDate() ?: return
        // Any day picked in the calendar maps to the start of its week, so the chart always begins
        // on the same weekday.
        firstDay = DateUtil.firstDayOfWeekRing(date)
        loadData()
    }

    private fun showWeek(days: Int) {
        // Works on a copy so firstDay stays as it was when the new start is rejected as future.
        val next = DateUtil(firstDay.year, firstDay.month, firstDay.day)
        next.addDay(days)
        // A week that starts after today holds nothing yet.
        if (next.futureDate()) return
        firstDay = next
        loadData()
    }

    private fun showBean(bean: QStepWeekHistoryBarChart.StepDataBean?) {
        if (bean == null) return
        binding.stepsText.text = bean.steps.toString()
        val date = DateUtil(bean.timestamp, true)
        // shortWeekdays has an empty entry at index 0, and the copyOfRange(1, 8) above drops it,
        // so Sunday sits at 0; a Wednesday gives index 3.
        binding.dateText.text = DisplayDateFormatter.formatDate(date, null) + " " +
            weeks[DateUtil.getWhatDay(bean.timestamp)]
    }

    fun loadData() {
        // Copied on the UI thread, so the background loop and the range label use this week even
        // if firstDay changes while the query runs.
        val start = DateUtil(firstDay.year, firstDay.month, firstDay.day)
        ktxRunOnBgSingle {
            val repository = StepDetailRepository.getInstance()
            val list = ArrayList<QStepWeekHistoryBarChart.StepDataBean>()
            // A separate cursor that addDay advances, so start stays fixed for the range label.
            val day = DateUtil(start.year, start.month, start.day)
            repeat(7) {
                // A day with no stored total yields null, and its bean gets 0 for steps, distance
                // and calories.
                val total = repository.queryStepTotal(day.getY_M_D())
                list.add(QStepWeekHistoryBarChart.StepDataBean().apply {
                    // showBean turns this timestamp back into a date with DateUtil(timestamp,
                    // true) for the label and the weekday.
                    timestamp = day.unixTimestamp
                    steps = total?.step ?: 0
                    distance = total?.distance ?: 0
                    calories = total?.carolie ?: 0
                })
                day.addDay(1)
            }
            ktxRunOnUi {
                val end = DateUtil(start.year, start.month, start.day)
                // The label's end is six days after start; a Monday start ends on the Sunday.
                end.addDay(6)
                binding.tvRange.text = "${start.getY_M_D()} ~ ${end.getY_M_D()}"
                binding.chart.setData(list)
                val sum = list.sumOf { it.steps }
                val counted = list.count { it.steps > 0 }
                binding.tvTotal.text = sum.toString()
                // Only days with steps count, and the division is integer: 8000 and 4000 with five
                // empty days give 12000 / 2 = 6000.
                binding.tvAverage.text = if (counted > 0) (sum / counted).toString() else "--"
                // The last day that has steps (or the week's first) is shown until a bar is tapped.
                showBean(list.lastOrNull { it.steps > 0 } ?: list.first())
            }
        }
    }
}
