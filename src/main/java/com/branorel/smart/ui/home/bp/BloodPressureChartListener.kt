/*
 * Handles a point being selected on the blood pressure chart by refreshing the activity's readout
 * views and its time label.
 */
package com.branorel.smart.ui.home.bp

import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.view.QBloodPressureChartView

class BloodPressureChartListener(private val activity: BloodPressureActivity) : QBloodPressureChartView.OnSelectedListener {
    override fun onSelected(bpDataBean: QBloodPressureChartView.BpDataBean?) {
        // A null selection leaves every view unchanged.
        bpDataBean?.let {
            // A value of 0 counts as "no reading" and shows the empty readout instead of the
            // figures.
            if (it.value == 0) {
                activity.ktxRunOnUi(runnable = bpSetupViewsEmptyAction(activity))
            } else {
                activity.ktxRunOnUi(runnable = bpSetupViewsAction(activity, bpDataBean))
            }
            // The time label is set in both cases, and it is set directly rather than through
            // ktxRunOnUi.
            activity.binding.tvTime.text = ClockTimeFormatter.formatDayMinute(it.time, 6, null)

        }
    }
}
