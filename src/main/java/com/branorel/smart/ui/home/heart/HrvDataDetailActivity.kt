/*
 * Lists one day's HRV points; the day comes from the intent's timestamp extra. setupViews loads
 * the points on a background job and turns each one into a row with an absolute time. The rows are
 * swapped into the view model's heartRateList on the UI thread, and that list was handed to the
 * adapter. On today's page, the refresh button and any ManualRefreshEvent ask the view model to
 * query again. The uiLiveData result then refills the list, newest minute first. The empty view
 * follows the list's size on both paths.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityRingHrvDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.home.heart.adapter.ManualHrvDetailAdapter
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class HrvDataDetailActivity : BaseActivity() {

    val viewModel: HrvActivityViewModel by viewModel()
    lateinit var binding: ActivityRingHrvDetailBinding
    lateinit var adapter: ManualHrvDetailAdapter
    /**
     * This holds today until setupViews replaces it with the intent's day, and onMessageEvent
     * reads it to decide whether to refresh.
     */
    private var dateUtil: DateUtil = DateUtil()

    companion object {
        const val defaultIndex = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRingHrvDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only a ManualRefreshEvent on a page showing today starts a new query, so pages for other
        // days ignore it.
        if (messageEvent is ManualRefreshEvent) {
            if (dateUtil.isToday()) {
                viewModel.queryPressureByDate(dateUtil)
            }
        }
    }
    override fun setupViews() {
        super.setupViews()
        // The !! throws only when the intent has no extras; a missing timestamp key reads as 0
        // through Bundle.getInt.
        val time = intent.extras?.getInt("timestamp")!!
        dateUtil = DateUtil(time.toLong(), true)
        // Built before the background job, so the view model (Koin's lazy, unsafe across threads)
        // is made on this thread; the list the adapter shares is filled from the job's rows.
        adapter = ManualHrvDetailAdapter(this, viewModel.heartRateList)
        adapter.setEmptyView(R.layout.recycleview_heart_empty)
        // Rows are built in a local list, so the shared heartRateList is changed only on the UI
        // thread, where the adapter reads it.
        ktxRunOnBgFix {
            val list = HRVRepository.getInstance().queryHrvByDateDetailResp(dateUtil)
            val rows = ArrayList<HeartRateDetailBean>()
            XLog.d(list.size)
            // Each point's minute is its offset from the start of the day
            list.indices.forEach { i ->
                val heartRateBean = list[i]
                val detailBean = HeartRateDetailBean(
                    dateUtil.zeroTime + heartRateBean.minute * 60,
                    heartRateBean.value
                )
                rows.add(detailBean)
            }
            ktxRunOnUi {
                // The list is cleared and refilled in place rather than reassigned, so it stays
                // the same object that was passed to the adapter.
                viewModel.heartRateList.clear()
                viewModel.heartRateList.addAll(rows)
                // On an empty day the no-data view and the error text are both shown.
                if (viewModel.heartRateList.size == 0) {
                    binding.noDataView.visibility = View.VISIBLE
                    binding.tvErrorText.visibility = View.VISIBLE

                } else {
                    binding.tvErrorText.visibility = View.GONE
                    binding.noDataView.visibility = View.GONE
                }
                adapter.notifyDataSetChanged()
            }
        }
        binding.run {
            titleBar.title.text = getString(R.string.qc_text_480)
            // A second DateUtil built from the same timestamp is formatted for the date label.
            tvDataDate.text = DisplayDateFormatter.formatDate(DateUtil(time.toLong(), true), null)
            val layoutManager = LinearLayoutManager(this@HrvDataDetailActivity)
            rcvHeartRateDetail.layoutManager = layoutManager
            rcvHeartRateDetail.adapter = adapter
            // Only today's page shows the refresh button; the click listener below is set on every
            // day, but a GONE view takes no taps.
            if (dateUtil.isToday()){
                titleBar.rightText.visibility = View.VISIBLE
                titleBar.rightText.setBackgroundResource(R.mipmap.data_detail_refresh)
            }else{
                titleBar.rightText.visibility = View.GONE
            }

            titleBar.rightText.setOnClickListener {
                // The new points come back through the uiLiveData observer below, not through the
                // first load's path.
                viewModel.queryPressureByDate(dateUtil)
            }
        }
        // A refresh (the button, a manual refresh event) reads the day's points again into the list
        viewModel.uiLiveData.observe(this) { ui ->
            if (ui !is HrvActivityViewModel.HrvUI) return@observe
            viewModel.heartRateList.clear()
            // Sorting by minute descending puts the latest reading first, so minutes 30, 600 and
            // 120 become rows for 600, 120 and 30. The first load keeps the repository's order
            // instead.
            ui.data.sortedByDescending { it.minute }
                .mapTo(viewModel.heartRateList) { HeartRateDetailBean(dateUtil.zeroTime + it.minute * 60, it.value) }
            binding.noDataView.visibility = if (viewModel.heartRateList.isEmpty()) View.VISIBLE else View.GONE
            // The error text copies the no-data view's visibility, so the two match.
            binding.tvErrorText.visibility = binding.noDataView.visibility
            adapter.notifyDataSetChanged()
        }
    }
}
