/*
 * Shows the ECG guide screen. onCreate inflates the view binding and sets its root as the content,
 * and setupViews puts a string resource into the title bar.
 */
package com.branorel.smart.ui.home.ecg

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityEcgGuildBinding
import com.branorel.smart.ui.base.BaseActivity

class EcgGuideActivity : BaseActivity() {

    lateinit var binding: ActivityEcgGuildBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lateinit, so it must be assigned here before setupViews reads it.
        binding = ActivityEcgGuildBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ecg_text_14)
    }
}
