/*
 * Shows a fixed guide page for blood sugar measurement. onCreate inflates the layout, and
 * setupViews then sets the title and a back arrow that finishes the screen.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBloodSugarGuideBinding
import com.branorel.smart.ui.base.BaseActivity

/** How to wear the ring for a blood sugar measurement. */
class BloodSugarGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityBloodSugarGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodSugarGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Needs binding from onCreate; it loads no data, only the title-bar text and back action.
     */
    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_guide)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
    }
}
