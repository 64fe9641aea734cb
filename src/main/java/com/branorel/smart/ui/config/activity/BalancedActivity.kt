/*
 * Displays a fixed screen by inflating its binding, making the root the content view and setting
 * its image view to a single mipmap resource.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBalancedBinding
import com.branorel.smart.ui.base.BaseActivity

class  BalancedActivity : BaseActivity() {
    /**
     * lateinit because the layout only exists once onCreate inflates it.
     */
    private lateinit var binding: ActivityBalancedBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityBalancedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_sport_111)

    }
}
