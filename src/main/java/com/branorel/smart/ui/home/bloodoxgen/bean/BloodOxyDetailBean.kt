package com.branorel.smart.ui.home.bloodoxgen.bean

/**
 * One row of the blood oxygen lists: [timestamp] in seconds, the lowest and highest value (%) of
 * the reading (a manual measurement has one value, so both are the same).
 */
data class BloodOxyDetailBean(val timestamp: Long, val minValue: Int, val maxValue: Int)
