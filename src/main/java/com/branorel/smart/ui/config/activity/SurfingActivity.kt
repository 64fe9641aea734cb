/*
 * Uses the ActivitySurfingAcBinding layout as this screen's content and sets one fixed mipmap
 * image on its image view.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySurfingAcBinding
import com.branorel.smart.ui.base.BaseActivity

class SurfingActivity:BaseActivity() {

    lateinit var binding: ActivitySurfingAcBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurfingAcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This image is set once in onCreate, so a recreated activity sets it again.
        binding.image.setImageResource(R.mipmap.ic_sport_113)

    }
}
