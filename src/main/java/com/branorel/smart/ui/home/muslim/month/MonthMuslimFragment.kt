/*
 * Shows one month of daily counts as a bar chart, with labels for the average, minimum and
 * maximum. It asks MonthMuslimFragmentViewModel for a month's range at three points: on first
 * load, when the date control changes month, and after a MuslimDataDeleteEvent. The view model
 * answers through monthData, whose observer fills the chart and recomputes the labels. After
 * loadDataOnce, selectedMonth holds the first day of the month most recently requested.
 */
package com.branorel.smart.ui.home.muslim.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.MuslimDataDeleteEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.databinding.FragmentMonthMuslimBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MonthMuslimFragment : BaseFragment() {

    /**
     * Running statistics for the displayed month, rebuilt from scratch by the monthData observer
     * each time data arrives. 10000 is the starting minimum, so the first non-zero day below it
     * replaces it.
     */
    private var minValue = 10000
    private var maxValue = 1
    private var total = 0
    private var dayCount = 0


    lateinit var binding: FragmentMonthMuslimBinding

    private val viewModel by viewModel<MonthMuslimFragmentViewModel>()

    var selectedMonth = DateUtil()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The layout is inflated without a parent. binding is lateinit, so loadDataOnce and the
        // event handler depend on onCreateView having run first.
        binding =
            FragmentMonthMuslimBinding.bind(layoutInflater.inflate(R.layout.fragment_month_muslim, null, false))
        // Registration is attempted on each view creation but removal only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, a MuslimDataDeleteEvent no longer triggers a refetch.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts on the current calendar month: takes its first and last day, keeps the first as
     * selectedMonth and queries that range, then wires up the date control and the chart.
     */
    override fun loadDataOnce() {
        val currentFirstDate = DateUtil.getFirstDayOfMonth(DateUtil())
        val currentLastDate = DateUtil.getLastDayOfMonth(DateUtil())
        selectedMonth = currentFirstDate
        viewModel.queryHistoryPressureByDate(currentFirstDate, currentLastDate)

        // setMonth shows the current month. The listener runs the same first-day and last-day
        // query for whatever date is picked, so any day of a month selects the whole month.
        binding.qcDateChange.run {
            setMonth(currentFirstDate)
            setDateListener {
                val currentFirstDate = DateUtil.getFirstDayOfMonth(it)
                val currentLastDate = DateUtil.getLastDayOfMonth(it)
                selectedMonth = currentFirstDate
                viewModel.queryHistoryPressureByDate(currentFirstDate, currentLastDate)
            }
            setCalendarClick(DelegatingClickListener(this@MonthMuslimFragment, 20))
        }

        // A tapped bar shows its day and count (CallbackDispatcher's month-chart branch).
        binding.qcMuslimChart.setListener(CallbackDispatcher(this, 0))
        // Each emission replaces the chart data and recomputes the labels. A null value, which is
        // monthData's initial state, is skipped by the let.
        viewModel.monthData.observe(this@MonthMuslimFragment) {
            XLog.e(Gson().toJson(it))

            it?.let {

               binding.qcMuslimChart.setData(it.data)
                it.data.run {

                    // Reset before scanning so a previous month's figures never carry over. Only
                    // non-zero days count toward dayCount and the minimum, while total adds every
                    // value; for example, values [0, 3, 5, 0] give min 3, max 5, total 8 and
                    // dayCount 2.
                    dayCount = 0
                    total = 0
                    minValue = 10000
                    maxValue = 0
                    this.forEachIndexed { _, item ->
                        if (item.value in 1..<minValue) minValue = item.value
                        if (item.value > maxValue) maxValue = item.value
                        total += item.value
                        if (item.value > 0) dayCount++
                    }
                }

                // An empty list clears the chart and shows dashes.
                if (it.data.isNullOrEmpty()) {
                    binding.qcMuslimChart.setData(arrayListOf())
                    binding.tvAvgValue.text = "--"
                    binding.tvMinValue.text = "--"
                    binding.tvMaxValue.text = "--"
                } else {
                    // The average is taken over non-zero days only and rounded: total 8 over
                    // dayCount 2 shows 4, and total 7 over 2 gives 3.5, shown as 4. A month whose
                    // days are all zero shows dashes instead of 0.
                    if (dayCount>0) {
                        binding.tvAvgValue.text = ((total * 1f) / (dayCount)).roundToInt().toString()
                        binding.tvMinValue.text = minValue.toString()
                        binding.tvMaxValue.text = maxValue.toString()
                    }else{
                        binding.tvAvgValue.text ="--"
                        binding.tvMinValue.text ="--"
                        binding.tvMaxValue.text ="--"
                    }

                }


            }


        }

    }

    /**
     * Delivered on the main thread. On a MuslimDataDeleteEvent it calls fetchMuslimData, then
     * returns to the current month, updates the date control to match and queries that month
     * again. isSuccess is not checked, so the reset happens on any result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event) {
            is MuslimDataDeleteEvent -> {

                MuslimRepository.instance
                    .fetchMuslimData(object : BaseDeviceResult<MuslimRsp> {
                        override fun onResult(isSuccess: Int, result: MuslimRsp) {
                            // Binding and view-model calls are wrapped in ktxRunOnUi.
                            ktxRunOnUi {

                                val currentFirstDate = DateUtil.getFirstDayOfMonth(DateUtil())
                                val currentLastDate = DateUtil.getLastDayOfMonth(DateUtil())
                                selectedMonth = currentFirstDate
                                binding.qcDateChange.setMonth(currentFirstDate)
                                viewModel.queryHistoryPressureByDate(currentFirstDate, currentLastDate)
                            }
                        }
                    })

            }

            else -> {}
        }
    }
}
