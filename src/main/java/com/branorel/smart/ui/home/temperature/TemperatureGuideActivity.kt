/*
 * Shows a guide screen whose title is set in setupViews and whose image follows the stored device
 * setting for the current device address. setupViews starts a collector on the device setting
 * flow. Each emitted setting replaces the background of watchDisplay, so the image changes
 * whenever the setting changes. A null setting takes the else branch, the same as leftOrRight
 * being false. The job is kept in guideJob so that onDestroy can cancel it.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityTemperatureGuideBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import skin.support.content.res.SkinCompatResources

class TemperatureGuideActivity : BaseActivity() {
    lateinit var binding: ActivityTemperatureGuideBinding
    private var guideJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemperatureGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_500)
        // This coroutine runs on the main thread and is cancelled when the activity is
        // destroyed.
        guideJob = GlobalScope.launch(Dispatchers.Main) {
            // The address is read once, when collection starts. A later change of address does not
            // switch the flow.
            DeviceSettingRepository.getInstance().getDeviceSettingFlow(UserConfig.getInstance()!!.deviceAddressNoClear)
                .collect {
                    // A ring worn on the one hand (leftOrRight) shows the "s" guide image, else the "y" one
                    if (it?.leftOrRight == true) {
                        binding.watchDisplay.background = SkinCompatResources.getDrawable(
                            this@TemperatureGuideActivity,
                            R.mipmap.device_checking_guide_s
                        )
                    } else {
                        binding.watchDisplay.background = SkinCompatResources.getDrawable(
                            this@TemperatureGuideActivity,
                            R.mipmap.device_checking_guide_y
                        )
                    }
                }
        }
    }

    override fun onDestroy() {
        // The job is cancelled before super.onDestroy, so no emission after this point touches the
        // binding.
        guideJob?.cancel()
        super.onDestroy()
    }
}
