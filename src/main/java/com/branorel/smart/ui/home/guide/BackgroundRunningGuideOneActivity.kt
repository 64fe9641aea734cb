/*
 * Shows the first background-running guide screen: it sets the title bar text and, when the
 * go-setting view is tapped, opens the second guide screen.
 */
package com.branorel.smart.ui.home.guide

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.ActivityBackgroundRunningGuideOneBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * @desc   : Guide for background operation Level1
 */
class BackgroundRunningGuideOneActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setContentView; reading it earlier throws.
     */
    lateinit var binding: ActivityBackgroundRunningGuideOneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackgroundRunningGuideOneBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Uses binding, so it relies on onCreate having already assigned it.
     */
    override fun setupViews() {
        super.setupViews()

        binding.titleBar.title.text = getString(R.string.qc_text_247)

        setOnClickListener(binding.tvGoSetting) {
            when (this) {
                binding.tvGoSetting -> { // Go Setting
                    // The qualified this gives the Intent the Activity as its Context, not the
                    // lambda's receiver.
                    startActivity(
                        Intent(this@BackgroundRunningGuideOneActivity, BackgroundRunningGuideTwoActivity::class.java)
                    )
                }
            }
        }
    }
}
