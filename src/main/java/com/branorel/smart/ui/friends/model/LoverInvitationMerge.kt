/*
 * Merges outgoing and incoming lover invitations into one list with a single entry per account,
 * marking each entry by direction.
 */
@file:JvmName("InviteUserModelKt")

package com.branorel.smart.ui.friends.model

import java.util.Locale

private fun InviteUserModel.accountKey(): String {
    val normalizedEmail = email.trim().lowercase(Locale.ROOT)
    return when {
        normalizedEmail.isNotEmpty() -> "email:$normalizedEmail"
        loverId.isNotBlank() -> "lover:${loverId.trim()}"
        else -> "friend:${friendUid.trim()}"
    }
}

private fun String?.networkValueOrEmpty(): String = this ?: ""

private fun InviteUserModel.withInviteDirection(inviteMe: Boolean): InviteUserModel {
    return copy(
        friendUid = friendUid.networkValueOrEmpty(),
        inviteMe = inviteMe,
    )
}

fun mergeLoverInvitations(
    outgoingInvitations: List<InviteUserModel>,
    incomingInvitations: List<InviteUserModel>,
): List<InviteUserModel> {
    // Insertion order keeps each key's first appearance. An incoming invitation that replaces an
    // outgoing one keeps the outgoing entry's position but carries its own data with inviteMe
    // true.
    val mergedByAccount = linkedMapOf<String, InviteUserModel>()

    outgoingInvitations.forEach { invitation ->
        val normalizedInvitation = invitation.withInviteDirection(inviteMe = false)
        mergedByAccount[normalizedInvitation.accountKey()] = normalizedInvitation
    }

    incomingInvitations.forEach { invitation ->
        val normalizedInvitation = invitation.withInviteDirection(inviteMe = true)
        mergedByAccount[normalizedInvitation.accountKey()] = normalizedInvitation
    }

    return mergedByAccount.values.toList()
}
