/*
 * Like SyncTodayStepDetail, but its callback only posts a refresh event and starts no next step.
 */
package com.branorel.smart.ui.home.healthy.vm

/**
 * 同步当天步数详情
 */
object SyncTodayStepDetailSingle : Function1<HealthyViewModel, Unit> {

    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.stepRepository.syncStepDetail(SyncTodayStepDetailSingleCallback())
    }
}
