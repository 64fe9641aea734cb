/*
 * When connected, runs a manual blood-oxygen sync with a callback that gets the auto-sync action
 * and 1. When not connected, it runs the auto sync at once.
 */
package com.branorel.smart.ui.home.healthy.vm

fun HealthyViewModel.syncBloodOxygen() {
    bloodOxygenRepository.let { repository ->
        val action = BloodOxygenSyncAutoAction(repository)
        if (HealthyViewModel.isConnected()) repository.syncManual(
            0xff,
            com.realsil.sdk.bbpro.callbacks2.ManualBloodOxygenCallback(
                action,
                1
            )
        ) else action.invoke()
    }
}
