/*
 * Renders each LastHrvItem into the HRV home card, doing all view work inside scope.ktxRunOnUi. A
 * value of exactly 0 resets the card to a date formatted from a fresh DateUtil, a "--" reading, no
 * range text and an empty chart, and shows the no-data layout. A positive value shows the item's
 * formatted date, its number, a range label chosen by value band and the item's chart data, with
 * the content layout visible. A negative value keeps its date and number but clears the range and
 * chart and shows the no-data layout.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QHrvChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastHrvItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the card's views and the scope used to reach the UI thread; Flow.collect calls emit once
 * for each item the flow sends.
 */
internal class HrvViewCollector(
    private val scope: CoroutineScope,
    private val dateView: TextView,
    private val valueView: TextView,
    private val rangeView: TextView,
    private val chart: QHrvChartHomeView,
    private val noDataView: ConstraintLayout,
    private val showView: ConstraintLayout
) : FlowCollector<LastHrvItem> {
    override suspend fun emit(value: LastHrvItem) {
        scope.ktxRunOnUi {
            if (value.value == 0) {
                dateView.text = DisplayDateFormatter.formatDate(DateUtil(), null)
                valueView.text = "--"
                rangeView.text = ""
                chart.setData(ArrayList())
                noDataView.show()
                showView.hide()
                return@ktxRunOnUi
            }
            dateView.text = DisplayDateFormatter.formatDateString(value.dateStr)
            valueView.text = value.value.toString()
            if (!value.data.isNullOrEmpty()) {
                dateView.text = DisplayDateFormatter.formatDateString(value.dateStr)
                valueView.text = value.value.toString()
                // Bands are inclusive: 30 or less, 31 to 60, 61 to 101, and 102 or more falls to
                // the else label; for example a value of 45 picks qc_text_8066.
                rangeView.text = when (value.value) {
                    in Int.MIN_VALUE..30 -> getStringRes(R.string.qc_text_8016)
                    in 31..60 -> getStringRes(R.string.qc_text_8066)
                    in 61..101 -> getStringRes(R.string.qc_text_8014)
                    else -> getStringRes(R.string.qc_text_8013)
                }
                chart.setData(value.data)
                noDataView.hide()
                showView.show()
            } else{
                // Reached when the chart list is null or empty; a positive reading still gets its
                // label and the content layout.
                if(value.value>0){
                    dateView.text = DisplayDateFormatter.formatDateString(value.dateStr)
                    valueView.text = value.value.toString()
                    chart.setData(value.data)
                    rangeView.text = when (value.value) {
                        in Int.MIN_VALUE..30 -> getStringRes(R.string.qc_text_8016)
                        in 31..60 -> getStringRes(R.string.qc_text_8066)
                        in 61..101 -> getStringRes(R.string.qc_text_8014)
                        else -> getStringRes(R.string.qc_text_8013)
                    }
                    noDataView.hide()
                    showView.show()
                }else{
                    // Only negative readings get here, because a value of 0 already returned
                    // early.
                    rangeView.text = ""
                    chart.setData(ArrayList())
                    noDataView.show()
                    showView.hide()
                }
            }
        }
    }

}
