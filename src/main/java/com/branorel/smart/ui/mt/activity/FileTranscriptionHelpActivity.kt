/*
 * Shows a static help page, opened from the local audio list's help icon. The title and the body
 * text come from string resources, and the back arrow simply finishes the activity.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityLocalFileHelpBinding
import com.branorel.smart.ui.base.BaseActivity

class FileTranscriptionHelpActivity : BaseActivity() {
    private lateinit var binding: ActivityLocalFileHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalFileHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.title.apply {
            title.text = getString(R.string.meeting_28)
            navigateBefore.setOnClickListener { finish() }
        }
        val str = getString(R.string.meeting_30)
        binding.tvVertical.text = str
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
