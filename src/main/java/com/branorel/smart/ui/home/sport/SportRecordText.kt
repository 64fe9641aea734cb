package com.branorel.smart.ui.home.sport

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivitySportDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.home.sport.bean.SportDetail

/**
 * Reads the sport record that started at [startTime] (unix seconds, from the "start_time" extra)
 * and shows its figures: start, duration, calories, steps and the heart rate's average and
 * maximum; with [withDistance], its distance and pace too (km or miles by the unit setting).
 */
internal fun BaseActivity.showSportRecord(binding: ActivitySportDetailBinding, startTime: Long, withDistance: Boolean) {
    ktxRunOnBgSingle {
        val day = DateUtil(startTime, true)
        val record: SportDetail? = SportPlusRepository.instance.getSportDetails(day, day)
            .firstOrNull { it.startTime == startTime }
        ktxRunOnUi {
            if (record == null) return@ktxRunOnUi
            binding.tvStartTime.text = DateUtil(record.startTime, true).y_M_D_H_M
            binding.tvDuration.text = DateUtil.secondToStr(record.duration)
            binding.tvCalorie.text = "${(record.calories / 1000f).toInt()}kcal"
            binding.tvSteps.text = record.steps.toString()
            val rates = record.heartList.map { it.rate }.filter { it > 0 }
            binding.tvHeartAvg.text = if (rates.isEmpty()) "--" else (rates.sum() / rates.size).toString()
            binding.tvHeartMax.text = rates.maxOrNull()?.toString() ?: "--"
            if (withDistance && record.distance > 0f) {
                val metric = UserConfig.getInstance().metricUnits
                val meters = if (metric) 1000f else 1609.34f
                val distance = Math.round(record.distance / meters * 100) / 100f
                binding.tvDistance.text = distance.toString() + if (metric) "km" else "mile"
                binding.tvSpeed.text = DateUtil.dayMinToStrSymbol(minOf((record.duration * meters / record.distance).toInt(), 5999))
            } else {
                binding.tvDistance.text = "--"
                binding.tvSpeed.text = "--"
            }
        }
    }
}
