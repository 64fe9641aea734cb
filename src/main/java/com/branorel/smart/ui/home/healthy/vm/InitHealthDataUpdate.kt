/*
 * Runs as a function object on a HealthyViewModel: it reads today's step total and detail from the
 * view model's stepDetailRepository into a new HealthUI and posts it through healthUi.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil

/**
 * Publishes today's step total and step detail; kind 2 tags the initial query.
 **/
internal object InitHealthDataUpdate : (HealthyViewModel) -> Unit {
    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.run {
            // A new HealthUI is built on every call, so no earlier result's fields carry over.
            val healthUI = HealthyViewModel.HealthUI()
            val stepRepo = stepDetailRepository
            healthUI.stepTotal = stepRepo.queryStepTotal(DateUtil().getY_M_D())
            healthUI.stepDetail = stepRepo.queryStepDetail(DateUtil().getY_M_D())
            healthUI.kind = 2
            viewModel.healthUi.postValue(healthUI)
        }
    }

}
