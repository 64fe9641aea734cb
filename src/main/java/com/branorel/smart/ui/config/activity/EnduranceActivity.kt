/*
 * Shows a static screen: the binding is inflated, its root becomes the content view and the image
 * view gets one fixed mipmap resource.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityEnduranceBinding
import com.branorel.smart.ui.base.BaseActivity

class  EnduranceActivity : BaseActivity() {
    /**
     * lateinit because inflation needs layoutInflater, which is used in onCreate.
     */
    private lateinit var binding: ActivityEnduranceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityEnduranceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.sport_detail_bufu)

    }
}
