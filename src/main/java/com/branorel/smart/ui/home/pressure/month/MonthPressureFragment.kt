/*
 * Shows one month of pressure history. loadDataOnce queries the view model for the current month's
 * first to last day, and the month switcher repeats that query for whichever month is picked. Each
 * result arriving on uiData is sent to the bar chart and scanned once to find the minimum,
 * maximum, daily average and the count of days in each of four value bands. Those figures are
 * written to text views and the circle view. The running fields are reset at the start of every
 * result, so only the latest month is reflected.
 */
package com.branorel.smart.ui.home.pressure.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentMonthPressureBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QDateMonthSwitchView
import com.branorel.smart.ui.base.view.QPressureMonthHistoryBarChart
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class MonthPressureFragment : BaseFragment() {
    private val viewModel: MonthPressureFragmentViewModel by viewModel()
    lateinit var binding: FragmentMonthPressureBinding
    /**
     * Holds the first day of the shown month; it is replaced before every query.
     */
    var selectedMonth: DateUtil = DateUtil()
    /**
     * Running statistics written by the observer. minPressure starts at 100, so only a value from
     * 1 to 99 can lower it.
     */
    var minPressure: Int = 100
    var maxPressure: Int = 1
    var totalPressure: Int = 0
    var dayCount: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMonthPressureBinding.inflate(
            getLayoutInflater(),
            null,
            false
        )
        return binding.getRoot()
    }

    override fun loadDataOnce() {
        val startDate = DateUtil.getFirstDayOfMonth(DateUtil())
        val endDate = DateUtil.getLastDayOfMonth(DateUtil())
        // The switcher is seeded with the first day of the month, the same date used for the
        // query.
        this.selectedMonth = startDate
        viewModel.queryHistoryPressureByDate(startDate, endDate)

        binding.qcDateChange.setMonth(selectedMonth)
        binding.qcDateChange.setDateListener(object : QDateMonthSwitchView.QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) {
                val startDate = DateUtil.getFirstDayOfMonth(dateUtil)
                val endDate = DateUtil.getLastDayOfMonth(dateUtil)
                // The month is recorded before the query is issued, keeping selectedMonth in step
                // with the requested range.
                this@MonthPressureFragment.selectedMonth = startDate
                viewModel.queryHistoryPressureByDate(startDate, endDate)
            }
        })

        binding.qcDateChange.setCalendarClick(
            DelegatingClickListener(this, 27)
        )

        binding.qcPressureChart.setListener(CallbackDispatcher(this, 1))


        viewModel.uiData.observe(this) { value ->
            // uiData starts at 0; only a MonthPressureUI is a result.
            val ui = value as? MonthPressureFragmentViewModel.MonthPressureUI ?: return@observe
            if (ui != null) {
                val dataList = ui.data
                // The chart gets the full list, including zero-value days.
                binding.qcPressureChart.setData(dataList)
                totalPressure = 0
                dayCount = 0
                // The reset is needed because the observer runs again for every month switch, and
                // stale totals would otherwise carry over.
                maxPressure = 0
                minPressure = 100
                var level5: Int = 0
                var level4: Int = 0
                var level3: Int = 0
                var level2: Int = 0

                //计算最大、最小、日均值、
                for (hb in dataList) {
                    // Zero days are skipped so that a day without a reading never becomes the
                    // minimum.
                    if (hb.steps >= 1 && hb.steps < minPressure) {
                        minPressure = hb.steps
                    }
                    if (hb.steps > maxPressure) {
                        maxPressure = hb.steps
                    }
                    totalPressure += hb.steps
                    // Bands are counted per day: 80 and above goes to level5, 60–79 to level4,
                    // 30–59 to level3 and 1–29 to level2. A value of 0 falls in no band.
                    if (hb.steps >= 80) {
                        level5++
                    } else if (hb.steps in 60..79) {
                        level4++
                    } else if (hb.steps in 30..59) {
                        level3++
                    } else if (hb.steps in 1..29) {
                        level2++
                    }
                    // Only positive days count, so the average divides by days with readings, not
                    // by the length of the month.
                    if (hb.steps > 0) {
                        dayCount++
                    }
                }

                // An empty month puts "--" in every field and feeds zeros to the circle view.
                if (dataList.isEmpty()) {
                    val levelQCPress2 = intArrayOf(0, 0, 0, 0, 0)
                    binding.heartCircleView.applyPressureValues(levelQCPress2)

                    val psMonthPressureBeans = ArrayList<QPressureMonthHistoryBarChart.StepDataBean>()
                    binding.qcPressureChart.setData(psMonthPressureBeans)

                    binding.tvValue1.setText("--")
                    binding.tvValue2.setText("--")
                    binding.tvValue4.setText("--")
                    binding.tvValue5.setText("--")
                    binding.tvAvgValue.setText("--")
                    binding.tvMinValue.setText("--")
                    binding.tvMaxValue.setText("--")

                    binding.pressureTotal.setTitleValue("--")
                    binding.pressureTotal.setTitleUnit("--")

                    binding.pressureAvg.setTitleValue("--")
                    binding.pressureAvg.setTitleUnit("--")
                    return@observe
                } else {
                    // dayCount is 0 when the list has entries but all are zero. Example: a total
                    // of 250 over 3 days gives 83.33, which rounds to 83.
                    if (dayCount > 0) {
                        binding.tvAvgValue.setText(
                            ((totalPressure * 1.0f) / dayCount).roundToInt().toString()
                        )
                        binding.tvMinValue.setText(minPressure.toString())
                        binding.tvMaxValue.setText(maxPressure.toString())
                    } else {
                        binding.tvAvgValue.setText("--")
                        binding.tvMinValue.setText("--")
                        binding.tvMaxValue.setText("--")
                    }
                    // The titles carry only their unit here; an empty month's "--" is cleared.
                    binding.pressureTotal.setTitleValue("")
                    binding.pressureTotal.setTitleUnit(getString(R.string.qc_text_6666562))
                    binding.pressureAvg.setTitleValue("")
                    binding.pressureAvg.setTitleUnit(getString(R.string.qc_text_6666562))

                    // Because every positive Int falls in exactly one band, this sum equals
                    // dayCount.
                    val level1: Int = level2 + level3 + level4 + level5
                    if (level1 > 0) {
                        // The circle view receives raw day counts, not percentages, and its fifth
                        // slot is always 0.
                        binding.heartCircleView.applyPressureValues(intArrayOf(level2, level3, level4, level5, 0))
                        // Percentages are truncated toward zero. Example: counts 1, 2, 0, 3 over 6
                        // days give 16, 33 and 0.
                        var rateLevel2 = (((level2 * 1.0f) / level1) * 100).toInt()
                        var rateLevel3 = (((level3 * 1.0f) / level1) * 100).toInt()
                        var rateLevel4 = (((level4 * 1.0f) / level1) * 100).toInt()
                        // This local shadows the level5 count and holds a percentage: the
                        // remainder that makes the four shares add to 100. For the example above
                        // it is 100 − 49 = 51.
                        var level5 = 100 - rateLevel2 - rateLevel3 - rateLevel4
                        // If the remainder is negative, the largest of the first three shares
                        // absorbs it. Ties favour the lower band, and the last share is then shown
                        // as 0%.
                        if (level5 < 0) {
                            if (rateLevel2 >= rateLevel3 && rateLevel2 >= rateLevel4) {
                                rateLevel2 += level5
                            } else if (rateLevel3 >= rateLevel4) {
                                rateLevel3 += level5
                            } else {
                                rateLevel4 += level5
                            }
                            level5 = 0
                        }
                        binding.tvValue1.setText("$rateLevel2%")
                        binding.tvValue2.setText("$rateLevel3%")
                        binding.tvValue4.setText("$rateLevel4%")
                        binding.tvValue5.setText("$level5%")
                    } else {
                        // Reached when no day is positive. The titles go back to "--", replacing
                        // the unit set just above.
                        binding.heartCircleView.applyPressureValues(intArrayOf(0, 0, 0, 0, 0))
                        binding.tvValue1.setText("--")
                        binding.tvValue2.setText("--")
                        binding.tvValue4.setText("--")
                        binding.tvValue5.setText("--")
                        binding.pressureTotal.setTitleValue("--")
                        binding.pressureTotal.setTitleUnit("--")
                        binding.pressureAvg.setTitleValue("--")
                        binding.pressureAvg.setTitleUnit("--")
                    }
                }
            }
        }

    }

    companion object
}
