/*
 * Shows a fixed exercise screen by reusing the squats binding and changing only its text view's
 * string. It holds no state and handles no input.
 */
package com.branorel.smart.ui.newy.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySquatsBinding
import com.branorel.smart.ui.base.BaseActivity

/** Static exercise page like SquatsActivity (the same layout), opened from NewYearActivity. */
class BurpeesActivity : BaseActivity() {
    lateinit var binding: ActivitySquatsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySquatsBinding.inflate(layoutInflater)
        // The content view is the binding's rootView, so the layout's views appear only through
        // this binding.
        setContentView(binding.rootView)

        binding.textView.text = getString(R.string.qc_muslim_23)
    }
}
