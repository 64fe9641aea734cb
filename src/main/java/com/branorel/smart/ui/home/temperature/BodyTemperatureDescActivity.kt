/*
 * Shows a fixed explanation of temperature ranges by filling two string templates with literal
 * values, in Fahrenheit or Celsius depending on the user's unit setting.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Bundle

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityBodyTemperatureDescBinding
import com.branorel.smart.ui.base.BaseActivity

class BodyTemperatureDescActivity : BaseActivity() {
    private lateinit var binding: ActivityBodyTemperatureDescBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBodyTemperatureDescBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_159)
        // temperatureEnabled picks Fahrenheit or Celsius text. The same string templates take
        // three values, in the same order for both units.
        if (UserConfig.getInstance()!!.temperatureEnabled) {
            // tvInfo1's template takes a range and two single thresholds, and tvInfo2's template
            // takes three single values.
            binding.tvInfo1.text = String.format(
                getString(R.string.ring_text_mine_157),
                "96.8~98.6°F",
                "99.0°F",
                "100.4F"
            )
            binding.tvInfo2.text = String.format(
                getString(R.string.ring_text_mine_158),
                "77.0°F",
                "59.0°F",
                "95.0°F"
            )
        } else {
            // The Celsius literals are typed separately, not converted, but they match the
            // Fahrenheit ones pair by pair, e.g. 38.0℃ × 9/5 + 32 = 100.4, so editing one unit
            // needs the same edit in the other.
            binding.tvInfo1.text = String.format(
                getString(R.string.ring_text_mine_157),
                "36.0～37.0℃",
                "37.2℃",
                "38.0℃"
            )
            binding.tvInfo2.text = String.format(
                getString(R.string.ring_text_mine_158),
                "25.0℃",
                "15.0℃",
                "35.0°C"
            )
        }
    }
}
