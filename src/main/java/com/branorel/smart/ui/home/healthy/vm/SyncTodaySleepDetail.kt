/*
 * Starts the sleep-detail sync at offset 0, with SyncTodaySleepDetailCallback receiving the reply.
 */
package com.branorel.smart.ui.home.healthy.vm

object SyncTodaySleepDetail : Function1<HealthyViewModel, Unit> {

    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.sleepRepository.syncSleepDetail(0,SyncTodaySleepDetailCallback(viewModel))
    }
}
