/*
 * Shows the result of one finished breathing session, lets the user rate how it felt, and can
 * start the same session again. The record id from the intent goes to the view model's loadRecord.
 * When recordDataView emits, the screen copies the method, background audio and duration from the
 * record, fills in the heart rate and duration texts, and checks the stored feeling. Each feeling
 * choice updates the radio buttons and sends the value, with the record id, to updateFeeling.
 */
package com.branorel.smart.ui.breath

import android.content.Intent
import android.os.Bundle

import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBreathFinishBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.breath.vm.BreathRecordDetailViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class BreathFinishActivity : BaseActivity() {

    private lateinit var binding: ActivityBreathFinishBinding

    private val viewModel: BreathRecordDetailViewModel by viewModel()

    private var recordId = 0L

    var methodId = ""

    var backgroundAudioId = "none"

    var durationMinutes = 1

    /**
     * Keeps the one-time default write from running again when the record emits more than once.
     */
    private var feelingApplied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)

        // 0 means no record id arrived. The default feeling is then never written, though
        // loadRecord still receives 0.
        recordId = intent.getLongExtra(BreathExtras.EXTRA_RECORD_ID, 0L)
        methodId = intent.getStringExtra(BreathExtras.EXTRA_METHOD_ID).orEmpty()

        binding.titleBar.title.text = getString(R.string.breath_complete_title)

        viewModel.recordDataView.observe(this) { detail ->
            if (detail == null) {
                finish()
                return@observe
            }
            methodId = detail.entity.methodId
            backgroundAudioId = detail.entity.backgroundAudioId ?: "none"
            durationMinutes = detail.entity.durationMinutes
            binding.tvAverageValue.text = detail.averageHeartText
            binding.tvDurationValue.text = detail.durationText
            // A stored null is shown as normal. For example, a record with a null feeling checks
            // Normal and then saves 1 once.
            val shouldApplyDefault = detail.entity.subjectiveFeeling == null
            setFeelingOptions(detail.entity.subjectiveFeeling ?: 1)
            // A record without a feeling gets the normal feeling saved once
            if (shouldApplyDefault && !feelingApplied && recordId > 0) {
                feelingApplied = true
                selectFeeling(1)
            }
        }

        binding.optionNone.setOnClickListener { selectFeeling(2) }
        binding.optionNormal.setOnClickListener { selectFeeling(1) }
        binding.optionRelaxed.setOnClickListener { selectFeeling(0) }
        // Reuses the values last copied from the record. Before the record loads, these are the
        // intent's method id, "none" and 1.
        binding.btnAgain.setOnClickListener {
            startActivity(
                Intent(this, BreathTrainingActivity::class.java)
                    .putExtra(BreathExtras.EXTRA_METHOD_ID, methodId)
                    .putExtra(BreathTrainingActivity.EXTRA_AUDIO_ID, backgroundAudioId)
                    .putExtra(BreathExtras.EXTRA_DURATION_MINUTES, durationMinutes)
            )
        }

        // Runs after the observer is registered, so this screen handles the loaded record.
        viewModel.loadRecord(recordId)
    }

    // Feeling values: 0 relaxed, 1 normal, 2 none
    private fun setFeelingOptions(feeling: Int) {
        binding.radioRelaxed.isChecked = feeling == 0
        binding.radioNormal.isChecked = feeling == 1
        binding.radioNone.isChecked = feeling == 2
    }

    /**
     * Updates the radio buttons at once and writes the feeling for recordId, even when recordId is
     * 0.
     */
    fun selectFeeling(feeling: Int) {
        setFeelingOptions(feeling)
        viewModel.updateFeeling(feeling, recordId)
    }

    companion object {
        const val defaultFeeling = 0
    }
}
