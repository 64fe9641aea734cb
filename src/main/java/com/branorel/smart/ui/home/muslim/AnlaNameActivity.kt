/*
 * Shows two rows, each wired to an AnlaNameClickListener that differs only by index. setupViews
 * reads binding, so it must run after onCreate has assigned it; an earlier call throws because the
 * lateinit property is unset.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityAnlaNameBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.muslim.AnlaNameClickListener

class AnlaNameActivity : BaseActivity() {

    private lateinit var binding: ActivityAnlaNameBinding

    companion object{
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnlaNameBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)

        binding.titleBar.title.text = getString(R.string.qc_muslim_10)

        // The name row passes DEFAULT_INDEX (0) and the collection row passes 1.
        binding.clsAnlaName.setOnClickListener(AnlaNameClickListener(
            this,
            DEFAULT_INDEX
        ))
        binding.clsAnlaCollection.setOnClickListener(AnlaNameClickListener(
            this,
            1
        ))
    }

}
