/*
 * Renders one day's sleep summary onto the fragment's binding from a SleepViewBean, as the
 * callback that receives each new state. REM rows are shown or hidden from the user config first.
 * A null state, a missing or empty segment list, or a non-positive total sends every label to
 * placeholders and returns early. Otherwise the bar chart gets the segments through a delayed UI
 * call, while the other views are filled at once. Durations arrive in seconds and become minutes,
 * percentages of the total, a score with grade and tier texts, and pie values.
 */
package com.branorel.smart.ui.home.sleep.day

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUiDelay
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.sleep.aigo.AlSleepUtil
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import kotlin.math.roundToInt

internal class RingDaySleepFragmentLoadDataOnce5(

    private val fragment: RingDaySleepFragment

) : (SleepViewBean?) -> Unit {
    override fun invoke(uiState: SleepViewBean?) {

        XLog.tag("SleepTTest").b("RingDaySleepFragment uiState date=${fragment.currentDate.y_M_D}, total=${uiState?.totalSleep}, start=${uiState?.startTime}, end=${uiState?.endTime}, deep=${uiState?.deepSleep}, light=${uiState?.lightSleep}, awake=${uiState?.awakeSleep}, rapid=${uiState?.rapidSleep}, dataSize=${uiState?.data?.size}")


        val binding = fragment.binding
        // Pie values in minutes: indices 0 to 2 get deep, light and awake time, and indices 3 and
        // 4 stay 0; on the empty path all five are zero.
        val graphValues = intArrayOf(0, 0, 0, 0, 0)
        val userConfig = UserConfig.instance!!
        // Runs before the empty check, so the REM rows follow the config whether or not any data
        // exists.
        if (userConfig.supportRem) {
            binding.remLayout.visibility = VISIBLE
            binding.remBarLayout.visibility = VISIBLE
        } else {
            binding.remLayout.visibility = GONE
            binding.remBarLayout.visibility = GONE
        }


        val listData = uiState?.data
        val empty = binding.emptyView

        val barChart = binding.sleepBarChart
        val pieView = binding.sleepPieView

        val awakeImage = binding.awakeProgressBar
        val tvWakePercent = binding.tvAwakePercent
        val tvWakeTime = binding.tvAwakeTime

        val sleepStaticsView = binding.sleepAnalysisView
        val tvScorePercent = binding.tvScorePercent
        val tvGradeNote = binding.tvSleepGrade
        val deepView = binding.deepProgressBar
        val lightView = binding.lightProgressBar

        val timeView = binding.fallAsleepProgressBar
        val tvStartTime = binding.tvFallAsleepTime
        val tvTotalSleepTime = binding.tvActualSleepTime

        val tvRemPercent = binding.tvRemPercent
        val remImage = binding.remProgressBar
        val tvDeepPercent = binding.tvDeepPercent
        val tvLightPercent = binding.tvLightPercent
        val tvRemTime = binding.tvRemTime
        val tvDeepTime = binding.tvDeepTime
        val tvLightTime = binding.tvLightTime

        // Any of these four conditions means nothing can be drawn from segments, so the branch
        // resets every view and returns.
        if (uiState == null || listData == null || listData.isEmpty() || uiState.totalSleep <= 0) {
            // A positive total with no segments keeps the chart visible and the empty view hidden,
            // and a delayed call clears the chart using the state's own start and end times.
            if (uiState != null && uiState.totalSleep > 0) {
                // Bar chart data is filled in after a short delay
                binding.ktxRunOnUiDelay(100) {
                    sleepBarChart.setSleepData(ArrayList(), uiState.startTime, uiState.endTime)
                }
                pieView.setValuesFromArray(graphValues)
                barChart.visibility = VISIBLE
                empty.visibility = GONE
            }
            pieView.setValuesFromArray(graphValues)
            barChart.setSleepData(
                ArrayList(),
                1612886400, 1612886400
            )
            binding.tvSleepDuration.text = "--"
            // The chart is hidden and the empty view shown only when there is no state or no sleep
            // at all; the positive-total case above keeps its visibility.
            if (uiState == null || uiState.totalSleep <= 0) {
                barChart.visibility = INVISIBLE
                empty.visibility = VISIBLE
            }
            sleepStaticsView.titleValue = "--"
            sleepStaticsView.value2 = "--"
            binding.deepAnalysisView.titleValue = "--"
            binding.lightAnalysisView.titleValue = "--"
            binding.awakeAnalysisView.titleValue = "--"
            binding.tvSleepAdvice.text = ""
            binding.tvSleepStatus.text = ""
            binding.tvSleepQuality.text = "--"
            sleepStaticsView.setStatusNull("")
            binding.awakeAnalysisView.setStatusNull("")
            binding.deepAnalysisView.setStatusNull("")
            binding.lightAnalysisView.setStatusNull("")

            binding.tvSleepComment.text = ""

            binding.tvDeepSummary.text = "--"
            binding.tvLightSummary.text = "--"
            binding.tvAwakeSummary.text = "--"
            tvScorePercent.text = "--"
            tvGradeNote.text = "--"
            tvTotalSleepTime.text = String.format(fragment.getString(R.string.qc_text_8078), "--")
            tvStartTime.text = String.format(fragment.getString(R.string.qc_text_8078), "--")
            binding.tvTargetPercent.text = String.format(fragment.getString(R.string.qc_text_8054), "--")
            binding.targetProgressBar.progress = 0

            timeView.progress = 0
            // Progress bars rest at 5 rather than 0, the same floor used for awake progress when
            // data exists.
            awakeImage.progress = 5
            lightView.progress = 5
            deepView.progress = 5
            remImage.progress = 5

            tvWakeTime.text = "--"
            tvWakePercent.text = ""

            tvLightTime.text = "--"
            tvRemTime.text = "--"
            tvLightPercent.text = ""
            tvRemPercent.text = ""

            tvDeepTime.text = "--"
            tvDeepPercent.text = ""

            binding.tvActualSleepHour.text = "--"
            binding.tvActualSleepMinute.text = "--"
            binding.sleepScoreProgress.progress = 0f
            binding.tvSleepScore.text = "--"
            tvScorePercent.text = "--"
            tvGradeNote.text = "--"
            return
        }

        // Bar chart data is filled in after a short delay
        binding.ktxRunOnUiDelay(100) {
            sleepBarChart.setSleepData(uiState.data, uiState.startTime, uiState.endTime)
        }
        XLog.e(Gson().toJson(uiState))

        // Splits total seconds, awake time included, into hours and minutes: 27000 s gives "7",
        // and 27000 / 60 = 450, 450 % 60 = 30, gives "30".
        sleepStaticsView.titleValue = (uiState.totalSleep / 60 / 60).toString()
        sleepStaticsView.value2 = ((uiState.totalSleep / 60) % 60).toString()

        val deepSleep = uiState.deepSleep
        val sleepTime = uiState.totalSleep.toFloat()
        val awakeSleep = uiState.awakeSleep
        val lightSleep = uiState.lightSleep
        // Each stage as a percentage of total seconds, awake time included; for example, 5400 s of
        // deep sleep out of 27000 s gives 20.0.
        val deepProgress = deepSleep * 100 * 1.0f / sleepTime
        val awakePercent = awakeSleep * 100 * 1.0f / sleepTime
        val lightPercent = lightSleep * 100 * 1.0f / sleepTime
        val sleepRem = uiState.rapidSleep * 100 * 1.0f / sleepTime
        var sleepScore = AlSleepUtil.calculateScore(uiState.totalSleep, uiState.deepSleep, uiState.lightSleep)

        val awakeMin = awakeSleep / 60
        // Integer division drops awake time under 60 s, which then shows "--" and no percent.
        if (awakeMin == 0) {
            tvWakeTime.text = "--"
            tvWakePercent.text = ""
        } else {
            tvWakeTime.text = fragment.formatDuration(awakeMin)
            // The awake percent is what is left after the other three rounded percents, so the
            // four labels always sum to 100; deep 20, light 55 and REM 18 leave 7.
            val wakePercent = 100 - (deepProgress.roundToInt()) - (lightPercent.roundToInt()) - (sleepRem.roundToInt())

            tvWakePercent.text = "${wakePercent}%"
        }

        tvLightTime.text = fragment.formatDuration(lightSleep / 60)
        tvDeepTime.text = fragment.formatDuration(deepSleep / 60)
        tvRemTime.text = fragment.formatDuration(uiState.rapidSleep / 60)

        tvLightPercent.text = "${lightPercent.roundToInt()}%"
        tvDeepPercent.text = "${deepProgress.roundToInt()}%"
        tvRemPercent.text = "${sleepRem.roundToInt()}%"

        // Actual sleep excludes awake time: (27000 − 1800) / 60 = 420 minutes.
        tvTotalSleepTime.text = fragment.formatDuration((uiState.totalSleep - uiState.awakeSleep) / 60)

        // Length of the first segment in minutes, wrapped into 0 to 19 by the modulo: a 1500 s
        // segment gives 25 % 20 = 5.
        var startMinute = (listData[0].endTime - listData[0].startTime).toInt() / 60 % 20

        // 如果睡眠时长大于0，但显示0小时0分钟，则显示为20分钟
        if (uiState.totalSleep > 0 && startMinute == 0) {
            startMinute = 20
        }
        tvStartTime.text = fragment.formatDuration(startMinute)
        // Progress is startMinute out of 20, so 5 gives 25 and the substituted 20 gives 100.
        timeView.progress = (startMinute * 100) / 20



        // 如果睡醒比例为0，则显示5，否则显示实际百分比
        if (awakePercent <= 0) {
            awakeImage.progress = 5
        } else {
            awakeImage.progress = awakePercent.roundToInt()
        }

        lightView.progress = lightPercent.roundToInt()
        deepView.progress = deepProgress.roundToInt()
        remImage.progress = sleepRem.roundToInt()


        // Total sleep in minutes against 480 minutes: 27000 s is 450 min, and 450 * 100 / 480 =
        // 93.75 rounds to 94; totals above 480 minutes give more than 100.
        val p = (uiState.totalSleep.toFloat() / 60 * 100 / 480).roundToInt()

        binding.targetProgressBar.progress = p

        binding.tvActualSleepHour.text = ((uiState.totalSleep - uiState.awakeSleep) / 60 / 60).toString()
        binding.tvActualSleepMinute.text = (((uiState.totalSleep - uiState.awakeSleep) / 60) % 60).toString()

        binding.tvSleepScore.text = sleepScore.toString()
        binding.sleepScoreProgress.progress = sleepScore.toFloat()


        // Grade bands: below 60, 60 to 74, 75 to 89, and 90 or more each pick a different string
        // resource.
        if (sleepScore < 60) {
            tvGradeNote.text = fragment.getString(R.string.qc_text_8016)
        } else if (60 <= sleepScore && sleepScore < 75) {
            tvGradeNote.text = fragment.getString(R.string.qc_text_8015)
        } else if (75 <= sleepScore && sleepScore < 90) {
            tvGradeNote.text = fragment.getString(R.string.qc_text_8014)
        } else {
            tvGradeNote.text = fragment.getString(R.string.qc_text_8013)
        }



        // A second, finer band table maps the score to a fixed percentage text; a score of 82
        // falls in 80 to 84 and shows "90%".
        var okPercent: String? = null
        if (sleepScore < 60) {
            okPercent = "80%"
        } else if (60 <= sleepScore && sleepScore < 70) {
            okPercent = "82%"
        } else if (70 <= sleepScore && sleepScore < 80) {
            okPercent = "85%"
        } else if (80 <= sleepScore && sleepScore < 85) {
            okPercent = "90%"
        } else if (85 <= sleepScore && sleepScore < 90) {
            okPercent = "95%"
        } else if (90 <= sleepScore && sleepScore < 95) {
            okPercent = "99%"
        } else {
            okPercent = "100%"
        }
        tvScorePercent.text = okPercent
        // REM time is left out of the pie, which gets only deep, light and awake minutes.
        graphValues[0] = (uiState.deepSleep / 60)
        graphValues[1] = (uiState.lightSleep / 60)
        graphValues[2] = (uiState.awakeSleep / 60)

        pieView.setValuesFromArray(graphValues)

        barChart.visibility = VISIBLE
        empty.visibility = GONE
    }
}
