/*
 * Shows a fixed guide page whose title-bar back arrow closes it. onCreate inflates the layout
 * before setupViews sets the title.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBloodOxygenGuideBinding
import com.branorel.smart.ui.base.BaseActivity

/** How to wear the ring for a blood oxygen measurement. */
class BloodOxygenGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityBloodOxygenGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodOxygenGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Needs binding from onCreate; nothing is loaded here, only the title and back arrow are set.
     */
    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_guide)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
    }
}
