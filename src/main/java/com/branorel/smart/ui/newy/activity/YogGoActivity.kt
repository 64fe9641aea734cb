/*
 * Screen that inflates the activity_ya_go layout, shows it as the activity content and sets
 * textView to a fixed string resource.
 */
package com.branorel.smart.ui.newy.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityYaGoBinding
import com.branorel.smart.ui.base.BaseActivity

class YogGoActivity : BaseActivity() {
    lateinit var binding: ActivityYaGoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so setContentView attaches the tree.
        binding = ActivityYaGoBinding.bind(layoutInflater.inflate(R.layout.activity_ya_go, null, false))
        setContentView(binding.rootView)

        binding.textView.text =getString(R.string.qc_muslim_6)
    }
}
