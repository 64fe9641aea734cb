/*
 * Screen that inflates the weight-lifting layout, makes it the activity content and puts one fixed
 * string resource into its textView.
 */
package com.branorel.smart.ui.newy.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityWeightLiftingBinding
import com.branorel.smart.ui.base.BaseActivity

class WeightliftingActivity : BaseActivity() {
    lateinit var binding: ActivityWeightLiftingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view tree is inflated detached, with no parent, and bind maps it to the generated
        // binding fields.
        binding = ActivityWeightLiftingBinding.bind(layoutInflater.inflate(R.layout.activity_weight_lifting, null, false))
        setContentView(binding.rootView)

        binding.textView.text =getString(R.string.qc_muslim_32)
    }
}
