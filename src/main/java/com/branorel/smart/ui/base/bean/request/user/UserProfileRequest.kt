package com.branorel.smart.ui.base.bean.request.user

/**
 * The profile sent to the server: weight in kg and height in cm, whole numbers.
 */
data class UserProfileRequest(
    val uid: Long,
    val gender: Int,
    val weight: Int,
    val height: Int,
    val birthday: String,
    val nickName: String,
)
