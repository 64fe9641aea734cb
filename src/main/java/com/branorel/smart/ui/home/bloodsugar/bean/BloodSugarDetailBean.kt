package com.branorel.smart.ui.home.bloodsugar.bean

/**
 * 血糖离散点数据。
 */
data class BloodSugarDetailBean (
    val minValue: Float,
    val maxValue: Float,
    val seconds: Int
)
