package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The goals of one ring (by its address): steps, calories (kcal), distance (km), sport and sleep
 * (hours), and the sleep window in minutes of the day (sleepStart 22 * 60 = 22:00) with its length.
 */
@Entity(tableName = "target_entity")
data class TargetEntity(
    @PrimaryKey
    @ColumnInfo(name = "device_address")
    var deviceAddress: String,
    @ColumnInfo(name = "goal_steps")
    var goalSteps: Int,
    @ColumnInfo(name = "goal_calorie")
    var goalCalorie: Float,
    @ColumnInfo(name = "goal_distance")
    var goalDistance: Float,
    @ColumnInfo(name = "goal_sport_time")
    var goalSportTime: Float,
    @ColumnInfo(name = "goal_sleep_time")
    var goalSleepTime: Float,
    @ColumnInfo(name = "sleep_start")
    var sleepStart: Int,
    @ColumnInfo(name = "sleep_end")
    var sleepEnd: Int,
    @ColumnInfo(name = "sleep_duration")
    var sleepDuration: Int,
) {
    companion object {
        /** The goals a ring starts with. */
        @JvmStatic
        val deFault: TargetEntity
            @JvmName("deFaultValue") get() = TargetEntity("", 10000, 200f, 5f, 1.5f, 8f, 22 * 60, 9 * 60, 11 * 60)
    }
}
