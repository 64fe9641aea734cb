/*
 * Builds one bar per calendar day of a month from stored detail records and publishes the list as
 * monthData. queryHistoryPressureByDate runs inside ktxRunOnBgSingleAnother and seeds a zero entry
 * for every day. It then overwrites each day that has a stored record with the sum of that
 * record's counts and posts the ordered list.
 */
package com.branorel.smart.ui.home.muslim.month

import androidx.lifecycle.MutableLiveData
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.base.view.QMuslimMonthHistoryBarChart

class MonthMuslimFragmentViewModel(val repository: MuslimRepository) : BaseViewModel() {
    /**
     * Starts as null and is replaced by a new MonthPressureUI after each query. postValue hands
     * the result from the block to main-thread observers.
     */
    val monthData = MutableLiveData<MonthPressureUI?>(null)

    fun queryHistoryPressureByDate(start: DateUtil, end: DateUtil) {
        ktxRunOnBgSingleAnother {
            // A walking cursor that starts on the first requested day with hour and minute
            // cleared. addDay moves it forward once per loop pass.
            val targetDate = DateUtil(start.unixTimestamp, true).apply {
                hour = 0
                minute = 0
            }
            // LinkedHashMap keeps insertion order, so the list given to the chart runs from day 1
            // to the last day.
            val allDays = LinkedHashMap<String, QMuslimMonthHistoryBarChart.MuslimDataBean>()

            // Records for the saved device address between start.zeroTime and end.unixTimestamp,
            // both passed as strings.
            val data = repository.detailDao.queryDetails(
                UserConfig.getInstance().deviceAddressNoClear, start.zeroTime.toString(),
                end.unixTimestamp.toString()
            )

            // One empty entry per day of the month, filled below from the stored details
            for (i in 1..DateUtil.getDaysOfMonth(start.toDate())) {
                // Records are matched against this key by their dateStr. A 30-day month yields 30
                // entries.
                val dateString = targetDate.y_M_D
                val unixTimestamp = targetDate.unixTimestamp
                allDays[dateString] = QMuslimMonthHistoryBarChart.MuslimDataBean().apply {
                    this.timestamp = unixTimestamp
                    this.value = 0
                }
                targetDate.addDay(1)
            }
            // A record whose dateStr has no entry is dropped. If two records share a date, the
            // later one overwrites the value instead of adding to it.
            data.forEach { detail ->
                val dateString = detail.dateStr
                val bean = allDays[dateString]
                // The day's value is the sum of the parsed counts: [2, 0, 5] gives 7.
                val phoneRawDataPace: IntArray = parseIntArray(detail.counts)
                var steps = 0
                for (step in phoneRawDataPace) {
                    if (step != 0) {
                        steps += step
                    }
                }
                bean?.value = steps
                if (bean != null) {
                    // Putting an existing key back into a LinkedHashMap keeps its original
                    // position.
                    allDays[dateString] = bean
                }
            }

            // Copies the map's values into a new ArrayList for the UI.
            monthData.postValue(MonthPressureUI(ArrayList(allDays.values)))
        }
    }

    data class MonthPressureUI(
        val data: ArrayList<QMuslimMonthHistoryBarChart.MuslimDataBean>,
    )
}
