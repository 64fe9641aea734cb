/*
 * Renders a static page: inflates the binding, uses its root as content and fills the image view
 * with a single mipmap, with no data loading.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCarbohydratesBinding
import com.branorel.smart.ui.base.BaseActivity

class  CarbohydratesActivity : BaseActivity() {
    /**
     * lateinit since it can only be created after onCreate inflates the layout.
     */
    private lateinit var binding: ActivityCarbohydratesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityCarbohydratesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.sync_image)

    }
}
