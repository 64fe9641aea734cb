/*
 * Holds a friend's profile fields; only bgUrl has a default, an empty string.
 */
package com.branorel.smart.ui.friends.model

data class FriendUserModel(
    val birthday: String,
    val gender: Int,
    val height: Double,
    val nickname: String,
    val portraitUrl: String,
    val uid: Long,
    val bgUrl: String? = "",
    val weight: Double
)
