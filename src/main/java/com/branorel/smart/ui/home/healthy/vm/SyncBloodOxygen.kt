package com.branorel.smart.ui.home.healthy.vm

private fun HealthyViewModel.syncBloodOxygen() {
    bloodOxygenRepository.let { repository ->
        val action = BloodOxygenSyncAutoAction(repository)
        // When connected, syncs manual data first and passes the automatic sync on; otherwise runs
        // the automatic sync directly.
        if (HealthyViewModel.isConnected()) repository.syncManual(
            0xff,
            com.realsil.sdk.bbpro.b9.b(
                action,
                1
            )
        ) else action.invoke()
    }
}
