/*
 * Shows the ActivitySodiumBinding layout as this screen and, after attaching it, sets its image
 * view to one fixed mipmap resource.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySodiumBinding
import com.branorel.smart.ui.base.BaseActivity

class SodiumActivity:BaseActivity() {

    lateinit var binding: ActivitySodiumBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySodiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is a single static image with no data lookup, and it is set only once per creation.
        binding.image.setImageResource(R.mipmap.ic_sport_125)

    }
}
