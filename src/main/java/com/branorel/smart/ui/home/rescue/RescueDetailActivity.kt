/*
 * Shows the rescue detail screen. onCreate inflates the view binding and sets it as the content,
 * and setupViews colours the status bar and sets the title bar text.
 */
package com.branorel.smart.ui.home.rescue

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRescueDetailBinding
import com.branorel.smart.ui.base.BaseActivity

class RescueDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityRescueDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRescueDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // no state is saved for this screen
    }

    /**
     * This reads the lateinit binding, so it throws if it runs before onCreate has inflated it.
     */
    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.sleep_bg)
        binding.titleBar.title.text = getString(R.string.rescue_1)

    }
}
