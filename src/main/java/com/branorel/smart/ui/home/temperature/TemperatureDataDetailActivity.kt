/*
 * Lists the temperature readings of one day. setupViews reads the day and the mode from the intent
 * and builds an adapter over the shared rows list. It then observes viewModel.temperatureTotal and
 * asks the ViewModel for that day through changeDate. Each result the ViewModel publishes rebuilds
 * rows in place and refreshes the adapter, so the title bar's reload for today only has to request
 * the day again.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityTemperatureDataDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.temperature.adapter.ManualTemperatureDetailAdapter
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener

/**
 * Every temperature reading of the day of the "timestamp" extra (seconds, an Int), as a list, in
 * the mode of "extra_temperature_mode"; for today the title bar's right button reads the day again
 * (DelegatingClickListener's branch 0).
 */
class TemperatureDataDetailActivity : BaseActivity() {

    val viewModel: TemperatureViewModel by viewModel()

    lateinit var binding: ActivityTemperatureDataDetailBinding
    private lateinit var adapter: ManualTemperatureDetailAdapter
    private val rows = ArrayList<AppTemperatureDetailBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemperatureDataDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        val timestamp = intent.extras?.getInt("timestamp")!!
        val date = DateUtil(timestamp.toLong(), true)
        // A missing or unknown mode name falls back to SKIN through fromString.
        val mode = TemperatureDisplayMode.fromString(intent.getStringExtra("extra_temperature_mode"))
        // The adapter keeps the same rows list that the observer clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = ManualTemperatureDetailAdapter(this, rows, mode)
        binding.titleBar.title.text =
            getString(if (mode == TemperatureDisplayMode.BODY) R.string.qc_text_93 else R.string.qc_text_801031)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvDataDate.text = DisplayDateFormatter.format(date, null)
        if (date.isToday()) {
            binding.titleBar.rightText.visibility = View.VISIBLE
            binding.titleBar.rightText.setBackgroundResource(R.mipmap.data_detail_refresh)
            binding.titleBar.rightText.setOnClickListener(DelegatingClickListener(this, 0))
        } else {
            binding.titleBar.rightText.visibility = View.GONE
        }
        binding.rcvTemperatureDetail.layoutManager = LinearLayoutManager(this)
        binding.rcvTemperatureDetail.adapter = adapter
        viewModel.temperatureTotal.observe(this) { total ->
            rows.clear()
            total.points.forEach {
                // Each reading's time is the day's zeroTime plus minute × 60 seconds; minute 90
                // lands 5400 s after the day's start.
                rows.add(AppTemperatureDetailBean(it.temperature, (total.date.zeroTime + it.minute * 60L).toInt()))
            }
            binding.noDataView.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
        // The day's year, month and day go to the ViewModel as a Calendar, and its result comes
        // back through the temperatureTotal observer above.
        viewModel.changeDate(com.haibin.calendarview.Calendar().apply {
            year = date.year
            month = date.month
            day = date.day
        })
    }
}
