/*
 * Shows the ActivityRecoveryBinding layout as this screen and sets one fixed mipmap image on its
 * image view during creation.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRecoveryBinding
import com.branorel.smart.ui.base.BaseActivity

class RecoveryActivity:BaseActivity() {

    /**
     * This is lateinit because the view tree exists only after onCreate inflates it.
     */
    lateinit var binding: ActivityRecoveryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.image.setImageResource(R.mipmap.ic_ecg_item_arrow)

    }
}
