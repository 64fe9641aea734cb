/*
 * Lists one day's blood sugar readings. The day comes from the launching intent, or from the view
 * model's sync of today. The view model reads the day's hourly values in the background and posts
 * them to dayData. The observer sets the header from the posted date, refills rows and toggles the
 * empty hint. The nested adapter formats the tenths-of-mmol/L values.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityBloodSugarDataDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.bloodoxgen.bean.BloodOxyDetailBean

/**
 * Every blood sugar reading of the day given by the "timestamp" extra (seconds), as a list (mmol/L
 * and the hour); the header's sync icon asks the ring for today's (ClickDispatcher 26).
 */
class BloodSugarDataDetailActivity : BaseActivity() {

    lateinit var binding: ActivityBloodSugarDataDetailBinding

    /**
     * Created on first use in setupViews and scoped to this activity.
     */
    val viewModel: BloodSugarDataDetailViewModel by lazy {
        ViewModelProvider(this).get(BloodSugarDataDetailViewModel::class.java)
    }

    /**
     * Holds sugar readings in the blood oxygen row type: minValue and maxValue here are tenths of
     * mmol/L.
     */
    private val rows = ArrayList<BloodOxyDetailBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodSugarDataDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_detail)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // A missing extra, or a value of 0 or below, means today; a positive value is in seconds.
        val timestamp = intent.getIntExtra("timestamp", 0)
        val date = if (timestamp > 0) DateUtil(timestamp.toLong(), true) else DateUtil()
        val adapter = SugarDetailAdapter(rows)
        binding.rcvDetail.layoutManager = LinearLayoutManager(this)
        binding.rcvDetail.adapter = adapter
        viewModel.dayData.observe(this) {
            // The header follows the posted date rather than the requested one, so a sync that
            // loads today also moves the header to today.
            binding.tvDate.text = it.date.getY_M_D()
            rows.clear()
            rows.addAll(it.dataList)
            binding.tvNoData.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
        // Runs after observe is set up, so the posted day reaches the observer.
        viewModel.loadDayData(date)
    }

    /** One hour's reading: "min-max mmol/L" (one value when they are the same) and its time. */
    class SugarDetailAdapter(list: MutableList<BloodOxyDetailBean>?) :
        BaseQuickAdapter<BloodOxyDetailBean, BaseViewHolder>(R.layout.recycle_view_blood_oxygen_detail, list) {
        /**
         * Both values are divided by ten. For example, 56 and 56 show "5.6 mmol/L", while 52 and
         * 61 show "5.2-6.1 mmol/L".
         */
        override fun convert(holder: BaseViewHolder, item: BloodOxyDetailBean) {
            val value = if (item.minValue == item.maxValue) "${item.minValue / 10f}"
            else "${item.minValue / 10f}-${item.maxValue / 10f}"
            holder.setText(R.id.blood_oxygen_value, "$value mmol/L")
            holder.setText(R.id.blood_oxygen_time, ClockTimeFormatter.formatCurrentTime(DateUtil(item.timestamp, true)))
        }
    }
}
