/*
 * Invitation record; inviteMe is mutable and defaults to false.
 */
package com.branorel.smart.ui.friends.model

data class InviteUserModel(
    val email: String,
    val friendUid: String,
    val loverId: String,
    val status: Int,
    var inviteMe: Boolean = false,
)
