/*
 * Screen that builds the stretching layout through its generated binding, shows it as content and
 * sets textView to one fixed string resource.
 */
package com.branorel.smart.ui.newy.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityStretchingBinding
import com.branorel.smart.ui.base.BaseActivity

class StretchingActivity : BaseActivity() {
    lateinit var binding: ActivityStretchingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStretchingBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.textView.text =getString(R.string.qc_muslim_31)
    }
}
