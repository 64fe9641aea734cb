/*
 * Lists feedback topics in three groups and opens a detail screen for the chosen group. setupViews
 * maps the device locale to a language code, starts the download of the lists through the view
 * model, and binds one adapter per group to the view model's lists. When the view model reports
 * success, each adapter is pointed at its current list and redrawn. A one-time network check
 * decides whether networkLayout is shown.
 */
package com.branorel.smart.ui.mine.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityFeedbackBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.mine.feedback.adapter.FeedbackAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding

    /**
     * Supplied by Koin and scoped to this activity, so its lists outlive configuration changes.
     */
    private val viewModel by viewModel<FeedbackViewModel>()

    private lateinit var featureAdapter: FeedbackAdapter
    private lateinit var firmwareAdapter: FeedbackAdapter
    private lateinit var hardwareAdapter: FeedbackAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    // The adapters' data setter is internal to the adapter library
    @Suppress("INVISIBLE_SETTER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun setupViews() {
        super.setupViews()

        binding.titleBar.title.text = getString(R.string.qc_text_322)

        binding.feedbackSuggest.setOnClickListener {
            jumpBetweenActivities(this, Intent(this, EvaluationInfoActivity::class.java))
        }

        val dftLanguage = Locale.getDefault().language
        XLog.e(dftLanguage)

        // Only the start of the language code is checked. Chinese maps to "cn" rather than "zh",
        // and any language not listed, such as "pt", falls back to "en".
        val language = when {
            dftLanguage.startsWith("zh") -> "cn"
            dftLanguage.startsWith("fr") -> "fr"
            dftLanguage.startsWith("de") -> "de"
            dftLanguage.startsWith("es") -> "es"
            dftLanguage.startsWith("en") -> "en"
            dftLanguage.startsWith("ja") -> "ja"
            dftLanguage.startsWith("cs") -> "cs"
            dftLanguage.startsWith("sk") -> "sk"
            dftLanguage.startsWith("hu") -> "hu"
            else -> "en"
        }

        // Runs in lifecycleScope, so the download is cancelled when the activity is destroyed. The
        // adapters below are built before it finishes, from whatever the lists hold at that
        // moment, which may be nothing.
        lifecycleScope.launch { viewModel.downloadListFromServer(language) }

        featureAdapter = FeedbackAdapter(this, viewModel.typeOneEntities)
        binding.rcvFeatures.layoutManager = LinearLayoutManager(this)
        binding.rcvFeatures.adapter = featureAdapter
        featureAdapter.notifyDataSetChanged()

        firmwareAdapter = FeedbackAdapter(this, viewModel.typeTwoEntities)
        binding.rcvFw.layoutManager = LinearLayoutManager(this)
        binding.rcvFw.adapter = firmwareAdapter
        firmwareAdapter.notifyDataSetChanged()

        hardwareAdapter = FeedbackAdapter(this, viewModel.typeThreeEntities)
        binding.rcvHw.layoutManager = LinearLayoutManager(this)
        binding.rcvHw.adapter = hardwareAdapter
        hardwareAdapter.notifyDataSetChanged()

        // LiveData delivers its latest value to a newly active observer, so a result that arrives
        // before this line runs is not lost. Reassigning data picks up list objects the view model
        // may have replaced. Failed or other UI states leave the lists as they are.
        viewModel.uiLiveData.observe(this) { ui ->
            if (ui is FeedbackViewModel.FeedBackUI && ui.success) {
                featureAdapter.data = viewModel.typeOneEntities
                firmwareAdapter.data = viewModel.typeTwoEntities
                hardwareAdapter.data = viewModel.typeThreeEntities
                featureAdapter.notifyDataSetChanged()
                firmwareAdapter.notifyDataSetChanged()
                hardwareAdapter.notifyDataSetChanged()
            }
        }

        // The clicked position is ignored: every item in a group opens the same detail screen with
        // that group's type_id, which is 0 here, 1 for firmware and 2 for hardware.
        featureAdapter.setOnItemClickListener { _, _, _ ->
            jumpBetweenActivities(
                this@FeedbackActivity,
                Intent(this@FeedbackActivity, FeedbackInfoActivity::class.java).apply {
                    putExtra("type_id", DEFAULT_VALUE)
                })
        }

        firmwareAdapter.setOnItemClickListener { _, _, _ ->
            jumpBetweenActivities(
                this@FeedbackActivity,
                Intent(this@FeedbackActivity, FeedbackInfoActivity::class.java).apply {
                    putExtra("type_id", 1)
                })
        }

        hardwareAdapter.setOnItemClickListener { _, _, _ ->
            jumpBetweenActivities(
                this@FeedbackActivity,
                Intent(this@FeedbackActivity, FeedbackInfoActivity::class.java).apply {
                    putExtra("type_id", 2)
                })
        }

        // Runs once during setup, so later changes in connectivity do not update the toast or
        // networkLayout.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.qc_text_223), Toast.LENGTH_SHORT)
            binding.networkLayout.visibility = View.GONE
        } else {
            binding.networkLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The type_id sent for the features group.
         */
        const val DEFAULT_VALUE = 0
    }
}
