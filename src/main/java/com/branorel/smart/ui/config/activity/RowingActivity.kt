/*
 * Inflates ActivityRowingBinding as this screen's content view and shows one fixed mipmap resource
 * in its image view.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRowingBinding
import com.branorel.smart.ui.base.BaseActivity

class RowingActivity:BaseActivity() {

    lateinit var binding: ActivityRowingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRowingBinding.inflate(layoutInflater)
        // The inflated root must be attached before views inside the binding are set up for
        // display.
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_ecg_icon)

    }
}
