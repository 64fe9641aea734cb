/*
 * Shows the user's AI health analysis history as a list filtered by a day/week/month tab switch.
 * On creation it subscribes to the view model's history LiveData, then builds the list and tabs.
 * It loads period 0 with a language code derived once from the device locale, and reloads on each
 * tab change. Every emitted list replaces the adapter contents; tapping a row's title or arrow
 * expands or collapses it, and tapping elsewhere opens the detail screen.
 */
package com.branorel.smart.ui.mine.ai_analysis

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityAnalysisHistoryBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.mine.ai_analysis.vm.AiHealthViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.util.Locale

class AiHealthAnalysisHistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityAnalysisHistoryBinding
    private lateinit var adapter: AiAnalysisHistoryAdapter
    private val viewModel: AiHealthViewModel by viewModel()
    /**
     * Computed on first use and then kept for the activity's life; for a default locale of
     * zh-Hant-TW, switchLanguageFull yields zh-TW.
     */
    private val languageCode: String by lazy {
        switchLanguageFull(Locale.getDefault().toLanguageTag())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAnalysisHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscribing before initView works even though the callback uses adapter, because
        // LiveData only delivers once the activity is started, after initView has assigned it.
        observer()
        initView()
    }



    private fun initView() {
        setStatusBarBackground(R.color.color_F9F9F9)
        binding.titleBar.title.text = getString(R.string.qc_ai_analysis_4)
        binding.titleBar.divider.visibility = View.GONE
        adapter = AiAnalysisHistoryAdapter()
        binding.rcyHistory.layoutManager = LinearLayoutManager(this)
        binding.rcyHistory.adapter = adapter

        binding.qsvPeriod.setRequireLoginForSecondaryTabs(false)
        val tabTitles = arrayOf(
            getString(R.string.qc_ai_day),
            getString(R.string.qc_ai_week),
            getString(R.string.qc_ai_month)
        )
        binding.qsvPeriod.setTitle(tabTitles)
        binding.qsvPeriod.updateSelection(false)

        // Loads period 0, the first title (day), up front; after this, loads come only from tab
        // selections.
        viewModel.getAiAnalysisHistory(0, languageCode)
        binding.qsvPeriod.setOnTabSelectedListener(object :
            QSwitchButtonView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                viewModel.getAiAnalysisHistory(index, languageCode)
            }

        })
        // Taps on these registered views go to the child-click listener, which toggles expansion;
        // other taps on the row reach the item-click listener.
        adapter.addChildClickViewIds(R.id.tv_title, R.id.iv_tag_arrow)

        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            toggleExpand(this, quickAdapter, view, position)
        }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            openDetail(this, quickAdapter, view, position)
        }
    }

    private fun observer() {
        viewModel.aiAnalysisHistoryListLD.observe(this) {
            // An empty list hides the list and shows the no-history image and text; a non-empty
            // list does the reverse.
            binding.rcyHistory.isVisible = it.isNotEmpty()
            binding.ivNoHistory.isVisible = it.isEmpty()
            binding.tvNoHistory.isVisible = it.isEmpty()
            adapter.setList(it)
        }
    }



    companion object {
        // 展开折叠
        @JvmStatic
        fun toggleExpand(
            binding: AiHealthAnalysisHistoryActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Only the title and arrow ids act. The flag is flipped on the activity's own adapter
            // data, and that same list is handed back to setList so the rows are rebound with the
            // new expanded state.
            when (view.id) {
                R.id.tv_title, R.id.iv_tag_arrow -> {
                    val data = binding.adapter.data[position]
                    data.isOpen = !data.isOpen
                    binding.adapter.setList(binding.adapter.data)
                }
            }
        }

        // 打开详情
        @JvmStatic
        fun openDetail(
            binding: AiHealthAnalysisHistoryActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Sends the tapped item to AiHealthAnalysisResultV2Activity under the key detail_data.
            // The when takes the first branch matching the runtime type, so a value that is both
            // Parcelable and Serializable goes in as Parcelable, and a String uses the String
            // overload before CharSequence. A value matching no branch, such as null, adds no
            // extra, and the screen opens without it.
            val data = binding.adapter.getItem(position)
            val intent = Intent(binding, AiHealthAnalysisResultV2Activity::class.java)
            for ((key, value) in listOf(Pair<String, Any?>("detail_data", data))) {
                when (value) {
                    is Int -> intent.putExtra(key, value)
                    is Byte -> intent.putExtra(key, value)
                    is Char -> intent.putExtra(key, value)
                    is Short -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                    is CharSequence -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                    is Array<*> -> intent.putExtra(key, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                    is Serializable -> intent.putExtra(key, value)
                    is BooleanArray -> intent.putExtra(key, value)
                    is ByteArray -> intent.putExtra(key, value)
                    is ShortArray -> intent.putExtra(key, value)
                    is CharArray -> intent.putExtra(key, value)
                    is IntArray -> intent.putExtra(key, value)
                    is LongArray -> intent.putExtra(key, value)
                    is FloatArray -> intent.putExtra(key, value)
                    is DoubleArray -> intent.putExtra(key, value)
                    is Bundle -> intent.putExtra(key, value)
                    is Intent -> intent.putExtra(key, value as Parcelable)
                }
            }
            binding.startActivity(intent)
        }
    }
}
