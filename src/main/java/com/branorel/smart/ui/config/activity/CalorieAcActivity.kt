/*
 * Inflates its layout binding, sets the root as the content view and puts one fixed mipmap into
 * the image view; no other behaviour.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCalorieBinding
import com.branorel.smart.ui.base.BaseActivity

class  CalorieAcActivity : BaseActivity() {
    /**
     * Set in onCreate; any access before that throws.
     */
    private lateinit var binding: ActivityCalorieBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityCalorieBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.sport_calorie)

    }
}
