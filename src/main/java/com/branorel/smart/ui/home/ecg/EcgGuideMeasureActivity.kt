/*
 * Shows the ECG measuring-guide screen. onCreate inflates its view binding and sets the root as
 * content, and setupViews fills the title bar from a string resource.
 */
package com.branorel.smart.ui.home.ecg

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityEcgGuildMeasureBinding
import com.branorel.smart.ui.base.BaseActivity

class EcgGuideMeasureActivity : BaseActivity() {

    lateinit var binding: ActivityEcgGuildMeasureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lateinit and must be assigned here before setupViews reads it.
        binding = ActivityEcgGuildMeasureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ecg_text_10)
    }
}
