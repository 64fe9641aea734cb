/*
 * Shows a static touch guide: onCreate inflates its layout, and setupViews only sets the title bar
 * text. It keeps no state and registers no callbacks of its own.
 */
package com.branorel.smart.ui.device.touch

import android.os.Bundle

import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityTouchGuideBinding
import com.branorel.smart.ui.base.BaseActivity

class TouchGuideActivity : BaseActivity() {
    private lateinit var binding: ActivityTouchGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTouchGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_32)
    }

}
