package com.branorel.smart.ui.base.view

/**
 * Y 轴显示范围。
 *
 * 参数：
 * - centerValue：当前显示窗口的中心值。
 * - halfRange：从 centerValue 向上或向下延伸的范围。
 */
data class EcgYAxisRange(
    val centerValue: Float,
    val halfRange: Float,
)
