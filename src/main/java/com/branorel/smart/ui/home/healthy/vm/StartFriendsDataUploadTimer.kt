/*
 * Uploads friends data once at once, then every five minutes (300,000 ms), until the coroutine is
 * cancelled.
 */
package com.branorel.smart.ui.home.healthy.vm

import kotlinx.coroutines.delay

suspend fun HealthyViewModel.startFriendsDataUploadTimer() {
    uploadFriendsData(false)
    while (true) {
        delay(1000 * 60 * 5L)
        uploadFriendsData(false)
    }
}
