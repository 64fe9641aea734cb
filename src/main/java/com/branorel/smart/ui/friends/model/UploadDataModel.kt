/*
 * Holds one record of step, calories, distance, heart rate, blood oxygen and sleep values for a
 * date string and timestamp.
 */
package com.branorel.smart.ui.friends.model

data class UploadDataModel(
    val dateStr: String,
    val step: Int,
    val calories: Int,
    val distance: Int,
    val heartRate: Int,
    val bloodOxygen: Int,
    val sleep: String,
    val lunchSleep: String,
    val timestamp: Long
)
