/*
 * Uses the ActivityResetAcBinding layout as the content of RestAcActivity and places a fixed
 * mipmap image into its image view.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityResetAcBinding
import com.branorel.smart.ui.base.BaseActivity

class RestAcActivity:BaseActivity() {

    lateinit var binding: ActivityResetAcBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The class name differs from the binding name, so layout edits belong in the reset-ac
        // layout.
        binding = ActivityResetAcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_home_muslim_no_data_bg)

    }
}
