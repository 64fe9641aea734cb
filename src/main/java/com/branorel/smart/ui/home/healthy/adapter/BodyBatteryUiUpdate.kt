/*
 * Refreshes the body battery card from one day's data, but only when the calling job is still the
 * adapter's current bodyBatteryJob and is active. This guard drops results from a job that has
 * been replaced. Usable data shows the chart layout, the date, the value and the chart points.
 * Otherwise the card falls back to the no-data layout, a "--" value and an empty chart.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QBodyBatteryBarChartView
import com.branorel.smart.ui.home.bodybattery.BodyBatteryDayData
import kotlinx.coroutines.Job

internal fun updateBodyBatteryUi(
    adapter: MultipleItemQuickAdapter,
    currentJob: Job?,
    data: BodyBatteryDayData,
    noData: ConstraintLayout,
    showView: ConstraintLayout,
    date: TextView,
    value: TextView,
    chart: QBodyBatteryBarChartView
) {
    // Skip the update if a newer job has replaced this one or it is no longer active
    if (adapter.bodyBatteryJob != currentJob) return
    // If both the adapter's job and currentJob are null, the identity check above passes, so this
    // null return is what stops the update.
    val job = currentJob ?: return
    if (!job.isActive) return

    if (data.isUsable) {
        noData.hide()
        showView.show()
        date.text = DisplayDateFormatter.formatDateLabel(data.dateLabel)
        value.text = data.value.toString()
        val points = data.points
        // The chart receives the last index of the points list along with the list itself. For
        // five points that index is 4.
        chart.setBars(points.lastIndex, points)
        return
    }

    noData.show()
    showView.hide()
    // Without usable data, the date label formats a newly created DateUtil instead of the data's
    // own date label.
    date.text = DisplayDateFormatter.formatDate(DateUtil(), null)
    value.text = "--"
    // An empty list has lastIndex of -1, so the chart is given -1 and no bars.
    val placeholders = emptyList<Int>()
    chart.setBars(placeholders.lastIndex, placeholders)
}
