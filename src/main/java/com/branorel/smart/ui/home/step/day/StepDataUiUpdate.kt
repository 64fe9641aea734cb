/*
 * Pushes new step, distance and calorie figures into the fragment, doing nothing unless the
 * selected date is today. The step count is written directly. Distance is formatted in kilometres
 * or miles by the unit setting and passed with the calories to QueryTargetAction through
 * ktxRunOnUi.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import java.math.BigDecimal
import java.math.RoundingMode

class StepDataUiUpdate(
    private val fragment: RingDayStepFragment,
    private val step: Int,
    private val distance: Int,
    private val calorie: Int
) : (RingDayStepFragment.MyDeviceNotifyListener) -> Unit {
    override fun invoke(listener: RingDayStepFragment.MyDeviceNotifyListener) {
        if (fragment.selectedDate.isToday()) {
            fragment.binding.stepTitle.setTitleValue(step.toString())
            // #region 重点更新跟设备关联的变量
            fragment.binding.tvStepValue.text = "$step"

            var unit = ""
            try {
                // Example: 1234 metres gives "1.23" in metric and "0.77" in miles.
                unit = if (UserConfig.getInstance()!!.metricUnits) {
                    //公制 km mile
                    val bigDecimal = BigDecimal("${distance * 1f / 1000}")
                    bigDecimal.setScale(2, RoundingMode.HALF_UP).toString() + ""
                } else {
                    val bigDecimal = BigDecimal("${distance * 1f / 1000 * 0.6213712f}")
                    bigDecimal.setScale(2, RoundingMode.HALF_UP).toString() + ""
                }
            } catch (_: Exception) {
            }
            if (fragment.activity != null) fragment.ktxRunOnUi(
                QueryTargetAction("$step", distance * 1f / 1000, calorie / 1000, unit)
            )
        }
    }
}
