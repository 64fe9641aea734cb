/*
 * Collects the latest blood-oxygen result and renders each emission inside scope.ktxRunOnUi. With
 * no data, it shows a no-data state with a placeholder value and a fixed 95 to 100% range.
 * Otherwise it shows the chart, the latest reading and a min-max range computed from the chart
 * points.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodOxygenItem
import kotlinx.coroutines.CoroutineScope

private suspend fun updateBloodOxygen(
    scope: CoroutineScope,
    itemBlood: LastBloodOxygenItem,
    tvBoNoData: ConstraintLayout,
    tvBoDataLayout: ConstraintLayout,
    tvBoDate: TextView,
    boValue: TextView,
    boChart: QBloodOxygenLineChartHomeView,
    tvBoRange: TextView
) {
    itemBlood.queryLastBlood().collect {
        scope.ktxRunOnUi {
            var maxRate = 0
            // A null data list is treated as empty, so the chart is still given a list in the
            // no-data branch.
            val chartData = it.data ?: ArrayList<QBloodOxygenLineChartHomeView.DataBean>()
            // No data means there are no points and no positive summary value; either one alone is
            // enough to show the data layout.
            if (chartData.isEmpty() && it.value <= 0) {
                XLog.tag("OXYTest").d("OXY data isNull")
                tvBoNoData.show()
                tvBoDataLayout.hide()
                val dateUtil = DateUtil()
                tvBoDate.text = DisplayDateFormatter.formatDate(dateUtil, null)
                boChart.setData(chartData)
                boValue.text = "--"
                tvBoRange.text = String.format(getStringRes(R.string.qc_text_8018), "95", "100%")
                return@ktxRunOnUi
            } else {
                XLog.tag("OXYTest").d("OXY data${chartData.size}")
                var minRate: Int = 100
                tvBoNoData.hide()
                tvBoDataLayout.show()
                tvBoDate.text = DisplayDateFormatter.formatDisplayDate(it.dateStr)
                boValue.text = ""
                // Walks the points from last to first, skipping any whose minValue is 0 or below.
                // Both value and minValue feed the min and the max, and the label is overwritten
                // at each kept point, so it ends on the earliest one. For example, points (min 96,
                // value 98) then (min 94, value 97) give a range of 94 to 98% and a label of 96.
                for (i in chartData.size - 1 downTo 0) {
                    if (chartData[i].minValue > 0) {
                        if (chartData[i].minValue < minRate) {
                            minRate = chartData[i].minValue
                        }
                        if (chartData[i].value < minRate) {
                            minRate = chartData[i].value
                        }
                        if (chartData[i].minValue > maxRate) {
                            maxRate = chartData[i].minValue
                        }
                        if (chartData[i].value > maxRate) {
                            maxRate = chartData[i].value
                        }
                        boValue.text = chartData[i].minValue.toString()
                    }
                }
                // A positive summary value takes precedence over the label set by the loop.
                if (it.value > 0) {
                    boValue.text = it.value.toString()
                }
                boChart.setData(chartData)

                // maxRate stays 0 when every point was skipped, so the default range replaces the
                // starting minRate of 100.
                if (chartData.isEmpty() || maxRate <= 0) {
                    tvBoRange.text = String.format(getStringRes(R.string.qc_text_8018), "95", "100%")

                } else {
                    tvBoRange.text = String.format(
                        getStringRes(R.string.qc_text_8018),
                        minRate.toString(),
                        "$maxRate%"
                    )
                }
            }
        }
    }
}
