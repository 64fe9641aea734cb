package com.branorel.smart.ui.mine.ai_analysis

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityAiHealthAnalysisResultBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.aihealth.AiResultClickListener

/**
 * Shows the AI health analysis that AiHealthAnalysisActivity received (the "page_data" text),
 * scrolled to its end once laid out. The first button shares the text, the second closes the
 * page.
 */
class AiHealthAnalysisResultActivity : BaseActivity() {
    lateinit var binding: ActivityAiHealthAnalysisResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiHealthAnalysisResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_ai_text_1)
        binding.tvResult.text = intent.getStringExtra("page_data").orEmpty()
        binding.scrollResult.post { scrollContent(binding.scrollResult) }
        binding.btnPrimary.setOnClickListener(AiResultClickListener(this, 0))
        binding.btnSecondary.setOnClickListener(AiResultClickListener(this, 1))
    }

    companion object {
        /** Scrolls the analysis text to its last line. */
        @JvmStatic
        fun scrollContent(scrollView: ScrollView) {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        /** Shares the analysis text through any app that takes plain text. */
        @JvmStatic
        fun onPrimaryClick(activity: AiHealthAnalysisResultActivity, view: View) {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.binding.tvResult.text.toString())
            activity.startActivity(Intent.createChooser(send, null))
        }

        @JvmStatic
        fun onSecondaryClick(activity: AiHealthAnalysisResultActivity, view: View) {
            activity.finish()
        }
    }
}
