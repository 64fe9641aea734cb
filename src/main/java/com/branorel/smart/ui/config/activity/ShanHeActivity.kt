package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityShanHeBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * Static screen like BalancedActivity: inflates its layout and shows R.mipmap.ic_shan_he in the
 * image view, with no other behaviour. Opened from YDateActivity.
 */
class ShanHeActivity : BaseActivity() {
    private lateinit var binding: ActivityShanHeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShanHeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_shan_he)
    }
}
