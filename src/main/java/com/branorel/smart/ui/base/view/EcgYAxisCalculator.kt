/*
 * Builds a symmetric axis range from peak values around a center, and maps sample values to
 * vertical pixel positions within a chart of a given height.
 */
package com.branorel.smart.ui.base.view

import kotlin.math.abs

object EcgYAxisCalculator {
    //  功能：创建 ECG Y 轴范围，基于上下峰值与中心值的距离
    //  参数：centerY - 中心值；topPeakValue - 上峰值；bottomPeakValue - 下峰值；minHalfRange - 附加的最小半范围（小于 1 时按 1 处理）
    //  返回：创建好的 ECG Y 轴范围
    //  依据：半范围 = 峰值与中心值的最大距离 + 最小半范围
    fun createRange(
        centerY: Float,
        topPeakValue: Float,
        bottomPeakValue: Float,
        minHalfRange: Float,
    ): EcgYAxisRange {
        val safeMinHalfRange = minHalfRange.coerceAtLeast(1f)
        val calculatedHalfRange = maxOf(
            abs(bottomPeakValue - centerY),
            abs(topPeakValue - centerY),
        )
        // For example, center 0, peaks 3 and −5 and a minHalfRange of 0.5 (raised to 1) give a
        // half range of 5 + 1 = 6.
        return EcgYAxisRange(centerY, calculatedHalfRange + safeMinHalfRange)
    }
    fun valueToY(value: Float, chartHeight: Float, axis: EcgYAxisRange): Float{

        // 防止除零和无效半范围
        val safeHalfRange = axis.halfRange.coerceAtLeast(1f)
        // 防止负高度或小高度
        val safeChartHeight = chartHeight.coerceAtLeast(1f)
        val centerYPos = safeChartHeight / 2f

        // The center value lands at mid-height; a value of 6 with range (0, 6) in a 200 px chart
        // gives 100 − 100 = 0, the top edge.
        return centerYPos - (value - axis.centerValue) / safeHalfRange * centerYPos

    }
}
