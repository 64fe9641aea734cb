/*
 * Fills the fragment's sport detail panel from one SportPlusDetail record. The distance row
 * appears only for some sport types, and its value is converted to kilometres or miles by the
 * user's unit setting. Duration, calories and average rate each show a placeholder when they are
 * not positive. When distance, calories and duration are all zero, every value becomes a
 * placeholder. Any exception is printed and stops the updates that follow it.
 */
package com.branorel.smart.ui.home.step.day

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import java.math.BigDecimal
import java.math.RoundingMode

class SportPlusDetailUiUpdate(private val detail: SportPlusDetail) : (RingDayStepFragment) -> Unit {
    override fun invoke(context: RingDayStepFragment) {
        context.binding.sportDetailLayout.visibility = View.VISIBLE
        try {
            // Only sport types 4, 7 and 8 show a distance; every other type hides the whole
            // distance row.
            if (detail.sportType != 4 && detail.sportType != 7 && detail.sportType != 8) {
                context.binding.distanceLayout.visibility = View.GONE
            } else {
                context.binding.distanceLayout.visibility = View.VISIBLE
                context.binding.tvDistanceUnit.visibility = View.VISIBLE
                var unit = ""
                // UserConfig.getInstance() is asserted non-null, so a null instance throws and
                // lands in the catch at the end.
                if (UserConfig.getInstance()!!.metricUnits) {
                    //公制 km mile
                    val bigDecimal = BigDecimal("${detail.distance * 1f / 1000}")
                    unit = bigDecimal.setScale(2, RoundingMode.HALF_UP).toString() + ""

                    context.binding.tvDistanceUnit.text =
                        (context.getString(R.string.qc_text_88))
                    // This assignment replaces the one just above, and the label can be set again
                    // after the value checks.
                    context.binding.tvDistanceUnit.text =
                        (context.getString(R.string.qc_text_6666010))
                    if (detail.distance > 0) {
                        context.binding.tvDistance.text =
                            (unit)
                    } else {
                        context.binding.tvDistance.text =
                            ("--")
                    }
                } else {
                    // Kilometres times 0.6213712 gives miles, so 1234 metres is about 0.767 and
                    // shows as "0.77".
                    val bigDecimal = BigDecimal("${detail.distance * 1f / 1000 * 0.6213712f}")
                    unit = bigDecimal.setScale(2, RoundingMode.HALF_UP).toString() + ""
                    if (detail.distance > 0) {
                        context.binding.tvDistance.text =
                            (unit)
                    } else {
                        context.binding.tvDistance.text =
                            ("---")
                    }
                    context.binding.tvDistanceUnit.text =
                        ("mile")
                    context.binding.tvDistanceUnit.text =
                        (context.getString(R.string.qc_text_6666011))
                }

            }
            // If any one of distance, calories or duration is positive, real figures are shown;
            // otherwise the else branch fills in placeholders.
            if (detail.distance > 0 || detail.calories > 0 || detail.duration > 0
            ) {
                if (detail.duration > 0) {
                    context.binding.tvDuration.text =
                        DateUtil.secondToStr(detail.duration)
                } else {
                    context.binding.tvDuration.text =
                        ("--:--:--")
                }
                if (detail.calories > 0) {
                    val kCalString = StringBuilder()
                    // Calories are divided by 1000 and truncated, so 2500 shows as "2".
                    kCalString.append((detail.calories / 1000).toInt())
                    context.binding.tvCalories.text =
                        kCalString.toString()
                } else {
                    context.binding.tvCalories.text =
                        ("--")
                }
                if (detail.avgRate > 0) {
                    context.binding.tvAvgRate.text =
                        ("" + detail.avgRate)
                } else {
                    context.binding.tvAvgRate.text =
                        ("--")
                }
                // Sets the final unit label, replacing whatever the distance block chose above.
                if (UserConfig.getInstance()!!.metricUnits) {
                    context.binding.tvDistanceUnit.text =
                        (context.getString(R.string.qc_text_88))
                } else {
                    context.binding.tvDistanceUnit.text =
                        (context.getString(R.string.qc_text_358))
                }
            } else {
                // With no values, the distance row is made visible again, even for sport types
                // hidden above, but its unit label stays hidden.
                context.binding.tvDistanceUnit.visibility = View.GONE
                context.binding.distanceLayout.visibility = View.VISIBLE
                context.binding.tvDistance.text =
                    "--"
                context.binding.tvDuration.text =
                    ("--:--:--")
                context.binding.tvCalories.text =
                    ("--")
                context.binding.tvAvgRate.text =
                    ("--")

                if (detail.distance > 0) {
                    if (UserConfig.getInstance()!!.metricUnits) {
                        context.binding.tvDistanceUnit.text =
                            (context.getString(R.string.qc_text_88))
                    } else {
                        context.binding.tvDistanceUnit.text =
                            (context.getString(R.string.qc_text_358))
                    }
                } else {
                    context.binding.tvDistanceUnit.visibility = View.GONE
                    if (UserConfig.getInstance()!!.metricUnits) {
                        context.binding.tvDistanceUnit.text =
                            (context.getString(R.string.qc_text_88))
                    } else {
                        context.binding.tvDistanceUnit.text =
                            (context.getString(R.string.qc_text_358))
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is only printed: views already set keep their new text and later ones
            // keep their old text.
            e.printStackTrace()
        }
    }
}
