/*
 * Inflates its binding, makes the root the content view and shows one fixed mipmap in the image
 * view; nothing else happens here.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityDancingAcBinding
import com.branorel.smart.ui.base.BaseActivity

class DancingAcActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it before that throws.
     */
    private lateinit var binding: ActivityDancingAcBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityDancingAcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.image.setImageResource(R.mipmap.sport_speed)

    }
}
