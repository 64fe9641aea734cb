/*
 * Lists one day's hand-taken HRV measurements. setupViews turns the "timestamp" extra into a day
 * and reads that day's manual HRV records for the remembered device address on a background
 * thread. Back on the UI thread, it copies them into the view model's heartRateList, which the
 * adapter shares. No LiveData is involved, so the list is filled once for each setupViews call.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityRingHrvDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.home.heart.adapter.ManualHrvDetailAdapter
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The HRV measurements taken in the app (by hand) on the day given by the "timestamp" extra
 * (seconds), the latest first; HrvClickHandler's branch 3 opens it.
 */
class HrvAPPDataDetailActivity : BaseActivity() {

    val viewModel: HrvActivityViewModel by viewModel()
    lateinit var binding: ActivityRingHrvDetailBinding
    lateinit var adapter: ManualHrvDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRingHrvDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // A missing extra gives 0, which is still turned into a day and queried.
        val dateUtil = DateUtil(intent.getIntExtra("timestamp", 0).toLong(), true)
        // The adapter shares heartRateList, so the list is filled in place below.
        adapter = ManualHrvDetailAdapter(this, viewModel.heartRateList)
        binding.titleBar.title.text = getString(R.string.qc_text_480)
        // This screen has no right-hand button; it only reads stored records.
        binding.titleBar.rightText.visibility = View.GONE
        binding.tvDataDate.text = DisplayDateFormatter.formatDate(dateUtil, null)
        binding.rcvHeartRateDetail.layoutManager = LinearLayoutManager(this)
        binding.rcvHeartRateDetail.adapter = adapter
        // The query runs off the main thread. The views and the shared list are changed only
        // inside ktxRunOnUi.
        ktxRunOnBgFix {
            val list = HRVRepository.getInstance()
                .queryManualByDate(UserConfig.getInstance().deviceAddressNoClear, dateUtil.y_M_D)
            ktxRunOnUi {
                // Clearing first keeps a repeated run from listing the same records twice.
                viewModel.heartRateList.clear()
                // Each record becomes a HeartRateDetailBean: its Int timestamp is widened to Long
                // and its hrv is used as the value.
                list.forEach { viewModel.heartRateList.add(HeartRateDetailBean(it.timestamp.toLong(), it.hrv)) }
                // An empty result shows the no-data image and text in place of rows.
                val empty = viewModel.heartRateList.isEmpty()
                binding.noDataView.visibility = if (empty) View.VISIBLE else View.GONE
                binding.tvErrorText.visibility = if (empty) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }
        }
    }
}
