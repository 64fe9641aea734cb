/*
 * Shows the ring gesture guide screen: onCreate inflates the layout, and setupViews only sets the
 * title text.
 */
package com.branorel.smart.ui.device.touch

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRingGestureGuideBinding
import com.branorel.smart.ui.base.BaseActivity

class RingGestureGuideActivity : BaseActivity() {
    lateinit var binding: ActivityRingGestureGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be assigned here because setupViews reads titleBar from binding.
        binding = ActivityRingGestureGuideBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_27)
    }
}
