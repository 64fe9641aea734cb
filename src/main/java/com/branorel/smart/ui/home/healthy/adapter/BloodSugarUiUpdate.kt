/*
 * Fills the blood sugar card from one item. With entries present, it shows the data layout, sets
 * the date label, sets the value scaled down by ten, feeds the chart, and builds a range label
 * from the entries. With no entries, it shows the no-data layout and puts the default 3.9 to 6.1
 * range into the same qc_text_8024 format.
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
import com.branorel.smart.ui.base.view.QBloodSugarLineChartHomeView
import com.branorel.smart.ui.home.healthy.bean.LastBloodSugarItem
import kotlinx.coroutines.CoroutineScope

internal class BloodSugarUiUpdate(
    private val item: LastBloodSugarItem,
    private val showView: ConstraintLayout,
    private val noData: ConstraintLayout,
    private val date: TextView,
    private val sugarValue: TextView,
    private val sugarView: QBloodSugarLineChartHomeView,
    private val range: TextView
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        // The !! means a null data list throws NullPointerException instead of falling through to
        // the no-data branch.
        if (item.data!!.isNotEmpty()) {
            showView.show()
            noData.hide()
            DateUtil(item.data!![item.data!!.size - 1].status, true)
            date.text = DisplayDateFormatter.formatDateLabel(item.dateStr)
            // The stored value is in tenths: 56 becomes 5.6f and displays as "5.6".
            sugarValue.text = (item.value * 1f / 10).toString()
            sugarView.setData(item.data!!)

            // Lowest start value and highest end value among entries with a positive start value
            var min = 100f
            // min starts at 100f, so a qualifying start value must be under 100 to lower it. For
            // entries with start/end of 4.2/7.0 and 5.0/6.5, min ends at 4.2 and max at 7.0.
            var max = 0f
            item.data!!.forEach {
                if (it.startValue > 0) {
                    if (it.startValue < min) {
                        min = it.startValue
                    }
                    if (it.endValue > max) {
                        max = it.endValue
                    }
                }
            }
            // max stays 0 when no entry has a positive start value, or when those that do all have
            // endValue of 0 or below. In that case the default range is shown instead of min and
            // max.
            if (max > 0) {
                range.text = String.format(getString(R.string.qc_text_8024), min.toString(), max.toString())
            } else {
                range.text = String.format(getString(R.string.qc_text_8024), "3.9", "6.1")
            }
        } else {
            showView.hide()
            noData.show()
            range.text = String.format(getString(R.string.qc_text_8024), "3.9", "6.1")
        }
    }
}
