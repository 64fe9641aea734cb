/*
 * Like SyncTodaySportPlusDetail, but its callback only posts a refresh event and starts no next
 * step.
 */
package com.branorel.smart.ui.home.healthy.vm

/**
 * 同步当天运动加详情
 */
object SyncTodaySportPlusDetailSingle : Function1<HealthyViewModel, Unit> {

    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.sportRepository.syncSportPlusDetail(SyncTodaySportPlusDetailSingleCallback())
    }
}
