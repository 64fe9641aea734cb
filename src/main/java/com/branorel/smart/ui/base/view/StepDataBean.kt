package com.branorel.smart.ui.base.view

/**
 * Steps, distance (m) and calories of one hour of a day; time is the hour's start in seconds of
 * the day.
 */
data class StepDataBean(
    var step: Int,
    var time: Int,
    var distance: Int,
    var calorie: Int,
)
