package com.branorel.smart.ui.mine.feedback

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityEvaluationInfoBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * The suggestion entry of FeedbackActivity: it shows the suggestion text and opens
 * FeedbackSubmitActivity with it under the fixed suggestion type and id (88), as the feedback
 * screen's own suggestion shortcut does.
 */
class EvaluationInfoActivity : BaseActivity() {

    lateinit var binding: ActivityEvaluationInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEvaluationInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_322)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvContent.text = getString(R.string.qc_text_321)
        binding.btnSubmit.setOnClickListener {
            jumpBetweenActivities(this, Intent(this, FeedbackSubmitActivity::class.java).apply {
                putExtra("typeId", 88)
                putExtra("feedbackId", 88)
                putExtra("content", getString(R.string.qc_text_321))
            })
        }
    }
}
