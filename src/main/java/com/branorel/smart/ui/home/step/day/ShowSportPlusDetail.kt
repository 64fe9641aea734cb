/*
 * Shows the sport detail row and fills it from one SportPlusDetail. Distance appears only for
 * sport types 4, 7 and 8, using the same rounding as BindDayStepUi. A second block checks whether
 * any distance, calories or duration exist, then writes values or placeholders and sets the unit
 * label last. Any exception is printed, and the row keeps whatever was set before it.
 */
package com.branorel.smart.ui.home.step.day

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import java.math.BigDecimal
import java.math.RoundingMode

class ShowSportPlusDetail(private val detail: SportPlusDetail) : (DayStepFragment) -> Unit {
    override fun invoke(fragment: DayStepFragment) {
        val binding = fragment.binding
        binding.sportDetailLayout.visibility = View.VISIBLE
        try {
            if (detail.sportType == 4 || detail.sportType == 7 || detail.sportType == 8) {//只有这几种运动类型显示距离
                binding.sportDistanceLayout.visibility = View.VISIBLE
                // For metric, 5678 becomes 5.678 and rounds half up to "5.68"; a distance that is
                // not positive shows "--" instead.
                if (UserConfig.getInstance()!!.isMetricUnits) {
                    val distance = BigDecimal(((detail.distance * 1f / 1000).toString() + ""))
                        .setScale(2, RoundingMode.HALF_UP)
                        .toString()
                    binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_88)
                    binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_6666010)
                    if (detail.distance > 0f) {
                        binding.sportDistanceText.text = distance
                    } else {
                        binding.sportDistanceText.text = "--"
                    }
                } else {
                    // For imperial, kilometres are scaled by 0.6213712, so 5678 gives 3.528 and
                    // then "3.53"; a distance that is not positive shows "---".
                    val distance = BigDecimal(((detail.distance * 1f / 1000 * 0.6213712f).toString() + ""))
                        .setScale(2, RoundingMode.HALF_UP)
                        .toString()
                    if (detail.distance > 0f) {
                        binding.sportDistanceText.text = distance
                    } else {
                        binding.sportDistanceText.text = "---"
                    }
                    binding.sportDistanceUnit.text = "mile"
                    binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_6666011)
                }
            } else {
                binding.sportDistanceLayout.visibility = View.GONE
            }
            // Values are written only when at least one of distance, calories or duration is
            // positive. A positive avgRate alone does not count.
            if (detail.distance > 0f || detail.calories > 0f || detail.duration > 0) {
                binding.sportDistanceUnit.visibility = View.VISIBLE
                // A positive duration goes through DateUtil.secondToStr; zero shows the fixed
                // "--:--:--" placeholder.
                if (detail.duration > 0) {
                    binding.sportDurationText.text = DateUtil.secondToStr(detail.duration)
                } else {
                    binding.sportDurationText.text = "--:--:--"
                }
                if (detail.calories > 0) {
                    // Calories are divided by 1000 and truncated, so 125600 shows 125.
                    val cals = (detail.calories / 1000).toInt()
                    binding.sportCalorieText.text = cals.toString()

                } else {
                    binding.sportCalorieText.text = "--"
                }
                // A positive average heart rate is printed as it is; zero or less shows "--".
                if (detail.avgRate > 0) {
                    binding.sportHeartRateText.text = detail.avgRate.toString()
                } else {
                    binding.sportHeartRateText.text = "--"
                }
                // This replaces the unit text written in the distance block above, so the label
                // chosen here is the one that stays.
                if (UserConfig.getInstance()!!.isMetricUnits) {
                    binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_88)
                } else {
                    binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_358)
                }
            } else {
                // With no positive distance, calories or duration, every value becomes a
                // placeholder. The distance layout is shown here even for sport types that the
                // first block hid.
                binding.sportDistanceUnit.visibility = View.GONE
                binding.sportDistanceLayout.visibility = View.VISIBLE
                binding.sportDistanceText.text = "--"
                binding.sportDurationText.text = "--:--:--"
                binding.sportCalorieText.text = "--"
                binding.sportHeartRateText.text = "--"
                if (detail.distance > 0f) {
                    if (UserConfig.getInstance()!!.isMetricUnits) {
                        binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_88)
                    } else {
                        binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_358)
                    }
                } else {
                    binding.sportDistanceUnit.visibility = View.GONE
                    if (UserConfig.getInstance()!!.isMetricUnits) {
                        binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_88)
                    } else {
                        binding.sportDistanceUnit.text = fragment.getString(R.string.qc_text_358)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
