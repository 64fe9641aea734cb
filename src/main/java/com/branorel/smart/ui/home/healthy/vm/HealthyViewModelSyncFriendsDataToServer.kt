/*
 * Delegates to friendsHealthDataUploader.uploadIfAvailable and suspends the caller until that call
 * returns.
 */
package com.branorel.smart.ui.home.healthy.vm

suspend fun HealthyViewModel.syncFriendsDataToServer() {
    friendsHealthDataUploader.uploadIfAvailable()
}
