/*
 * Shows the chart point the user selects in one of two screens. pageType 0 casts the binding to
 * ActivityTemperatureBinding and the activity to TemperatureActivity. Any other value uses
 * ActivityBodyTemperatureBinding and TemperatureBodyActivity, and a mismatched pair throws
 * ClassCastException. Both branches do the same work on differently named value views. A
 * temperature above 0 is written as its text and anything else as "--". The time always comes from
 * the point's minute. Both unit labels get one of two strings, chosen by UserConfig's
 * temperatureEnabled.
 */
package com.branorel.smart.ui.home.temperature

import androidx.viewbinding.ViewBinding
import com.branorel.smart.R
import com.branorel.smart.base.ktx.runOn
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityBodyTemperatureBinding
import com.branorel.smart.databinding.ActivityTemperatureBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QTemperatureLineChartView

class TemperatureChartListener(
    private val binding: ViewBinding,
    private val activity: BaseActivity,
    private val pageType: Int
) : QTemperatureLineChartView.OnSelectedListener {
    override fun onSelected(data: QTemperatureLineChartView.TemperatureDataBean) {
        if (pageType == 0) {
            binding as ActivityTemperatureBinding
            activity as TemperatureActivity
            // A temperature of 0 or below has no value to show, but the time is still written so
            // the label follows the selection.
            if (data.temperature > 0) {
                binding.runOn {
                    // The Float's own text is shown with no rounding or conversion, so 36.5f gives
                    // "36.5".
                    tvSelectedValue.text = data.temperature.toString()
                    tvSelectedTime.text = ClockTimeFormatter.formatDayMinute(data.minute)
                }
            } else {
                binding.tvSelectedValue.text = "--"
                binding.tvSelectedTime.text = ClockTimeFormatter.formatDayMinute(data.minute)
            }
            // The !! throws NullPointerException if getInstance() returns null.
            if (UserConfig.getInstance()!!.temperatureEnabled) {
                binding.tvSelectedUnit.text = activity.getString(R.string.qc_text_28)
                binding.tvUnit.text = activity.getString(R.string.qc_text_28)
            } else {
                binding.tvSelectedUnit.text = activity.getString(R.string.qc_text_27)
                binding.tvUnit.text = activity.getString(R.string.qc_text_27)
            }
        } else {
            binding as ActivityBodyTemperatureBinding
            activity as TemperatureBodyActivity
            // The same test as the first branch, so the body screen also shows "--" for 0 or
            // below.
            if (data.temperature > 0) {
                binding.runOn {
                    tvTemperatureValue.text = data.temperature.toString()
                    tvSelectedTime.text = ClockTimeFormatter.formatDayMinute(data.minute)
                }
            } else {
                binding.tvTemperatureValue.text = "--"
                binding.tvSelectedTime.text = ClockTimeFormatter.formatDayMinute(data.minute)
            }
            // The unit rule is the same as the first branch; both labels always get the same
            // string.
            if (UserConfig.getInstance()!!.temperatureEnabled) {
                binding.tvSelectedUnit.text = activity.getString(R.string.qc_text_28)
                binding.tvUnit.text = activity.getString(R.string.qc_text_28)
            } else {
                binding.tvSelectedUnit.text = activity.getString(R.string.qc_text_27)
                binding.tvUnit.text = activity.getString(R.string.qc_text_27)
            }
        }
    }
}
