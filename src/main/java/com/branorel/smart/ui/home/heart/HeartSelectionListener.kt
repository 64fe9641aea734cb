/*
 * Responds to point selection on a QHeartLineChartView by updating the heart screen's readouts. A
 * selected bean goes, along with the binding, to action() wrapped in a HeartSelectionAction;
 * clearing the selection resets the readouts directly here.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.base.ktx.action
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityHeartBinding
import com.branorel.smart.ui.base.view.QHeartLineChartView

class HeartSelectionListener(private val binding: ActivityHeartBinding) :
    QHeartLineChartView.OnSelectedListener {

    override fun onSelected(bean: QHeartLineChartView.HeartDataBean?) {
        // A null bean arrives when the selection is cleared, so that case needs its own branch.
        if (bean != null) {
            action(binding, HeartSelectionAction(bean))
        } else {
            // Nothing selected: show a placeholder value and the default noon time
            binding.selectedHeartValue.text = "--"
            binding.selectedHeartTime.text = ClockTimeFormatter.formatDayMinute(
                720,
                4,
                "12:00"
            )
        }
    }
}
