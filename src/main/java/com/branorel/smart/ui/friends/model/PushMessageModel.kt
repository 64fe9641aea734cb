/*
 * Holds a push message with a required email, type and uid, and an optional nick.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushMessageModel(
    val email: String,
    val nick: String? = null,
    val type: Int,
    val uid: Long
)
