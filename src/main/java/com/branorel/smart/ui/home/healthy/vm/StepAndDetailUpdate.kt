/*
 * Invoked with a HealthyViewModel, it queries stepDetailRepository for today's step total and
 * detail, copies both into a new HealthUI and posts it on healthUi.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil

/**
 * Publishes today's step total and step detail; kind 4 tags the step-and-detail query.
 **/
internal object StepAndDetailUpdate : (HealthyViewModel) -> Unit {

    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.run {
            val healthUI = HealthyViewModel.HealthUI()
            val stepRepo = stepDetailRepository
            healthUI.stepTotal = stepRepo.queryStepTotal(DateUtil().getY_M_D())
            healthUI.stepDetail = stepRepo.queryStepDetail(DateUtil().getY_M_D())
            // This is the only field that differs from the kind 2 and kind 3 updates that run the
            // same queries.
            healthUI.kind = 4
            viewModel.healthUi.postValue(healthUI)
        }
    }

}
