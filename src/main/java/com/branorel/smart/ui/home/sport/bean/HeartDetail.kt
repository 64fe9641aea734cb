package com.branorel.smart.ui.home.sport.bean

/**
 * A heart rate of a workout and when it was taken (unix seconds).
 */
class HeartDetail {
    var time: Long = 0
    var rate: Int = 0
}
