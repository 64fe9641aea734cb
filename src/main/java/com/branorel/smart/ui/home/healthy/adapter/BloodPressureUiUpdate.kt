/*
 * Applies one blood pressure item to the card. It writes the formatted date and an "sbp/dbp"
 * label, hands item.data to the chart, and then shows either the data layout or the no-data
 * layout. The scope argument is accepted to fit the function type that ktxRunOnUi takes, but the
 * body never reads it.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QBloodPressureChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodPressureItem
import kotlinx.coroutines.CoroutineScope

internal class BloodPressureUiUpdate(
    private val date: TextView,
    private val item: LastBloodPressureItem,
    private val bpValue: TextView,
    private val bpChart: QBloodPressureChartHomeView,
    private val noData: ConstraintLayout,
    private val showView: ConstraintLayout
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {

        date.text = DisplayDateFormatter.formatDate(item.date, null)
        bpValue.text = "${item.sbp}/${item.dbp}"
        // A positive systolic value alone picks the visible layout. The chart and both labels are
        // filled in either branch, so with sbp 0 and dbp 0 the value label still reads "0/0" while
        // the no-data layout is shown.
        if (item.sbp > 0) {
            item.date
            bpChart.setData(item.data)
            noData.hide()
            showView.show()
        } else {
            bpChart.setData(item.data)
            noData.show()
            showView.hide()
        }
    }
}
