/*
 * Builds StrengthActivity from the ActivityStretchingBinding layout and fills that layout's text
 * view with one fixed string resource.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityStretchingBinding
import com.branorel.smart.ui.base.BaseActivity

class StrengthActivity:BaseActivity() {

    lateinit var binding: ActivityStretchingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityStretchingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The text comes from getString, so it follows the device locale's resource values.
        binding.textView.text=getString(R.string.qc_text_8029)
    }
}
