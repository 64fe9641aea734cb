/*
 * Shows the Quran screen with a title and three rows. Chapter and collection both use the listener
 * imported as q, with indexes 0 and 1. Volume uses QuranReciterClickListener with index 0.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityQuranBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.muslim.QuranLaunchClickListener as q
import com.realsil.sdk.bbpro.muslim.QuranReciterClickListener

class QuranActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuranBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Set in onCreate; setupViews reads it, so it must run only after onCreate has inflated the
     * layout.
     */
    lateinit var binding: ActivityQuranBinding
    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        binding.titleBar.title.text = getString(R.string.qc_muslim_4)
        binding.clsChapter.setOnClickListener(q(this, 0))
        binding.clsVolume.setOnClickListener(QuranReciterClickListener(0))
        binding.clsCollection.setOnClickListener(q(this, 1))
    }
}
