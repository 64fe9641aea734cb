package com.branorel.smart.ui.base.view

object EcgVerticalCenterCalculator {
    //  功能：根据两个峰点的 Y 坐标计算垂直中心；若任一峰点 Y 坐标无效，则返回备用 Y 坐标
    //  参数：peak1Y - 第一个峰点的 Y 坐标；peak2Y - 第二个峰点的 Y 坐标；fallbackY - 峰点无效时使用的备用 Y 坐标
    //  返回：计算后的垂直中心 Y 坐标
    fun midpointOrFallback(peak1Y: Float, peak2Y: Float, fallbackY: Float): Float {
        // A NaN or infinite peak would poison the midpoint, so either one falls back.
        if (peak1Y.isInfinite() || peak1Y.isNaN() || peak2Y.isInfinite() || peak2Y.isNaN()) return fallbackY
        // For example, peaks at 20 and 80 give a centre of 50.
        return (peak1Y + peak2Y) / 2f
    }
}
