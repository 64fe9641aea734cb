package com.branorel.smart.ui.home.step.day

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityTodayStepBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.StepDataBean

/**
 * Today's activity, opened from the day step screen: the day's step total and the hours in which
 * the ring counted steps, each with its count, as the ring's step detail of today holds them.
 */
class TodayStepActivity : BaseActivity() {
    lateinit var binding: ActivityTodayStepBinding
    private val hourAdapter = HourAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTodayStepBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_today_activity)
        binding.rcvTodayStep.layoutManager = LinearLayoutManager(this)
        binding.rcvTodayStep.adapter = hourAdapter
        ktxRunOnBgSingle {
            val hours = StepDetailRepository.getInstance().queryStepDetail(DateUtil().y_M_D).filter { it.step > 0 }
            ktxRunOnUi { show(hours) }
        }
    }

    private fun show(hours: List<StepDataBean>) {
        binding.tvTotalSteps.text = hours.sumOf { it.step }.toString()
        binding.tvNoData.visibility = if (hours.isEmpty()) View.VISIBLE else View.GONE
        hourAdapter.setList(hours)
    }

    /** One row an hour: its start (the bean's time, seconds of the day) and its steps. */
    class HourAdapter : BaseQuickAdapter<StepDataBean, BaseViewHolder>(R.layout.recycle_view_today_step) {
        override fun convert(holder: BaseViewHolder, item: StepDataBean) {
            holder.setText(R.id.tv_hour, ClockTimeFormatter.formatDayMinute(item.time / 60))
            holder.setText(R.id.tv_step, item.step.toString())
        }
    }
}
