package com.branorel.smart.ui.home.bodybattery

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBodyBatteryGuideBinding
import com.branorel.smart.ui.base.BaseActivity

/** How the ring gets the body battery: worn through the night, its sleep and heart rates read. */
class BodyBatteryGuideActivity : BaseActivity() {

    lateinit var binding: ActivityBodyBatteryGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBodyBatteryGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.body_battery_guide_title)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
    }
}
