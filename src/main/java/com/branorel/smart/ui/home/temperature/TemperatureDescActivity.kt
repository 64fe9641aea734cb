/*
 * Shows a temperature description screen whose two paragraphs are built by formatting string
 * resources with fixed temperature values, in Fahrenheit when UserConfig's temperatureEnabled flag
 * is set and in Celsius otherwise. setupViews reads the lateinit binding, so onCreate must assign
 * it first or the access throws.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityTemperatureDescBinding
import com.branorel.smart.ui.base.BaseActivity

class TemperatureDescActivity : BaseActivity() {

    lateinit var binding: ActivityTemperatureDescBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTemperatureDescBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun setupViews() {
        super.setupViews()

        binding.titleBar.title.text = getString(R.string.qc_text_801030)

        // The !! throws if UserConfig has no instance yet.
        if (UserConfig.instance!!.temperatureEnabled) {
            // These are the Celsius figures below converted, e.g. 32.0℃ × 9/5 + 32 = 89.6°F.
            binding.tvInfo1.text = String.format(
                getString(R.string.qc_text_801032),
                "89.6~96.8°F",
                "89.6°F"
            )

            // The resource takes three values in order; 25, 15 and 35℃ map to 77.0, 59.0 and
            // 95.0°F.
            binding.tvInfo2.text = String.format(
                getString(R.string.qc_text_801034),
                "77.0°F",
                "59.0°F",
                "95.0°F"
            )
        } else {
            binding.tvInfo1.text = String.format(
                getString(R.string.qc_text_801032),
                "32.0～36.0℃",
                "32.0℃"
            )

            binding.tvInfo2.text = String.format(
                getString(R.string.qc_text_801034),
                "25.0℃",
                "15.0℃",
                "35.0°C"
            )
        }

    }
}
