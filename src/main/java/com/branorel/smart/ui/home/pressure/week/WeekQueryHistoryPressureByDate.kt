/*
 * Builds the week pressure chart data for a WeekPressureFragmentViewModel on the background thread
 * its query method starts. It seeds seven zero bars from the start date's midnight, keyed by date
 * string in a linked map that keeps day order. It then reads the bound device's pressure records
 * between the two dates. Each record whose date matches a seeded day sets that bar to the rounded
 * mean of its nonzero readings. The ordered list is posted to uiData as a WeekPressureUI.
 */
package com.branorel.smart.ui.home.pressure.week

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.util.stringToIntArray
import com.branorel.smart.ui.base.view.QPressureWeekHistoryBarChart
import kotlin.math.roundToInt

internal class WeekQueryHistoryPressureByDate(
    private val start: DateUtil,
    private val end: DateUtil
) : Function1<WeekPressureFragmentViewModel, Unit> {
    override fun invoke(self: WeekPressureFragmentViewModel) {
        val startDate = this.start
        val endDate = this.end

        with(self.pressureRepository) {
            val beginDate = DateUtil(startDate.unixTimestamp, true).apply {
                setHour(0)
                setMinute(0)
            }
            val dataBeans = linkedMapOf<String, QPressureWeekHistoryBarChart.StepDataBean>()

            val bracelet = UserConfig.getInstance()!!.deviceAddressNoClear
            val startTime = startDate.zeroTime.toString()
            val endTime = endDate.unixTimestamp.toString()

            val pressureDetailArr = pressureDetailDao.queryByTimeRange(bracelet, startTime, endTime)

            // one empty bean for each day of the week
            (0 until 7).forEach { _ ->
                val key = beginDate.y_M_D
                val dataBean = QPressureWeekHistoryBarChart.StepDataBean().apply {
                    timestamp = beginDate.unixTimestamp
                    // Days with no record keep 0, so the chart shows no gaps.
                    steps = 0
                }
                dataBeans[key] = dataBean
                beginDate.addDay(1)
            }

            pressureDetailArr.forEach {
                val key = it.dateStr
                val dataBean = dataBeans[key]

                var sum: Int = 0
                var validCount: Int = 0
                val tmpPressureArr = it.value.stringToIntArray()
                tmpPressureArr.forEach { pressure ->
                    if (pressure != 0) {
                        sum += pressure
                        validCount++
                    }
                }

                if (validCount > 0) {
                    // Readings 0, 80 and 81 give 161 over 2, which is 80.5 and rounds to 81, while
                    // a record of all zeros gives 0.
                    dataBean?.steps = (sum.toFloat()/validCount * 1.0f).roundToInt()
                } else {
                    dataBean?.steps = 0
                }

                // Putting the same bean back under an existing key keeps its place in the linked
                // map's order.
                dataBean?.let { dataBean -> dataBeans[key] = dataBean }
            }

            //for the fragment to expose the data
            val weekPressureUI = WeekPressureFragmentViewModel.WeekPressureUI(ArrayList(dataBeans.values))
            // The copy into an ArrayList keeps the Monday-to-Sunday order the map was filled in.
            self.uiData.postValue(weekPressureUI)
        }
    }
}
