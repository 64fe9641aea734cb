/*
 * Inflates the ActivityNutsBinding layout as this screen's content and puts one fixed mipmap image
 * into its image view.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityNutsBinding
import com.branorel.smart.ui.base.BaseActivity

class NutsActivity:BaseActivity() {

    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityNutsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNutsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_quran_chapter)

    }
}
