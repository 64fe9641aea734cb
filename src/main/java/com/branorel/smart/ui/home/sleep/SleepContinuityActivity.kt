/*
 * Shows a seven-day sleep-continuity list that ends on the day passed as "startTime", with the
 * stored bedtime and wake-up targets above it. setupViews reads the extra, wires the adapter to
 * continuityBeans and writes the date range. It then does the work on a background task: it loads
 * the target, builds one bean per day by comparing that day's recorded sleep with the target, and
 * posts each bean to the main thread. The adapter shares continuityBeans, so beans must only be
 * added on the main thread, followed by a notify.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivitySleepContinuityBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.home.sleep.adapter.TargetContinuityAdapter
import com.branorel.smart.ui.home.sleep.bean.SleepTargetWithTimeBean

class SleepContinuityActivity : BaseActivity() {
    lateinit var binding: ActivitySleepContinuityBinding
    lateinit var adapter: TargetContinuityAdapter
    private val continuityBeans = mutableListOf<SleepTargetWithTimeBean>()
    /**
     * Comes from the intent extra and is used as the last day of the seven-day window.
     */
    private var startTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySleepContinuityBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun setupViews() {
        super.setupViews()
        // Bundle.getInt returns 0 when the key is missing, but the `!!` throws if the intent
        // carried no extras at all.
        startTime = intent.extras?.getInt("startTime")!!
        adapter = TargetContinuityAdapter(continuityBeans, binding.line1, binding.line2)
        binding.titleBar.title.text = getString(R.string.ring_text_mine_65)
        binding.sleepContinuityRcv.layoutManager = LinearLayoutManager(activity)
        binding.sleepContinuityRcv.adapter = adapter

        val dateUtil = DateUtil(startTime, true)
        // A copy six days earlier gives the first day, so the range spans seven days including
        // startTime's day.
        val dateUtil1 = DateUtil(startTime, true).apply { addDay(-6) }
        val dateTime1 = DisplayDateFormatter.formatDate(dateUtil1, null)
        val dateTime2 = DisplayDateFormatter.formatDate(dateUtil, null)
        // If either end formats as blank, the whole label is left empty instead of showing a half
        // range.
        binding.tv1.text = if (dateTime1.isBlank() || dateTime2.isBlank()) {
            ""
        } else {
            "$dateTime1~$dateTime2"
        }
        // The repository queries run off the main thread, so every view change below is posted
        // back with runOnUiThread.
        ktxRunOnBgSingleAnother {
            // 目标时间
            var targetEntity = UserProfileRepository.getInstance.queryTarget()
            if (targetEntity == null) {
                targetEntity = TargetEntity.deFault
            }
            val sleepStartText = ClockTimeFormatter.formatDayMinute(targetEntity.sleepStart, 6, null)
            val sleepEndText = ClockTimeFormatter.formatDayMinute(targetEntity.sleepEnd, 6, null)
            runOnUiThread {
                binding.tvSleepStart.text = sleepStartText
                binding.tvSleepEnd.text = sleepEndText
            }
            // Counting down from 6 to 0 builds the days oldest first, and each post adds them in
            // that order, so the list reads chronologically.
            for (i in 6 downTo 0) {
                val dateUtil2 = DateUtil(startTime, true).apply { addDay(-i) }
                val dateStr = DateUtil().fetchToDay(dateUtil2.day)
                val min = targetEntity.sleepStart
                val max = targetEntity.sleepEnd
                SleepTargetWithTimeBean().apply {
                    startFinish = false
                    startMin = 0
                    endFinish = false
                    endMin = 0
                    this.dateStr = dateStr
                    this.min = min
                    this.max = max
                    // When a day has no record, the bean keeps the false flags and zero values set
                    // above and still appears in the list.
                    val value = SleepDetailRepository.getInstance().queryTotalHistory(dateUtil2.y_M_D)
                    if (null != value) {
                        val zero = dateUtil2.zeroTime
                        val sleepBedTime = min * 60L
                        val sleepWakeTime = max * 60L
                        val nextDayZero = zero - 86400L; // 跨夜：起点为前一天零点
                        val normalZero = zero;           // 同日：起点为当天零点
                        // Example: min 1380 and max 420 (23:00 to 07:00) gives min > max, so
                        // todayStart = zero − 86400 + 82800 = zero − 3600, which is 23:00 the
                        // evening before. With min 60 and max 480, todayStart = zero + 3600.
                        val todayStart = if (min > max) nextDayZero + sleepBedTime else normalZero + sleepBedTime
                        val realStartTime = value.startTime
                        val realEndTime = value.endTime
                        val todayEnd = zero + sleepWakeTime;
                        // A target counts as met when sleep started no later than the target
                        // bedtime and ended no earlier than the target wake time. In the example
                        // above, todayEnd = zero + 25200.
                        startFinish = realStartTime <= todayStart
                        endFinish = realEndTime >= todayEnd
                        startMin = DateUtil(value.startTime, true).unixTimestamp.toInt()
                        endMin = DateUtil(value.endTime, true).unixTimestamp.toInt()
                        this.max = max
                        this.min = min
                        // Logs each matched bean as JSON at error level.
                        XLog.e(Gson().toJson(this))
                    }

                }.let {
                    // Beans are built on a background thread, then added and shown on the main
                    // thread.
                    runOnUiThread {
                        // Each bean gets its own post and a full notify, so the list grows one day
                        // at a time as the loop runs.
                        continuityBeans.add(it)
                        adapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }

}
