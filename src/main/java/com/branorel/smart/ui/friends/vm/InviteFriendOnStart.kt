/*
 * Declares a private suspend function with an empty body, callable only here.
 */
package com.branorel.smart.ui.friends.vm

private suspend fun inviteFriendOnStart() {}
