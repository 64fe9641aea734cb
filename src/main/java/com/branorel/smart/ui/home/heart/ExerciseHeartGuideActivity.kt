/*
 * Shows exercise target heart-rate figures derived from the user's age. setupViews asks the view
 * model for the age. On each userAgeLiveData update it recomputes the maximum rate and fills five
 * labels with 50% to 90% of it.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityExerciseHeartGuideBinding
import com.branorel.smart.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class ExerciseHeartGuideActivity : BaseActivity() {
    private val viewModel by viewModel<HeartActivityViewModel>()
    private lateinit var binding: ActivityExerciseHeartGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExerciseHeartGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        viewModel.getAge()
        viewModel.userAgeLiveData.observe(this) {
            // Maximum heart rate estimated as 220 minus the user's age
            maxHeartRate = 220 - it.age
            binding.titleBar.title.text = getString(R.string.qc_text_498)
            // Example: age 25 gives a maximum of 195, so the labels read 98, 117, 137, 156 and
            // 176, because roundToInt rounds 97.5, 136.5 and 175.5 up.
            binding.tv10.text = (maxHeartRate * 0.5).roundToInt().toString()
            binding.tv7.text = (maxHeartRate * 0.6).roundToInt().toString()
            binding.tv5.text = (maxHeartRate * 0.7).roundToInt().toString()
            binding.tv3.text = (maxHeartRate * 0.8).roundToInt().toString()
            binding.tv1.text = (maxHeartRate * 0.9).roundToInt().toString()
        }
    }

    private var maxHeartRate: Int = 200
}
