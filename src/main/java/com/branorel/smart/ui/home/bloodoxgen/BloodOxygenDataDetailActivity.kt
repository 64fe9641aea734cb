/*
 * Shows every blood oxygen reading of one day as a list. setupViews picks the day from the
 * launching intent, writes it into the header and asks the view model to load it in the
 * background. The view model posts the readings to dayData. The observer then copies them into
 * rows, which the adapter was built on, shows the empty hint when there are none and redraws the
 * list.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityBloodOxygenDataDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.bloodoxgen.adapter.BloodOxygenDetailAdapter
import com.branorel.smart.ui.home.bloodoxgen.bean.BloodOxyDetailBean

/**
 * Every blood oxygen reading of the day given by the "timestamp" extra (seconds), as a list.
 */
class BloodOxygenDataDetailActivity : BaseActivity() {

    lateinit var binding: ActivityBloodOxygenDataDetailBinding

    /**
     * Created on first use, which is the observe call in setupViews, and scoped to this activity.
     */
    val viewModel: BloodOxygenViewModel by lazy {
        ViewModelProvider(this).get(BloodOxygenViewModel::class.java)
    }

    /**
     * The list handed to the adapter; the observer only ever rewrites it in place.
     */
    private val rows = ArrayList<BloodOxyDetailBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodOxygenDataDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Uses binding, so it relies on onCreate having inflated it first.
     */
    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_detail)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // A missing extra, or a value of 0 or below, falls back to today; any positive value is
        // taken as seconds.
        val timestamp = intent.getIntExtra("timestamp", 0)
        val date = if (timestamp > 0) DateUtil(timestamp.toLong(), true) else DateUtil()
        // The header shows the requested day at once, before any data arrives.
        binding.tvDate.text = date.getY_M_D()
        val adapter = BloodOxygenDetailAdapter(rows)
        binding.rcvDetail.layoutManager = LinearLayoutManager(this)
        binding.rcvDetail.adapter = adapter
        viewModel.dayData.observe(this) {
            // Each posted day replaces the rows entirely, so a repeated load never duplicates
            // them.
            rows.clear()
            rows.addAll(it.dataList)
            binding.tvNoData.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
        // The observer is registered before the load, so the posted result is not missed.
        viewModel.loadDayData(date)
    }
}
