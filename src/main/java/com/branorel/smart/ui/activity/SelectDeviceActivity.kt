/*
 * Shows a device-type picker whose ring and band entries pass their clicks to a listener with
 * index 0 or 1. onCreate copies the intent's need_unbind_device extra into a public flag.
 */
package com.branorel.smart.ui.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySelectDeviceBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.clicklisteners.SelectDeviceClickListener

class SelectDeviceActivity : BaseActivity() {
    lateinit var binding: ActivitySelectDeviceBinding
    /**
     * False when the launching intent carries no need_unbind_device extra.
     */
    var needUnbindDevice = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        needUnbindDevice = intent.getBooleanExtra("need_unbind_device", false)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)

        binding.titleBar.title.text = getString(R.string.qc_muslim_21)
        binding.clsSelectRing.setOnClickListener(SelectDeviceClickListener(this, 0))
        binding.clsSelectBand.setOnClickListener(SelectDeviceClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
