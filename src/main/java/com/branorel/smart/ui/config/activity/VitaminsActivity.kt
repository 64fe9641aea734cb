/*
 * Inflates ActivityVitaminsBinding as this screen's content view and puts one fixed mipmap
 * resource into its image view.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityVitaminsBinding
import com.branorel.smart.ui.base.BaseActivity

class VitaminsActivity:BaseActivity() {

    lateinit var binding: ActivityVitaminsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVitaminsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ProteinActivity also loads ic_sport_119, so changing that resource affects both screens.
        binding.image.setImageResource(R.mipmap.ic_sport_119)

    }
}
