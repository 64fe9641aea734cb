package com.branorel.smart.ui.home.sport.bean

/**
 * A workout as the sport screens show it: kind, steps, start (unix seconds), length (seconds),
 * calories, distance and its heart rates.
 */
data class SportDetail(
    var sportType: Int,
    var steps: Int,
    var startTime: Long,
    var duration: Int,
    var calories: Float,
    var distance: Float,
    var heartList: ArrayList<HeartDetail>,
) {
    /** The record's kind from the ring (0: a plain record); a 0-distance record of kind 0 opens the calorie detail. */
    var flag: Int = 0
}
