/*
 * Reads today's step total and step details, then posts them to healthLive as a type 1 update.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.lanriren.qc_utils.date.DateUtil

internal object QueryHealthDataBlock : (HealthyViewModel) -> Unit {
  override fun invoke(viewModel: HealthyViewModel) {
    val health = HealthyViewModel.HealthUI()
    health.stepTotal =
      viewModel.stepDetailRepository.queryStepTotal(DateUtil().getY_M_D())

    health.stepDetails =
      viewModel.stepDetailRepository.queryStepDetail(DateUtil().getY_M_D())
    health.type = 1

    // postValue allows this to run off the main thread.
    viewModel.healthLive.postValue(health)
  }
}
