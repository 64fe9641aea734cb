package com.branorel.smart.ui.base.bean.request.user

/**
 * The goals as the server keeps them (and gives back from goals/my): distance and calorie ×1000,
 * exercise and sleep in minutes.
 */
data class GoalSettingRequest(
    var userId: Long = 0,
    var goalStepValue: Int = 0,
    var goalDistanceValue: Int = 0,
    var goalCalorieValue: Int = 0,
    var goalExerciseValue: Int = 0,
    var goalSleepValue: Int = 0,
    var sleepStartTime: Int = 0,
    var sleepEndTime: Int = 0,
)
