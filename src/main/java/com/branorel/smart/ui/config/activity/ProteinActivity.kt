/*
 * Inflates ActivityProteinBinding as this screen's content view, then sets its image view to a
 * single fixed mipmap drawable.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityProteinBinding
import com.branorel.smart.ui.base.BaseActivity

class ProteinActivity:BaseActivity() {

    lateinit var binding: ActivityProteinBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProteinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after inflation, so binding.image already exists when the resource is applied.
        binding.image.setImageResource(R.mipmap.ic_sport_119)

    }
}
