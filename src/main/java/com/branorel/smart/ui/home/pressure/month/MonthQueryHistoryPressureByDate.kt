/*
 * Builds the month pressure chart data for a MonthPressureFragmentViewModel on the background
 * thread its query method starts. It seeds one empty bar per day from the start date's midnight.
 * The bars are keyed by date string in a linked map, so they stay in day order. It then loads the
 * bound device's pressure records for the range. Each matching day's value becomes the rounded
 * mean of its nonzero readings, and the list is posted to uiData as a MonthPressureUI.
 */
package com.branorel.smart.ui.home.pressure.month

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.util.stringToIntArray
import com.branorel.smart.ui.base.view.QPressureMonthHistoryBarChart
import kotlin.math.roundToInt

internal class MonthQueryHistoryPressureByDate(
    private val start: DateUtil,
    private val end: DateUtil
) : Function1<MonthPressureFragmentViewModel, Unit> {
    override fun invoke(self: MonthPressureFragmentViewModel) {
        val start = this.start
        val end = this.end

        with(self.pressureRepository) {
            val beginDate = DateUtil(start.unixTimestamp, true).apply {
                setHour(0)
                setMinute(0)
            }

            val dataBeans = linkedMapOf<String, QPressureMonthHistoryBarChart.StepDataBean>()

            // The !! throws if UserConfig has no instance, and the device address limits the query
            // to the current bracelet.
            val bracelet = UserConfig.getInstance()!!.deviceAddressNoClear
            val startTime = start.zeroTime.toString()
            val endTime = end.unixTimestamp.toString()

            val pressureDetailArr = pressureDetailDao.queryByTimeRange(bracelet, startTime, endTime)

            //first, fill up data bean to avoid gap
            val day = DateUtil.getDaysOfMonth(start.toDate())
            // The count of days comes from start's month, but keys begin at start's own day and
            // run that many days forward.
            for (pos in 1..day) {
                val key = beginDate.y_M_D
                val dataBean = QPressureMonthHistoryBarChart.StepDataBean(beginDate.unixTimestamp)
                dataBeans[key] = dataBean
                beginDate.addDay(1)
            }
            pressureDetailArr.forEach {
                val key = it.dateStr
                // A record whose date string matches no seeded day gives null here, so it changes
                // no bar.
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

                // Zero readings are left out of the mean: readings 0, 30 and 45 give 75 over 2,
                // which is 37.5, and roundToInt makes that 38.
                if (validCount > 0) {
                    dataBean?.steps = (sum.toFloat()/validCount * 1.0f).roundToInt()
                } else {
                    dataBean?.steps = 0
                }

                dataBean?.let { dataBean -> dataBeans[key] = dataBean }
            }

            //for the fragment to expose the data
            val monthPressureUI = MonthPressureFragmentViewModel.MonthPressureUI(ArrayList(dataBeans.values))
            // postValue is used because this runs off the main thread.
            self.uiData.postValue(monthPressureUI)
        }
    }
}
