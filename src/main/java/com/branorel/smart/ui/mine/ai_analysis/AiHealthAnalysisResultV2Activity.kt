package com.branorel.smart.ui.mine.ai_analysis

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityAiHealthAnalysisResultV2Binding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import com.branorel.smart.ui.mine.ai_analysis.vm.AiHealthViewModel
import com.realsil.sdk.bbpro.aihealth.AiResultV2ClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The AI health analysis from the Mine tab. Opened with a stored analysis ("detail_data", from the
 * history) it shows that one; otherwise it asks the server to analyse today's health data, stores
 * the answer and shows it. Without data, or when the server fails, it says so and closes. Its
 * buttons open the history of stored analyses, share the text and close the page.
 */
class AiHealthAnalysisResultV2Activity : BaseActivity() {
    lateinit var binding: ActivityAiHealthAnalysisResultV2Binding
    private val viewModel by viewModel<AiHealthViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiHealthAnalysisResultV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.analysisV2LD.observe(this) { show(it) }
        viewModel.analysisFailLD.observe(this) {
            showToast(getString(R.string.qc_ai_text_3), 0)
            finish()
        }
        viewModel.noTargetDataLD.observe(this) {
            showToast(getString(R.string.qc_ai_text_9), 0)
            finish()
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_ai_text_1)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.btnHistory.setOnClickListener(AiResultV2ClickListener(this, 0))
        binding.btnPrimary.setOnClickListener(AiResultV2ClickListener(this, 1))
        binding.btnSecondary.setOnClickListener(AiResultV2ClickListener(this, 2))
        val detail = intent.getParcelableExtra<AiAnalyzeEntity>("detail_data")
        if (detail != null) {
            show(detail)
        } else {
            viewModel.getAiAnalysisV2(0, switchLanguageFull(Locale.getDefault().toLanguageTag()))
        }
    }

    private fun show(analysis: AiAnalyzeEntity) {
        binding.tvScore.text = getString(R.string.ai_score, analysis.score)
        binding.tvResult.text = analysis.content
    }

    companion object {
        /** The stored analyses, by period. */
        @JvmStatic
        fun onHistoryClick(activity: AiHealthAnalysisResultV2Activity, view: View) {
            activity.startActivity(Intent(activity, AiHealthAnalysisHistoryActivity::class.java))
        }

        /** Shares the analysis text through any app that takes plain text. */
        @JvmStatic
        fun onPrimaryClick(activity: AiHealthAnalysisResultV2Activity, view: View) {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.binding.tvResult.text.toString())
            activity.startActivity(Intent.createChooser(send, null))
        }

        @JvmStatic
        fun onSecondaryClick(activity: AiHealthAnalysisResultV2Activity, view: View) {
            activity.finish()
        }
    }
}
