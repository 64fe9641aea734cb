/*
 * Starts the step-detail sync, with SyncTodayStepDetailCallback continuing the chain on reply.
 */
package com.branorel.smart.ui.home.healthy.vm

object SyncTodayStepDetail : Function1<HealthyViewModel, Unit> {

    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.stepRepository.syncStepDetail(SyncTodayStepDetailCallback(viewModel))
    }
}
