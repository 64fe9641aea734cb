/*
 * Sets up a static sleep guide screen. Optional sections are shown or hidden according to device
 * capabilities stored in UserConfig. The blood-oxygen section depends on the parsed one-key
 * support config. The temperature section depends on the skin-temperature and both-temperature
 * flags, checked through TemperatureFeatureSupport.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivitySleepGuideBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.toOneKeySupportOrNull
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport

class SleepGuideActivity : BaseActivity() {
    lateinit var binding: ActivitySleepGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySleepGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_8041)
        val oneKey = UserConfig.getInstance().oneKeySupport
        // If the stored value does not parse into a config, this is null and the blood-oxygen
        // views are hidden.
        val config = oneKey.toOneKeySupportOrNull()
        if (config != null && config.supportBloodOxygen) {
            binding.tvBloodOxygenTitle.visibility = View.VISIBLE
            binding.tvBloodOxygenDesc.visibility = View.VISIBLE
        } else {
            binding.tvBloodOxygenTitle.visibility = View.GONE
            binding.tvBloodOxygenDesc.visibility = View.GONE
        }

        // The condition matches SleepDescActivity's value-8 branch, so this section agrees with
        // that screen's temperature text.
        if (TemperatureFeatureSupport.isFirstWithoutSecond(
                UserConfig.getInstance().supportSkinTemperature,
                UserConfig.getInstance().supportTemperatureBoth
            )
        ) {
            binding.sleepTv1.visibility = View.VISIBLE
            binding.sleepTv2.visibility = View.VISIBLE
            binding.sleepTv1.text = getString(R.string.ring_text_mine_98)
            binding.sleepTv2.text = getString(R.string.ring_text_mine_99)
        } else {
            // The else branch hides both views but still assigns the other string pair to them.
            binding.sleepTv1.visibility = View.GONE
            binding.sleepTv2.visibility = View.GONE
            binding.sleepTv1.text = getString(R.string.ring_text_mine_167)
            binding.sleepTv2.text = getString(R.string.ring_text_mine_168)
        }
    }

}
