/*
 * Shows the ActivityWellnessBinding layout as this screen and fills its image view with one fixed
 * mipmap drawable during creation.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityWellnessBinding
import com.branorel.smart.ui.base.BaseActivity

class WellnessActivity:BaseActivity() {

    lateinit var binding: ActivityWellnessBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating through layoutInflater gives a view tree that has no parent, and
        // setContentView then attaches it.
        binding = ActivityWellnessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_sport_150)

    }
}
