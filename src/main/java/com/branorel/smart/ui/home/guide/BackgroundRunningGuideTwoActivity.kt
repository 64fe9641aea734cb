package com.branorel.smart.ui.home.guide

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBackgroundRunningGuideTwoBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * Guide for background operation, level 2 (opened from level 1): notification access, which keeps
 * the app's listener service alive in the background. The button opens the system's notification
 * access settings with request code 100.
 */
class BackgroundRunningGuideTwoActivity : BaseActivity() {

    lateinit var binding: ActivityBackgroundRunningGuideTwoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackgroundRunningGuideTwoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_247)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.btnNotificationSetting.setOnClickListener {
            try {
                startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
