package com.branorel.smart.ui.friends.model

/**
 * Whether a push message of [pushType] is for this phone: only a signed-in user gets any; a friend
 * invite (1) needs friends, a lover invite (2) the lover space, a lover reminder (3) the lover space
 * with its reminders on.
 */
fun shouldHandlePushMessage(
    pushType: Int,
    loggedIn: Boolean,
    supportFriends: Boolean,
    supportLover: Boolean,
    loverRemindOpen: Boolean
): Boolean {
    if (!loggedIn) return false
    return when (pushType) {
        1 -> supportFriends
        2 -> supportLover
        3 -> supportLover && loverRemindOpen
        else -> true
    }
}
