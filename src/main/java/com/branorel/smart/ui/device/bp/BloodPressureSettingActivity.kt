/*
 * Shows the blood-pressure settings screen. onCreate inflates its layout, and setupViews asks the
 * view model to load and save settings for a device and observes the bp value that the load posts.
 */
package com.branorel.smart.ui.device.bp

import android.os.Bundle

import com.branorel.smart.databinding.ActivityBloodPressureBinding
import com.branorel.smart.ui.base.BaseActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class BloodPressureSettingActivity : BaseActivity() {

    private val viewModel by viewModel<BloodPressureViewModel>()

    override fun setupViews() {
        super.setupViews()
        viewModel.getBpSetting("123")
        viewModel.saveBpSetting("123", true, 1, 23)
        viewModel.bp.observe(this@BloodPressureSettingActivity) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityBloodPressureBinding.inflate(layoutInflater).root)
    }
}
