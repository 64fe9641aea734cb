/*
 * Groups a user's workouts in one body: uid once, then one SportDetailItem per workout with its
 * device, rawType, timing, totals and heart rates.
 */
package com.branorel.smart.ui.base.bean.request.healthy

/**
 * The ring's workouts sent to the server.
 */
class SportDetailRequest {
    var uid: Long = 0
    var datas: List<SportDetailItem> = emptyList()

    /**
     * Every property has a default, so any subset can be passed by name.
     */
    class SportDetailItem(
        var deviceId: String = "",
        var deviceType: String = "",
        var rawType: Int = 0,
        var startTime: Long = 0,
        var duration: Int = 0,
        var distance: Float = 0f,
        var calorie: Float = 0f,
        var step: Int = 0,
        var sportCount: Int = 0,
        var mRateAvg: Int = 0,
        var heartrates: List<Int> = emptyList(),
    )
}
