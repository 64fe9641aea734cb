/*
 * Binds the latest stress reading from LastPressureItem's flow into the home card views, drawing
 * them again on every emission. A value of 0 switches to the empty layout. Any other value sets
 * the ring progress and a background and comment chosen by band. The day's range and average are
 * worked out from the readings in it.data.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.healthy.bean.LastPressureItem
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/**
 * 更新压力视图。
 */
suspend fun CoroutineScope.updatePressureView(
    item: LastPressureItem,
    date: TextView,
    value: TextView,
    noData: ConstraintLayout,
    showView: ConstraintLayout,
    progressBar: RingCircleProgressView,
    tvComment: TextView,
    dayRange: TextView,
    avgPressure: TextView
) {
    item.queryLastPressure().collect {
        ktxRunOnUi {
            // Zero counts as no reading, so the date shows today and only value is reset; dayRange
            // and avgPressure keep whatever they showed before.
            if (it.value == 0) {
                // 无压力数据
                date.text = DisplayDateFormatter.formatDate(DateUtil(), null)
                value.text = "--"
                noData.show()
                showView.hide()
            } else {
                date.text = DisplayDateFormatter.formatDateString(it.dateStr)
                val pValue = it.value
                value.text = pValue.toString()
                val maxValue = 100
                // The scale is 0–100, so the progress equals the reading; for example, 45 gives
                // 45f.
                progressBar.progress = maxValue * pValue.toFloat() / 100
                // The bands are below 30, 30–59, 60–79, and 80 and up; 60–79 and 80 and up share
                // ring_pressure_bg_1 but show different comment text.
                when {
                    pValue < 30 -> {
                        showView.setBackgroundResource(R.mipmap.ring_pressure_bg_3)
                        tvComment.text = getStringRes(R.string.qc_text_8021)
                    }

                    pValue in 30 until 60 -> {
                        showView.setBackgroundResource(R.mipmap.ring_pressure_bg_2)
                        tvComment.text = getStringRes(R.string.qc_text_8020)
                    }

                    pValue in 60 until 80 -> {
                        showView.setBackgroundResource(R.mipmap.ring_pressure_bg_1)
                        tvComment.text = getStringRes(R.string.qc_text_6666564)
                    }

                    else -> {
                        showView.setBackgroundResource(R.mipmap.ring_pressure_bg_1)
                        tvComment.text = getStringRes(R.string.qc_text_8019)
                    }
                }
                noData.hide()
                showView.show()
                // 每日均值，无数据显示'--',有数据对应的范围显示
                val pressureDataBeans = it.data
                if (pressureDataBeans != null) {
                    var totalHeartRate = 0
                    var count = 0
                    var maxHeartRate = 0
                    // The minimum starts at the 100 ceiling, and only readings from 1 up to just
                    // below the current minimum replace it, so zeros never become the minimum.
                    var minHeartRate = maxValue
                    // For example, readings 0, 40 and 55 give a count of 2 and a total of 95, so
                    // the range is "40-55" and the average is 95 / 2 = 47.5, rounded to 48.
                    for (heartBean in pressureDataBeans) {
                        val heartRate = heartBean.value
                        if (heartRate > 0) {
                            count++
                            totalHeartRate += heartRate
                        }
                        if (heartRate in 1 until minHeartRate) {
                            minHeartRate = heartRate
                        }
                        if (heartRate > maxHeartRate) {
                            maxHeartRate = heartRate
                        }
                    }

                    // A positive maximum means at least one reading was positive, so this branch
                    // and the count check below always agree.
                    if (maxHeartRate > 0) {
                        dayRange.text = "$minHeartRate-$maxHeartRate"
                    } else {
                        dayRange.text = "--"
                        avgPressure.text = "--"
                    }

                    if (count > 0) {
                        val divide = 1.0F * totalHeartRate / count
                        val round: Int = divide.roundToInt()
                        avgPressure.text = round.toString()
                    } else {
                        avgPressure.text = "--"
                    }
                } else {
                    dayRange.text = "--"
                    avgPressure.text = "--"
                }
            }
        }
    }
}
