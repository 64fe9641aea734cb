/*
 * Holds a mode's lowest, highest and average temperature and its high, normal and low counts.
 */
package com.branorel.smart.ui.home.temperature

data class TemperatureModeSummary(
    val min: Float?,
    val max: Float?,
    val avg: Float?,
    val highCount: Int,
    val normalCount: Int,
    val lowCount: Int
)
