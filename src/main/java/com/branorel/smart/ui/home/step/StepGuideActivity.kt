/*
 * Displays the guide screen that StepActivity's title-bar button opens. It inflates its view
 * binding in onCreate and, in setupViews, only sets the title bar text after the base class setup.
 */
package com.branorel.smart.ui.home.step

import android.annotation.SuppressLint
import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityStepGuideBinding
import com.branorel.smart.ui.base.BaseActivity

class StepGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityStepGuideBinding

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStepGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_48)
    }
}
