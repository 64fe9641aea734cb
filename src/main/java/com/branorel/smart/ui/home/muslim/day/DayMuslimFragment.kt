/*
 * Shows one day of Muslim-activity values as an hourly bar chart with average, minimum and maximum
 * figures, and lets the user move between days. When data first loads, the fragment sends a
 * MuslimTargetReq through CommandHandle and observes the view model's day list to refresh the
 * chart and figures. Date changes from the switcher, calendar events and the loadingState observer
 * all end in queryPressureByDate. The date field is shared state that EventBus handlers and
 * onResume read to call syncTodayData. Registration with EventBus happens when the view is created
 * and is undone in onDestroy.
 */
package com.branorel.smart.ui.home.muslim.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.MuslimDataDeleteEvent
import com.branorel.smart.base.event.MuslimDataEvent
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.FragmentDayMuslimBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.base.view.QMuslimBarChart
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class DayMuslimFragment : BaseFragment() {

    lateinit var binding: FragmentDayMuslimBinding
    private val viewModel: DayMuslimFragmentViewModel by viewModel()
    private var total = 0
    private var max = 0
    private var validCount = 0
    /**
     * Starts at 1000 so the first smaller value replaces it; reset to the same value before each
     * emission.
     */
    private var min = 1000
    var date: DateUtil = DateUtil()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDayMuslimBinding.inflate(layoutInflater)
        // The guard prevents double registration when the view is recreated on the same instance,
        // since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    override fun loadDataOnce() {
        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(), CommandResponseDispatcher(13))
        viewModel.dayPressureLive.observe(this) { list ->
            binding.qcMuslimChart.setData(list.data)

            // The counters are reset on each emission so figures from a previously shown day do
            // not carry over.
            validCount = 0
            total = 0
            min = 1000
            max = 0
            list.data.forEach { bean ->
                val value = bean.value
                // Zero values still count toward min, so the minimum can show 0 while the average
                // ignores zeros.
                if (value < min) {
                    min = value
                }
                if (value > max) {
                    max = value
                }
                total += value
                if (value > 0) {
                    validCount++
                }
            }

            if (list.data.isNotEmpty()) {
                XLog.e(date.y_M_D)
                // Only today's total is pushed to the host activity, so browsing past days leaves
                // it unchanged; the cast requires the host to be MuslimActivity.
                if (date.isToday) {
                    (activity as MuslimActivity).updateTotal(total.toString())
                }
                // The average divides by positive values only: values 0, 30 and 45 give total 75
                // and validCount 2, so 37.5 rounds to 38.
                if (validCount > 0) {

                    XLog.e(total.toString() + "----" + validCount)
                    ((1.0f * total) / (validCount)).roundToInt().toString().let {
                        binding.tvAvgValue.setText(it)
                    }
                    min.toString().let {
                        binding.tvMinValue.text = it
                    }
                    max.toString().let {
                        binding.tvMaxValue.text = it
                    }
                } else {
                    binding.tvAvgValue.setText("0")
                    binding.tvMinValue.text = "0"
                    binding.tvMaxValue.text = "0"
                }
            } else {
                // no data: show an empty chart with one bar per hour
                val list2 = ArrayList<QMuslimBarChart.MuslimDataBean>()
                for (i in 0 until 24) {
                    // Timestamps are seconds from midnight, so bar i starts at hour i; the chart
                    // listener divides by 60 to get minutes.
                    list2.add(QMuslimBarChart.MuslimDataBean((i * 3600).toLong(), 0))
                }
                binding.qcMuslimChart.setData(list2)
                binding.tvAvgValue.setText("0")
                binding.tvMinValue.text = "0"
                binding.tvMaxValue.text = "0"
                if (date.isToday) {
                    (activity as MuslimActivity).updateTotal("0")
                }
                // Labels the range with the start of the current hour, for example 14:xx gives 840
                // minutes.
                binding.tvStepRange.setText(
                    ClockTimeFormatter.formatDayMinute(
                        DateUtil().hour * 60
                    )
                )
                binding.tvDayStep.setText("--")
            }
        }

        // Setting this value triggers the loadingState observer below once it is attached, which
        // queries today's data.
        viewModel.loadingState.value = DateUtil()
        binding.qcDateChange.setDateListener(object : QDateSwitchView.QDateBefore {
            override fun clickBefore(before: Boolean, dateUtil: DateUtil) {
                binding.qcDateChange.setDateUtil(dateUtil)
                viewModel.queryPressureByDate(dateUtil)
                // A picked date is both queried and synced, then stored so later events and
                // onResume use it.
                viewModel.syncTodayData(dateUtil)
                date = dateUtil
                (activity as MuslimActivity).selectedDate = date
            }

        })

        binding.qcDateChange.setCalendarClick { DelegatingClickListener(this, 14).onClick(binding.qcDateChange) }
        binding.qcMuslimChart.setListener { bean ->
            val clockTime = (bean.timestamp / 60).toInt()
            binding.tvStepRange.text =
                ClockTimeFormatter.formatDayMinute(clockTime)
        }
        viewModel.loadingState.observe(this) { date ->
            binding.qcDateChange.setDateUtil(date)
            viewModel.queryPressureByDate(date)
            this.date = date
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is CalendarNotifyEvent) {
            // A calendar event without a date re-queries the date already shown.
            messageEvent.getDate()?.let {
                date = it
            }
            binding.qcDateChange.setDateUtil(date)
            XLog.e(date.y_M_D)
            viewModel.queryPressureByDate(date)
        } else if (messageEvent is MuslimDataEvent) {
            // Failed data events are ignored; only successful ones trigger a sync.
            if (messageEvent.isSuccess()) {
                viewModel.syncTodayData(date)
            }
        } else if (messageEvent is MuslimDataDeleteEvent) {
            viewModel.syncTodayData(date)
        }
    }

    override fun onResume() {
        super.onResume()
        // Syncs the selected date each time the fragment returns to the foreground.
        viewModel.syncTodayData(date)
    }

    companion object
}
