/*
 * Shows one night of sleep. loadDataOnce wires the date switch, the calendar tap and the chart's
 * stage tap, then queries the shown date. Each query reads the repository on a background thread
 * and posts the result into dayData, whose observer calls showDay on the main thread. A day with
 * no total sleep shows the no-data view with "--". The date changes only through the date switch,
 * which replaces date and queries again.
 */
package com.branorel.smart.ui.home.sleep.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.FragmentDaySleepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import com.realsil.sdk.bbpro.click2.ClickDispatcher
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2

/**
 * The day page of sleep without the ring's extra figures: the day switch, the night's stages on
 * the bar chart, its range and its total. A stage's tap on the chart (ebook.CallbackDispatcher2
 * 16) shows that stage's range, length and name, and the date's tap (click2.ClickDispatcher 16)
 * opens the sleep calendar.
 */
class DaySleepFragment : BaseFragment() {

    var date = DateUtil()

    lateinit var binding: FragmentDaySleepBinding

    /**
     * Filled with postValue because the query runs off the main thread.
     */
    private val dayData = MutableLiveData<SleepViewBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDaySleepBinding.inflate(inflater)
        return binding.root
    }

    override fun loadDataOnce() {
        super.loadDataOnce()
        binding.qcDateChange.setDateUtil(date)
        binding.qcDateChange.setDateListener { day: DateUtil ->
            date = day
            queryDay()
        }
        binding.qcDateChange.setCalendarClick { ClickDispatcher(this, 16).onClick(binding.qcDateChange) }
        binding.daySleepBarView.setListener(CallbackDispatcher2(binding, 16, this))
        dayData.observe(this) { showDay(it) }
        queryDay()
    }

    private fun queryDay() {
        // date is read into a local first, so a later change to the field cannot alter this query.
        val day = date
        ktxRunOnBgSingle { dayData.postValue(SleepDetailRepository.getInstance.querySleepNewProtocol(day)) }
    }

    private fun showDay(bean: SleepViewBean) {
        // Items that are not SleepDataBean are dropped before charting.
        val stages = bean.data.filterIsInstance<QSleepBarChart.SleepDataBean>()
        binding.daySleepBarView.setSleepData(stages, bean.startTime, bean.endTime)
        // The chart gets its data before this check, so a day with no sleep still passes its data
        // to the chart.
        if (bean.totalSleep <= 0) {
            binding.sleepNoData.visibility = View.VISIBLE
            binding.tvTotalSleepTime.text = "--"
            binding.tvSleepTimeRang.text = ""
            return
        }
        binding.sleepNoData.visibility = View.GONE
        // The repository gives the night's length in seconds.
        val hours = bean.totalSleep / 3600
        // For example, 27000 s gives 27000 / 3600 = 7 hours and 27000 % 3600 / 60 = 30 minutes,
        // shown as "07" and "30".
        val minutes = bean.totalSleep % 3600 / 60
        binding.tvTotalSleepTime.text = String.format(
            getString(R.string.qc_text_8052),
            if (hours < 10) "0$hours" else hours.toString(),
            if (minutes < 10) "0$minutes" else minutes.toString()
        )
        // The range is built from each end's minute of its own day, formatted by
        // ClockTimeFormatter.
        binding.tvSleepTimeRang.text = ClockTimeFormatter.formatDayMinute(DateUtil(bean.startTime, true).todayMin) +
            "-" + ClockTimeFormatter.formatDayMinute(DateUtil(bean.endTime, true).todayMin)
    }
}
