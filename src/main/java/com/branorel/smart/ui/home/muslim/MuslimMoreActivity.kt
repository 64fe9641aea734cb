/*
 * Shows the Muslim more menu. Each time setupViews runs, it calls insertAssetsAnlaNameToDb and
 * insertAssetsQuranToDb on MuslimViewModel before setting the title. It then wires four rows to
 * MuslimMoreClickListener: prayer direction, prayer reminder, the name list and the Quran, which
 * are told apart only by the index 0 to 3 passed in.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityMuslimMoreBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.muslim.MuslimMoreClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MuslimMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuslimMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Declared after onCreate but assigned there, so nothing may read it before onCreate has run.
     */
    lateinit var binding: ActivityMuslimMoreBinding

    /**
     * Supplied by Koin through the viewModel delegate and created on first access, here inside
     * setupViews.
     */
    private val viewModel: MuslimViewModel by viewModel()

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        viewModel.insertAssetsAnlaNameToDb(this)
        viewModel.insertAssetsQuranToDb(this)
        binding.titleBar.title.text = getString(R.string.qc_muslim_7)
        binding.clsPrayDirection.setOnClickListener(MuslimMoreClickListener(this, 0))
        binding.clsPrayerReminder.setOnClickListener(MuslimMoreClickListener(this, 1))
        binding.clsAnnaName.setOnClickListener(MuslimMoreClickListener(this, 2))
        binding.clsTheQuran.setOnClickListener(MuslimMoreClickListener(this, 3))
    }
}
