/*
 * Inflates ActivityStaminaBinding as this screen's content and places one fixed mipmap image into
 * its image view when the screen is created.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityStaminaBinding
import com.branorel.smart.ui.base.BaseActivity

class StaminaActivity:BaseActivity() {

    lateinit var binding: ActivityStaminaBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assignment must happen before any binding field is read, since the property is
        // lateinit.
        binding = ActivityStaminaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.qc_image_1)

    }
}
