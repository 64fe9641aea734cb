/*
 * Shows one saved breathing record. It reads a record id from the launching intent, asks the view
 * model to load it, and fills the title bar and three value fields each time the observed detail
 * changes. A null detail closes the screen instead of being shown.
 */
package com.branorel.smart.ui.breath

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBreathRecordDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.breath.vm.BreathRecordDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BreathRecordDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityBreathRecordDetailBinding
    private val viewModel: BreathRecordDetailViewModel by viewModel()
    /**
     * Stays 0L when the intent has no "extra_record_id" extra, and that 0L is passed to loadRecord
     * as is.
     */
    private var recordId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)
        recordId = intent.getLongExtra("extra_record_id", 0L)

        viewModel.recordDataView.observe(this) { detail ->
            if (detail == null) {
                finish()
                return@observe
            }
            // The title comes from the entity's methodName, while the other fields use text the
            // view model has already formatted.
            binding.titleBar.title.text = detail.entity.methodName
            binding.tvAverageValue.text = detail.averageHeartText
            binding.tvDurationValue.text = detail.durationText
            binding.tvFeelingValue.text = detail.feelingText
        }

        viewModel.loadRecord(recordId)
    }
}
