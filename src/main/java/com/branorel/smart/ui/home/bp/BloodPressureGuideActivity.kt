/*
 * Shows a fixed guide screen: onCreate builds the view binding and sets it as the content, and
 * setupViews puts the guide title in the bar and lets the back arrow close the screen.
 */
package com.branorel.smart.ui.home.bp

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBloodPressureGuideBinding
import com.branorel.smart.ui.base.BaseActivity

/** How to sit and wear the ring for a blood pressure measurement. */
class BloodPressureGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityBloodPressureGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodPressureGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * This reads the lateinit binding, so it must only run after onCreate has assigned it.
     */
    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_guide)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
    }
}
