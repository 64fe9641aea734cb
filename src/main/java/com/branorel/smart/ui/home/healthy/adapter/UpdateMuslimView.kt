/*
 * Collects the latest record from item.queryLastPressure() and, for each emission, switches the
 * home card between a no-data state and a chart state. The chart's data is set before the view
 * changes inside ktxRunOnUi. The adapter's muslimEcgShown and ecgValue decide whether the count
 * text is overwritten.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QMuslimHomeBarChart
import com.branorel.smart.ui.home.healthy.bean.LastMuslimItem
import kotlinx.coroutines.CoroutineScope

suspend fun updateMuslimView(
    item: LastMuslimItem,
    chartView: QMuslimHomeBarChart,
    date: TextView,
    count: TextView,
    noData: ConstraintLayout,
    showView: ConstraintLayout,
    time: TextView,
    adapter: MultipleItemQuickAdapter,
    scope: CoroutineScope
) {
    item.queryLastPressure()
        .collect {
            // A value of zero means no record, so the chart is cleared, the date shows the current
            // date formatted, and the count shows dashes.
            if (it.value == 0) {
                chartView.setData(arrayListOf())
                scope.ktxRunOnUi {
                    date.text = DisplayDateFormatter.format(DateUtil(), null)
                    count.text = "--"
                    noData.show()
                    showView.hide()
                    time.text = ""
                }
                // Returns only from this emission's lambda, so collection goes on and a later
                // non-zero emission still fills the chart.
                return@collect
            }
            chartView.setData(it.data)
            scope.ktxRunOnUi {
                noData.hide()
                showView.show()
                date.text = DisplayDateFormatter.formatDateStr(it.dateStr)
                if (!adapter.muslimEcgShown) {
                    count.text = "${it.total}"
                } else {
                    // When muslimEcgShown is set, a smaller total keeps the existing text; for
                    // example, ecgValue 80 with total 72 leaves count unchanged, while total 90
                    // replaces it.
                    if (adapter.ecgValue <= it.total) {
                        count.text = "${it.total}"
                    }
                }
                time.text = it.timeStr
            }
        }
}
