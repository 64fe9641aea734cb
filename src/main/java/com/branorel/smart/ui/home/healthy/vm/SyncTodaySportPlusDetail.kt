/*
 * Starts the sport-plus detail sync for the view model, with SyncTodaySportPlusDetailCallback
 * handling the reply.
 */
package com.branorel.smart.ui.home.healthy.vm

object SyncTodaySportPlusDetail : Function1<HealthyViewModel, Unit> {

    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.sportRepository.syncSportPlusDetail(SyncTodaySportPlusDetailCallback(viewModel))
    }
}
