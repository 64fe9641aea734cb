package com.branorel.smart.ui.home.step.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.FragmentMonthStepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.QStepMonthHistoryBarChart
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.realsil.sdk.bbpro.clicks.ClickDispatcher

/**
 * The steps of each day of one month as bars; the arrows move a month back or forward, a bar
 * tapped shows its day, and a day chosen in the calendar shows its month.
 */
class MonthStepFragment : BaseFragment() {

    lateinit var binding: FragmentMonthStepBinding

    /** The first day of the month shown. */
    var firstDate: DateUtil = DateUtil.getFirstDayOfMonth(DateUtil())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMonthStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivPrev.setOnClickListener { showMonth(-1) }
        binding.ivNext.setOnClickListener { showMonth(1) }
        binding.chart.setListener { bean -> showBean(bean) }
        // The range's tap opens the calendar of the screen that holds this page.
        binding.tvRange.setOnClickListener(ClickDispatcher(this, 14))
    }

    override fun onStart() {
        super.onStart()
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
        firstDate = DateUtil.getFirstDayOfMonth(date)
        loadData()
    }

    private fun showMonth(months: Int) {
        val next = DateUtil(firstDate.year, firstDate.month, 1)
        next.addMonth(months)
        // A month that starts after today holds nothing yet.
        if (next.futureDate()) return
        firstDate = next
        loadData()
    }

    private fun showBean(bean: QStepMonthHistoryBarChart.StepDataBean?) {
        if (bean == null) return
        binding.stepsText.text = bean.steps.toString()
        val date = DateUtil(bean.timestamp, true)
        binding.dateText.text = DisplayDateFormatter.formatDate(date, null)
    }

    fun loadData() {
        val start = DateUtil(firstDate.year, firstDate.month, 1)
        val days = DateUtil.getLastDayOfMonth(start).day
        ktxRunOnBgSingle {
            val repository = StepDetailRepository.getInstance()
            val list = ArrayList<QStepMonthHistoryBarChart.StepDataBean>()
            val day = DateUtil(start.year, start.month, start.day)
            repeat(days) {
                val total = repository.queryStepTotal(day.getY_M_D())
                list.add(QStepMonthHistoryBarChart.StepDataBean().apply {
                    timestamp = day.unixTimestamp
                    steps = total?.step ?: 0
                    distance = total?.distance ?: 0
                })
                day.addDay(1)
            }
            ktxRunOnUi {
                binding.tvRange.text = start.getYyyyMMDate()
                binding.chart.setData(list)
                val sum = list.sumOf { it.steps }
                val counted = list.count { it.steps > 0 }
                binding.tvTotal.text = sum.toString()
                binding.tvAverage.text = if (counted > 0) (sum / counted).toString() else "--"
                // The last day that has steps (or the month's first) is shown until a bar is tapped.
                showBean(list.lastOrNull { it.steps > 0 } ?: list.first())
            }
        }
    }
}
