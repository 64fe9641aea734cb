/*
 * Shows one day's ring heart rate readings as a list. setupViews turns the "timestamp" extra into
 * a day, asks HeartActivityViewModel for that day's readings and binds an adapter to the view
 * model's heartRates list. The readings arrive through heartRateDetailLiveData, whose observer
 * refills that shared list in place, switches the no-data views and redraws the list.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityHeartRateDataDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.heart.adapter.HeartRateDetailAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every heart rate the ring took on the day of the "timestamp" extra (seconds, an Int), as a
 * list; for today the title bar's right button reads the ring again (the tap of
 * DelegatingClickListener's branch 3, set once that dispatcher is in the build).
 */
class HeartRateDataDetailActivity : BaseActivity() {

    val viewModel by viewModel<HeartActivityViewModel>()

    lateinit var binding: ActivityHeartRateDataDetailBinding
    private lateinit var adapter: HeartRateDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartRateDataDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // getInt gives 0 when the key is missing; the !! needs only the extras bundle itself to be
        // present.
        val timestamp = intent.extras?.getInt("timestamp")!!
        val date = DateUtil(timestamp.toLong(), true)
        // The query is sent before the observer below is registered. LiveData hands its latest
        // value to an observer once it becomes active, so a result posted early is still shown.
        viewModel.queryHeartRateByDateDetail(date)
        // The adapter keeps the view model's own list, so the observer must change that list in
        // place rather than swap in a new one.
        adapter = HeartRateDetailAdapter(this, viewModel.heartRates)
        binding.titleBar.title.text = getString(R.string.qc_text_480)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvDataDate.text = DisplayDateFormatter.format(date, null)
        // The refresh button is shown only for today, since the view model's refresh reads today's
        // readings from the ring.
        if (date.isToday()) {
            binding.titleBar.rightText.visibility = View.VISIBLE
            binding.titleBar.rightText.setBackgroundResource(R.mipmap.data_detail_refresh)
        } else {
            binding.titleBar.rightText.visibility = View.GONE
        }
        binding.rcvHeartRateDetail.layoutManager = LinearLayoutManager(this)
        binding.rcvHeartRateDetail.adapter = adapter
        viewModel.heartRateDetailLiveData.observe(this) {
            // Clearing first keeps a second delivery, such as one after refresh, from adding the
            // same readings twice.
            viewModel.heartRates.clear()
            viewModel.heartRates.addAll(it.rates)
            // A day with no readings shows the no-data image and text instead of rows.
            if (viewModel.heartRates.isEmpty()) {
                binding.noDataView.visibility = View.VISIBLE
                binding.tvErrorText.visibility = View.VISIBLE
            } else {
                binding.noDataView.visibility = View.GONE
                binding.tvErrorText.visibility = View.GONE
            }
            // The whole list was replaced, so every row is redrawn.
            adapter.notifyDataSetChanged()
        }
    }
}
