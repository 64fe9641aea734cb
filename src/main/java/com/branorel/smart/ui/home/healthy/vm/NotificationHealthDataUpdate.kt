/*
 * Applied to a HealthyViewModel, it fills a new HealthUI from stepDetailRepository using today's
 * date and posts it through healthUi for observers to read.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil

/**
 * Publishes today's step total and step detail; kind 3 tags the notification query.
 **/
internal object NotificationHealthDataUpdate : (HealthyViewModel) -> Unit {
    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.run {
            val healthUI = HealthyViewModel.HealthUI()
            val stepRepo = stepDetailRepository
            healthUI.stepTotal = stepRepo.queryStepTotal(DateUtil().getY_M_D())
            healthUI.stepDetail = stepRepo.queryStepDetail(DateUtil().getY_M_D())
            // Observers can tell this result apart from the identical queries that post kinds 2
            // and 4 only by this value.
            healthUI.kind = 3
            viewModel.healthUi.postValue(healthUI)
        }
    }

}
