/*
 * Renders one day's pressure readings onto the fragment. It feeds the bar chart and recomputes the
 * fragment's count, sum, minimum and maximum. It counts readings in four bands and fills the
 * latest-time row, the average, min and max labels, the distribution view and the band
 * percentages. An empty list instead gets 48 zero bars and dashes. The running totals live on the
 * fragment and are reset on each call, so they reflect only the latest emission.
 */
package com.branorel.smart.ui.home.pressure.day

import android.annotation.SuppressLint
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.view.QPressureBarChart
import kotlin.math.roundToInt

class DayPressureUiObserver(private val fragment: DayPressureFragment) :
    (DayPressureFragmentViewModel.DayPressureUI) -> Unit {

    @SuppressLint("SetTextI18n")
    override fun invoke(pressureUI: DayPressureFragmentViewModel.DayPressureUI) {

        fragment.binding.let {

            val pressureDataList = pressureUI.data
            it.pressureBarChart.setData(pressureDataList)

            // pMin starts at 100, so any reading up to 100 lowers it.
            fragment.pNum=0

            fragment.pSum=0
            fragment.pMin=100
            fragment.pMax=0

            var time = 0
            var gkNum = 0
            var zdNum = 0
            var pcNum = 0
            var djfwNum = 0

            // Once the loop ends, time holds the time of the last positive reading in list order.
            pressureDataList.forEach { i ->
                if (i.value > 0) {
                    time = i.time.toInt()
                }

                // Zero readings still lower pMin and join the sum, but pNum counts only positive
                // ones. As a result, min can show 0 while the average covers positive readings
                // only.
                if (i.value < fragment.pMin) fragment.pMin = i.value
                if (i.value > fragment.pMax) fragment.pMax = i.value
                fragment.pSum += i.value

                // Band limits: 80 and up is high, 60 to 79 medium, 30 to 59 normal and 0 to 29
                // relaxed. For example, 75 counts as medium. Negative values fall in no band.
                if (i.value >= 80) {
                    gkNum += 1
                } else if (i.value >= 60 && i.value < 80) {
                    zdNum += 1
                } else if (i.value >= 30 && i.value < 60) {
                    pcNum += 1
                } else if (i.value >= 0 && i.value < 30) {
                    djfwNum += 1
                }

                if (i.value > 0) {
                    fragment.pNum += 1
                }
            }

            if (time > 0) {
                // Integer division by 60 drops the remainder, so 30630 becomes 510.
                var temp = ClockTimeFormatter.formatDayMinute(time / 60)
                it.latestTimeItem.setRightText(temp)
            } else {
                it.latestTimeItem.setRightText("--:--")
            }

            if (pressureDataList.isNotEmpty()) {
                // When a list holds only zero readings, pNum is 0 and dashes are shown instead of
                // dividing by zero.
                if (fragment.pNum > 0) {
                    XLog.e("${fragment.pSum}----${fragment.pNum}")
                    // The average rounds to the nearest integer: a sum of 250 over 3 readings
                    // gives 83.33, shown as 83.
                    val pingjun = (fragment.pSum * 1f / fragment.pNum).roundToInt()
                    it.tvAverage.setText("$pingjun")
                    it.tvMin.setText("${fragment.pMin}")
                    it.tvMax.setText("${fragment.pMax}")
                } else {
                    it.tvAverage.setText("--")
                    it.tvMin.setText("--")
                    it.tvMax.setText("--")
                }

                // The titles carry only their unit here; an empty day's "--" is cleared.
                it.summaryTitleView.setTitleValue("")
                it.summaryTitleView.setTitleUnit(fragment.getString(R.string.qc_text_6666562))
                it.detailTitleView.setTitleValue("")
                it.detailTitleView.setTitleUnit(fragment.getString(R.string.qc_text_6666562))

                //压力分布
                val values = intArrayOf(0, 0, 0, 0, 0)
                // Slots 0 to 3 hold the relaxed to high counts in that order, and slot 4 stays 0.
                values[0] = djfwNum
                values[1] = pcNum
                values[2] = zdNum
                values[3] = gkNum
                var total = djfwNum + pcNum + zdNum + gkNum
                // When no reading falls in a band, total is 0 and the distribution and percentage
                // labels are left unchanged.
                if (total > 0) {
                    it.distributionView.setValuesFromArray(values)

                    // Each share is truncated, and high takes whatever remains of 100. For
                    // example, counts of 2, 1, 0 and 1 give 50, 25, 0 and 25.
                    var djfwStamina = (djfwNum * 1f / total * 100f).toInt()
                    var pcStamina = (pcNum * 1f / total * 100f).toInt()
                    var zdStamina = (zdNum * 1f / total * 100f).toInt()
                    var gkStamina = 100 - djfwStamina - pcStamina - zdStamina
                    // A negative remainder is taken off the largest of the first three shares, and
                    // high is set to 0.
                    if (gkStamina < 0) {
                        if (djfwStamina >= pcStamina && djfwStamina >= zdStamina) {
                            djfwStamina = djfwStamina + gkStamina
                        } else if (pcStamina >= zdStamina) {
                            pcStamina = pcStamina + gkStamina
                        } else {
                            zdStamina = zdStamina + gkStamina
                        }

                        gkStamina = 0
                    }

                    it.tvRelaxedPercent.setText("$djfwStamina%")
                    it.tvNormalPercent.setText("$pcStamina%")
                    it.tvMediumPercent.setText("$zdStamina%")
                    it.tvHighPercent.setText("$gkStamina%")
                }
            } else {
                //设置空数据
                //压力分布
                val values = intArrayOf(0, 0, 0, 0, 0)
                it.distributionView.setValuesFromArray(values)

                val pressureDataBeans = ArrayList<QPressureBarChart.PressureDataBean>()
                // Draws one zero bar per half hour, at times 0, 1800 and onward up to 84600.
                for (i in 0 until 48) {
                    pressureDataBeans.add(QPressureBarChart.PressureDataBean((0.5f * i * 3600).toLong(), 0))
                }
                it.pressureBarChart.setData(pressureDataBeans)
                it.tvRelaxedPercent.setText("0%")
                it.tvNormalPercent.setText("0%")
                it.tvMediumPercent.setText("0%")
                it.tvHighPercent.setText("0%")

                // Dashes replace both title parts, which the non-empty path resets to an empty
                // value and the unit string.
                it.summaryTitleView.setTitleValue("--")
                it.summaryTitleView.setTitleUnit("--")
                it.detailTitleView.setTitleValue("--")
                it.detailTitleView.setTitleUnit("--")
                it.tvAverage.setText("--")
                it.tvMin.setText("--")
                it.tvMax.setText("--")

            }
        }


    }
}
