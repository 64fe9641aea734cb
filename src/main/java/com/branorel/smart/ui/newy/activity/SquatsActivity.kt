/*
 * Screen that inflates the squats layout, makes it the activity content and fills its textView
 * with one fixed string resource.
 */
package com.branorel.smart.ui.newy.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySquatsBinding
import com.branorel.smart.ui.base.BaseActivity

class SquatsActivity : BaseActivity() {
    lateinit var binding: ActivitySquatsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent and attachToRoot false yields a detached view tree, which
        // setContentView attaches next.
        binding = ActivitySquatsBinding.bind(layoutInflater.inflate(R.layout.activity_squats, null, false))
        setContentView(binding.rootView)

        binding.textView.text =getString(R.string.qc_muslim_23)
    }
}
