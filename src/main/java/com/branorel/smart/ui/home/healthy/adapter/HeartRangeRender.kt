/*
 * Fills the heart-rate card from one LastHeartItem, choosing among four states in order: a zero
 * value, a list of readings, a value without readings, and anything else. Each state sets the
 * date, value, chart, layout visibility and range text, which is always formatted from
 * qc_text_8017 with a low and a high value.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getString
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QHomeHeartLineChartView
import com.branorel.smart.ui.home.healthy.bean.LastHeartItem
import kotlinx.coroutines.CoroutineScope

class HeartRangeRender(
    private val item: LastHeartItem,
    private val date: TextView,
    private val value: TextView,
    private val chart: QHomeHeartLineChartView,
    private val noData: ConstraintLayout,
    private val showView: ConstraintLayout,
    private val range: TextView
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        // Branch order matters: a zero value wins even if readings exist, and readings win over a
        // bare positive value.
        when {
            item.value == 0 -> {
                // Here the date comes from a fresh DateUtil rather than from the item's dateStr.
                date.text = DisplayDateFormatter.formatDate(DateUtil(), null)
                value.text = "--"
                chart.setData(arrayListOf())
                noData.show()
                showView.hide()
                // 55 and 99 fill the range when there is nothing to measure; the same pair is used
                // in two other places below.
                range.text = String.format(getString(R.string.qc_text_8017), "55", "99")
            }

            // Reached only with a nonzero value, and the list needs at least one reading.
            !item.data.isNullOrEmpty() -> {
                date.text = DisplayDateFormatter.formatDateStr(item.dateStr)
                value.text = item.value.toString()
                // The fallback only turns the nullable list into a non-null one; the branch check
                // means it is never used.
                val list = item.data ?: emptyList()
                chart.setData(list)
                noData.hide()
                showView.show()
                // Lowest and highest heart rate of the readings
                var min = 200
                var max = 0
                // For readings 62, 80 and 75, min becomes 62 and max 80, giving the range 62 to
                // 80.
                list.forEach {
                    if (it.heartRate < min) min = it.heartRate
                    if (it.heartRate > max) max = it.heartRate
                }
                // max stays 0 when every reading is 0 or below, and then the default 55 to 99 is
                // shown instead.
                if (max > 0) {
                    range.text =
                        String.format(getString(R.string.qc_text_8017), min.toString(), max.toString())
                } else {
                    range.text = String.format(getString(R.string.qc_text_8017), "55", "99")
                }
            }

            // A positive value with no readings: the chart gets item.data as it is (null or
            // empty), and the range shows the value at both ends, e.g. 72 to 72.
            item.value > 0 -> {
                date.text = DisplayDateFormatter.formatDateStr(item.dateStr)
                value.text = item.value.toString()
                chart.setData(item.data)
                noData.hide()
                showView.show()
                range.text =
                    String.format(getString(R.string.qc_text_8017), item.value, item.value)
            }

            else -> {
                date.text = DisplayDateFormatter.formatDateStr(item.dateStr)
                value.text = item.value.toString()
                chart.setData(arrayListOf())
                noData.show()
                showView.hide()
                range.text = String.format(getString(R.string.qc_text_8017), "55", "99")
            }
        }
    }
}
