/*
 * Renders each SleepViewBean emitted into it onto the home sleep card. Each emission is logged
 * first, and then all view work runs inside scope.ktxRunOnUi. A positive totalSleep fills in the
 * duration, the score from AlSleepUtil.calculateScore with its band background and comment, the
 * ring progress and the stage chart. Zero or less shows dashes and the empty layout with today's
 * date. Durations in the bean are treated as seconds: divided by 60 for minutes and by 3600 for
 * hours.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.QSleepHomeNewBarView
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.sleep.aigo.AlSleepUtil
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the views it writes and the scope used to run those writes from emit.
 */
class SleepFlowCollector(
    private val scope: CoroutineScope,
    private val date: TextView,
    private val hour: TextView,
    private val min: TextView,
    private val tvScore: TextView,
    private val showData: ConstraintLayout,
    private val tvComment: TextView,
    private val progressBar: RingCircleProgressView,
    private val chart: QSleepHomeNewBarView,
    private val noData: ConstraintLayout
) : FlowCollector<SleepViewBean> {

    override suspend fun emit(value: SleepViewBean) {
        XLog.tag("SleepTTest").d(
            "HomeSleep updateSleepView collect total=" + value.totalSleep +
                    ", start=" + value.startTime +
                    ", end=" + value.endTime +
                    ", deep=" + value.deepSleep +
                    ", light=" + value.lightSleep +
                    ", awake=" + value.awakeSleep +
                    ", rapid=" + value.rapidSleep +
                    ", dataSize=" + value.data.size

        )
        scope.ktxRunOnUi {
            if (value.totalSleep > 0) {
                XLog.tag("SleepTTest").d("HomeSleep updateSleepView show data")
                // The date shown comes from endTime, the wake-up time, rather than from the
                // current day.
                date.text = com.branorel.smart.base.utils.DisplayDateFormatter.formatDate(
                    DateUtil(
                        value.endTime,
                        true
                    ),
                    null
                )
                // 计算睡眠的值,先取出时间
                val hours = value.totalSleep / 60 / 60
                // For example, totalSleep of 27000 s gives 7 hours, padded to "07", and 27000 / 60
                // % 60 = 30 minutes.
                val hourStr =
                    if (hours < 10) "0$hours" else hours.toString()
                hour.text = hourStr
                val minute = value.totalSleep / 60 % 60
                val minuteStr =
                    if (minute < 10) "0$minute" else minute.toString()
                min.text = minuteStr
                // 计算睡眠分值
                val sleepScore = AlSleepUtil.calculateScore(
                    value.totalSleep,
                    value.deepSleep,
                    value.lightSleep
                )
                tvScore.text = "$sleepScore"
                // The score bands are below 60, 60–74, 75–89, and 90 and up, each with its own
                // background and comment.
                when {
                    sleepScore < 60 -> {
                        showData.setBackgroundResource(R.mipmap.ring_sleep_bg_3)
                        tvComment.text = getStringRes(R.string.qc_text_8016)
                    }

                    sleepScore in 60 until 75 -> {
                        showData.setBackgroundResource(R.mipmap.ring_sleep_bg_2)
                        tvComment.text = getStringRes(R.string.qc_text_8015)
                    }

                    sleepScore in 75 until 90 -> {
                        showData.setBackgroundResource(R.mipmap.ring_sleep_bg_1)
                        tvComment.text = getStringRes(R.string.qc_text_8014)
                    }

                    else -> {
                        showData.setBackgroundResource(R.mipmap.ring_sleep_bg_0)
                        tvComment.text = getStringRes(R.string.qc_text_8013)
                    }
                }
                // The ring scale is 0–100, so the progress equals the score; for example, 82 gives
                // 82f.
                progressBar.progress = sleepScore * 100F / 100
                // 计算各睡眠阶段占比
                val totalMinute = (value.totalSleep / 60).coerceAtLeast(1)// 总睡眠时长
                val deepMinute = value.deepSleep / 60// 深睡时间
                val lightMinute = value.lightSleep / 60// 浅睡时间
                val awakeMinute = value.awakeSleep / 60// 清醒时间
                val remMinute = value.rapidSleep / 60// 眼动时间
                val endTime = value.endTime// 醒来时间
                val sleepDataBean = QSleepHomeNewBarView.SleepDataBean()
                // Each ratio is a fraction of the total in whole minutes; for example, 5400 s of
                // deep sleep over 450 minutes gives 90 / 450 = 0.2. Integer division drops
                // leftover seconds, so the four ratios need not add up to 1.
                sleepDataBean.deepRatio = deepMinute * 1F / totalMinute
                sleepDataBean.lightRatio = lightMinute * 1F / totalMinute
                sleepDataBean.awakeRatio = awakeMinute * 1F / totalMinute
                sleepDataBean.remRatio = remMinute * 1F / totalMinute
                // Start and end times are narrowed with toInt before they are passed to the chart
                // along with the ratios.
                chart.setSleepData(sleepDataBean, value.startTime.toInt(), endTime.toInt())
                noData.hide()
                showData.show()
            } else {
                // A non-positive total blanks only the hour and minute; the score, comment and
                // chart keep their old values but are hidden along with showData.
                XLog.tag("SleepTTest").d("HomeSleep updateSleepView show no data")
                date.text = com.branorel.smart.base.utils.DisplayDateFormatter.formatDate(DateUtil(), null)
                hour.text = "--"
                min.text = "--"
                noData.show()
                showData.hide()
            }
        }
    }

}
