/*
 * Shows a static HRV guide page. onCreate inflates the layout and sets it as the content, and
 * setupViews only sets the title text. setupViews reads the lateinit binding, which throws unless
 * onCreate has set it first.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityHeartHrvBinding
import com.branorel.smart.ui.base.BaseActivity

class HrvGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityHeartHrvBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartHrvBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_8074)
    }
}
