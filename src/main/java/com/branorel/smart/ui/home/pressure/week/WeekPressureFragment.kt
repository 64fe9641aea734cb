/*
 * Shows one week of pressure history. On first load it asks the view model for the current week,
 * and each week picked in the date switch view starts a new query for that week. Results arrive
 * through the view model's uiData LiveData. Its observer feeds the bar chart, then works out the
 * average, minimum, maximum and the share of days in four pressure bands for the text views and
 * the circle view. Running totals live in fields that the observer resets before every pass. The
 * binding is created in onCreateView and must exist before loadDataOnce runs.
 */
package com.branorel.smart.ui.home.pressure.week

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentWeekPressureBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QDateWeekSwitchView
import com.branorel.smart.ui.base.view.QPressureWeekHistoryBarChart
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class WeekPressureFragment : BaseFragment() {

    /**
     * Supplied through Koin; its uiData is observed below, and its query method is called with
     * each week range.
     */
    private val viewModel: WeekPressureFragmentViewModel by viewModel()
    lateinit var binding: FragmentWeekPressureBinding
    /**
     * Sum, lowest and highest of the nonzero daily values, plus the count of nonzero days, all
     * rebuilt from scratch on every uiData update.
     */
    private var totalPressure = 0
    private var minPressure = 100
    private var maxPressure = 1
    private var validDayCount = 0
    /**
     * Start of the week currently queried; replaced whenever the switch view reports a new week.
     */
    lateinit var firstDay: DateUtil
    lateinit var weekDayNames: Array<String?>
    override fun loadDataOnce() {
        this.weekDayNames = arrayOfNulls<String>(7)
        this.weekDayNames[0] = getString(R.string.qc_text_6208)
        this.weekDayNames[1] = getString(R.string.qc_text_6202)
        this.weekDayNames[2] = getString(R.string.qc_text_6203)
        this.weekDayNames[3] = getString(R.string.qc_text_6204)
        this.weekDayNames[4] = getString(R.string.qc_text_6205)
        this.weekDayNames[5] = getString(R.string.qc_text_6206)
        this.weekDayNames[6] = getString(R.string.qc_text_6207)
        // The range runs from the start of the current week to seven days later. Two separate
        // DateUtil objects are built, so moving lastDate forward leaves firstDay at the week
        // start.
        val lastDate = DateUtil.firstDayOfWeek()
        lastDate.addDay(7)
        firstDay = DateUtil.firstDayOfWeek()
        viewModel.queryHistoryPressureByDate(firstDay, lastDate)

        binding.qcDateChange.setWeekDayStart(firstDay)
        binding.qcDateChange.setDateListener(object : QDateWeekSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) {
                // Copies the reported date before adding seven days, so the date passed in, which
                // becomes firstDay, stays at the week start.
                val nextWeekDay = DateUtil(dateUtil.unixTimestamp, true)
                nextWeekDay.addDay(7)
                viewModel.queryHistoryPressureByDate(dateUtil, nextWeekDay)
                firstDay = dateUtil
            }
        })
        binding.qcDateChange.setCalendarClick {
            XLog.d("选择日期...")
            DelegatingClickListener(this, 29).onClick(binding.qcDateChange)
        }

        binding.qcPressureChart.setListener(CallbackDispatcher(this, 0))

        viewModel.uiData.observe(this) { value ->
            // uiData starts at 0; only a WeekPressureUI is a result.
            val ui = value as? WeekPressureFragmentViewModel.WeekPressureUI ?: return@observe
            XLog.d(ui.data.size)
            binding.qcPressureChart.setData(ui.data)
            // Reset on every update. maxPressure restarts at 0 here, so an all-zero week leaves it
            // at 0, while minPressure only drops below its start for values of at least 1.
            validDayCount = 0
            totalPressure = 0
            minPressure = 100
            maxPressure = 0

            var highCount = 0
            var periodHighCount = 0
            var highNormalCount = 0
            var lowCount = 0

            // Each entry is one day, and its steps field holds the pressure value. A zero is
            // skipped for min, the bands and the valid count, and adding it to the total changes
            // nothing.
            ui.data.forEach {
                if (it.steps >= 1 && it.steps < minPressure) {
                    minPressure = it.steps
                }
                if (it.steps > maxPressure) {
                    maxPressure = it.steps
                }

                totalPressure += it.steps

                // Bands are 80 and above, 60 to 79, 30 to 59, and 1 to 29; a value of 0 lands in
                // none of them.
                when {
                    it.steps >= 80 -> {
                        highCount++
                    }

                    it.steps in 60..79 -> {
                        periodHighCount++
                    }

                    it.steps in 30..59 -> {
                        highNormalCount++
                    }

                    it.steps in 1..29 -> {
                        lowCount++
                    }
                }
                if (it.steps > 0) {
                    validDayCount++
                }
            }
            if (ui.data.isNotEmpty()) {
                // Example: values 40, 0, 55 give a total of 95 over 2 valid days, which is 47.5
                // and shows as 48, with min 40 and max 55.
                if (validDayCount > 0) {
                    binding.tvAvgValue.text = (totalPressure * 1.0f / validDayCount).roundToInt()
                        .toString()
                    binding.tvMinValue.text = minPressure.toString()
                    binding.tvMaxValue.text = maxPressure.toString()
                } else {
                    binding.tvAvgValue.text = "--"
                    binding.tvMinValue.text = "--"
                    binding.tvMaxValue.text = "--"
                }
                binding.pressureAvg.setTitleValue("")
                binding.pressureAvg.setTitleUnit(getString(R.string.qc_text_6666562))
                binding.pressureTotal.setTitleValue("")
                binding.pressureTotal.setTitleUnit(getString(R.string.qc_text_6666562))
                // Order for the circle view is low, high normal, period high, high; the fifth slot
                // stays 0.
                var steps = intArrayOf(0, 0, 0, 0, 0)

                steps[0] = lowCount
                steps[1] = highNormalCount
                steps[2] = periodHighCount
                steps[3] = highCount

                val total = lowCount + highNormalCount + periodHighCount + highCount
                if (total > 0) {
                    binding.heartCircleView.applyPressureValues(steps)
                    // Each share is truncated, and percent5 takes whatever is left of 100.
                    // Example: counts 2, 1, 0, 1 out of 4 give 50, 25 and 0, so percent5 is 25.
                    var percent1 = ((lowCount * 1.0f) / total * 100).toInt()
                    var percent2 = ((highNormalCount * 1.0f) / total * 100).toInt()
                    var percent4 = ((periodHighCount * 1.0f) / total * 100).toInt()
                    var percent5 =
                        100 - percent1 - percent2 - percent4

                    // Rounding may push the sum past 100; take the excess from the largest share
                    if (percent5 < 0) {
                        when {
                            percent1 >= percent2 && percent1 >= percent4 -> {
                                percent1 += percent5
                            }

                            percent2 >= percent4 -> {
                                percent2 += percent5
                            }

                            else -> {
                                percent4 += percent5
                            }
                        }
                        percent5 = 0
                    } else {
                        // Recomputes the same remainder that percent5 already holds.
                        percent5 = 100 - percent1 - percent2 - percent4
                    }
                    binding.tvValue1.text =
                        "$percent1%"
                    binding.tvValue2.text =
                        "$percent2%"
                    binding.tvValue4.text =
                        "$percent4%"
                    binding.tvValue5.text =
                        "$percent5%"
                } else {
                    // Reached when no day has a positive value: the circle is cleared and every
                    // share and title shows --.
                    val steps = intArrayOf(0, 0, 0, 0, 0)
                    binding.heartCircleView.applyPressureValues(steps)
                    binding.tvValue1.text = "--"
                    binding.tvValue2.text = "--"
                    binding.tvValue4.text = "--"
                    binding.tvValue5.text = "--"
                    binding.pressureAvg.setTitleValue("--")
                    binding.pressureAvg.setTitleUnit("--")
                    binding.pressureTotal.setTitleValue("--")
                    binding.pressureTotal.setTitleUnit("--")
                }
            } else {
                // An empty result clears the circle and the chart and puts -- in every text view
                // and title.
                val steps = intArrayOf(0, 0, 0, 0, 0)
                binding.heartCircleView.applyPressureValues(steps)
                val datas = ArrayList<QPressureWeekHistoryBarChart.StepDataBean>()
                binding.qcPressureChart.setData(datas)
                binding.tvValue1.text = "--"
                binding.tvValue2.text = "--"
                binding.tvValue4.text = "--"
                binding.tvValue5.text = "--"
                binding.tvAvgValue.text = "--"
                binding.tvMinValue.text = "--"
                binding.tvMaxValue.text = "--"
                binding.pressureAvg.setTitleValue("--")
                binding.pressureAvg.setTitleUnit("--")
                binding.pressureTotal.setTitleValue("--")
                binding.pressureTotal.setTitleUnit("--")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; loadDataOnce depends on this binding being set.
        binding =
            FragmentWeekPressureBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {
    }
}
