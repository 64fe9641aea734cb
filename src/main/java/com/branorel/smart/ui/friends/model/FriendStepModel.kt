/*
 * Holds one friend's step record with like state, ranking, profile fields and health figures; the
 * var fields let likes, steps, ranking and profile data change in place.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter from the annotation.
 */
@JsonClass(generateAdapter = true)
data class FriendStepModel(
    val email: String?,
    var likeNumber: Int,
    var step: Int,
    val uid: String,
    // 是否有点赞过
    var like: Int = 0,
    // 排名
    var ranking: Int = 0,
    // 头像地址
    var avatar: String? = null,
    // 昵称
    var nickname: String? = null,
    var bgUrl: String? = null,
    // 日期
    val date: Long = 0,
    val calories: Int = 0,
    val distance: Int = 0,
    val heartRate: Int = 0,
    // 血氧
    val bloodOxygen: Int = 0,
    // 睡眠
    val sleep: String?,
    // 午睡
    val lunchSleep: String?,
)
