package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user's profile and goals, one row per user id (title holds the uid the server
 * gave at sign-up). Height in cm, weight in kg (weightLbs in pounds), distance in km, calories in
 * kcal, sport and sleep goals in hours.
 */
@Entity(tableName = "user_entity")
data class UserEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    var title: Long = 0,
    @ColumnInfo(name = "nick_name")
    var nickName: String = "",
    @ColumnInfo(name = "gender")
    var gender: Int = 0,
    @ColumnInfo(name = "birthday")
    var birthday: String = "1990-01-01",
    @ColumnInfo(name = "age")
    var age: Int = 30,
    @ColumnInfo(name = "height")
    var height: Float = 170f,
    @ColumnInfo(name = "weight")
    var weight: Float = 60f,
    @ColumnInfo(name = "weight_lbs")
    var weightLbs: Int = 132,
    @ColumnInfo(name = "email")
    var email: String = "",
    @ColumnInfo(name = "register_date")
    var registerDate: String = "",
    @ColumnInfo(name = "avatar_url")
    var avatarUrl: String = "",
    @ColumnInfo(name = "goal_steps")
    var goalSteps: Int = 10000,
    @ColumnInfo(name = "goal_calorie")
    var goalCalorie: Float = 200f,
    @ColumnInfo(name = "goal_distance")
    var goalDistance: Float = 5f,
    @ColumnInfo(name = "goal_sport_time")
    var goalSportTime: Float = 1.5f,
    @ColumnInfo(name = "goal_sleep_time")
    var goalSleepTime: Float = 8f,
) {
    companion object {
        /** A new user: the defaults above, with no id yet. */
        @JvmStatic
        val defaultUserEntity: UserEntity
            @JvmName("defaultUserEntityValue") get() = UserEntity()

        @JvmStatic
        fun getDefaultUserEntity(): UserEntity = UserEntity()
    }
}
