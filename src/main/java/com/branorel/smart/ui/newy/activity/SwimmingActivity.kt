/*
 * Screen that inflates the swimming layout, makes it the activity content and fills its textView
 * with a fixed string resource.
 */
package com.branorel.smart.ui.newy.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySwimmingBinding
import com.branorel.smart.ui.base.BaseActivity

class SwimmingActivity : BaseActivity() {
    lateinit var binding: ActivitySwimmingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, so setContentView is what attaches it to the
        // window.
        binding = ActivitySwimmingBinding.bind(layoutInflater.inflate(R.layout.activity_swimming, null, false))
        setContentView(binding.rootView)
        binding.textView.text =getString(R.string.qc_muslim_4)
    }
}
