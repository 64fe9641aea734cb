/*
 * Shows the ActivityPostureBinding layout as this screen and fills its image view with one fixed
 * mipmap resource.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityPostureBinding
import com.branorel.smart.ui.base.BaseActivity

class PostureActivity:BaseActivity() {

    lateinit var binding: ActivityPostureBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first, because setContentView and the image call both read the binding.
        binding = ActivityPostureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_sport_124)

    }
}
