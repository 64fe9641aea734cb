/*
 * Loads the stored target and posts it to the view model's targetLiveData wrapped in
 * GoalSettingMacUI, using TargetEntity.deFault when queryTarget() returns null.
 */
package com.branorel.smart.ui.mine.goal

import com.branorel.smart.ui.base.repository.entity.TargetEntity

internal class GoalSettingQueryTargetByMac : Function1<GoalSettingViewModel, Unit> {

    override fun invoke(viewModel: GoalSettingViewModel) {
        val query = viewModel.repository.queryTarget()
        query?.let { TargetEntity ->
            viewModel.targetLiveData.postValue(GoalSettingViewModel.GoalSettingMacUI(TargetEntity))
        } ?: kotlin.run {
            // Both branches post, so observers get a target even when nothing is stored.
            val defaultTarget: TargetEntity = TargetEntity.deFault
            viewModel.targetLiveData.postValue(GoalSettingViewModel.GoalSettingMacUI(defaultTarget))
        }
    }
}
