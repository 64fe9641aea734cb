/*
 * Shows one day's heart-rate readings in a list. setupViews reads the day from the launching
 * intent, asks the view model to load it, and binds an adapter over the view model's own
 * heartRates list. When heartRateDetailLiveData delivers, the observer refills that shared list
 * and switches between the list and the no-data view.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityAppHeartDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.heart.adapter.HeartRateDetailAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppHeartDetailActivity : BaseActivity() {

    private val viewModel by viewModel<HeartActivityViewModel>()

    private lateinit var binding: ActivityAppHeartDetailBinding
    private lateinit var adapter: HeartRateDetailAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppHeartDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // Bundle.getInt yields 0 when the key is absent, so the !! only throws when the intent
        // carries no extras at all; the Int is widened to Long for DateUtil.
        val timestamp = intent.extras?.getInt("timestamp")!!

        viewModel.queryAppHeartRateByDateDetail(DateUtil(timestamp.toLong(), true))
        // The adapter holds the same list instance that the observer refills, so its contents must
        // be changed in place rather than by assigning a new list.
        adapter = HeartRateDetailAdapter(this, viewModel.heartRates)
        adapter.setEmptyView(R.layout.recycleview_heart_empty)
        val localTitleBar = binding.titleBar
        localTitleBar.title.text = getString(R.string.qc_text_480)
        val dateStr = DisplayDateFormatter.format(DateUtil(timestamp.toLong(), true), null)
        binding.tvDataDate.text = dateStr

        localTitleBar.rightText.visibility = View.GONE
        val layoutManager = LinearLayoutManager(this)
        val rcv = binding.rcvHeartRateDetail
        rcv.layoutManager = layoutManager
        rcv.adapter = adapter

        viewModel.heartRateDetailLiveData.observe(this) {
            viewModel.heartRates.clear()
            viewModel.heartRates.addAll(it.rates)
            if (viewModel.heartRates.size == 0) {
                binding.noDataView.visibility = View.VISIBLE

                if (DateUtil(timestamp.toLong(), true).isToday()) {
                    binding.tvErrorText.visibility =
                        View.VISIBLE
                } else {
                    binding.tvErrorText.visibility = View.VISIBLE
                }
            } else {
                binding.noDataView.visibility = View.GONE
            }
            // The whole list is replaced on each delivery, so a full refresh is used instead of
            // item-range notifications.
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
