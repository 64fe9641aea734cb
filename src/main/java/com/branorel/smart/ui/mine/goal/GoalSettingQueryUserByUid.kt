/*
 * Looks up the user whose id is held in UserConfig and posts it to userLiveData as GoalSettingUI,
 * or posts UserEntity.getDefaultUserEntity() when no user is found.
 */
package com.branorel.smart.ui.mine.goal

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.UserEntity

internal class GoalSettingQueryUserByUid : Function1<GoalSettingViewModel, Unit> {

    override fun invoke(viewModel: GoalSettingViewModel) {
        // The !! throws if UserConfig has no instance; postValue lets this run from a background
        // thread.
        viewModel.repository.queryUserByUid(UserConfig.getInstance()!!.userId)?.let { userEntity ->
            viewModel.userLiveData.postValue(GoalSettingViewModel.GoalSettingUI(userEntity))
        }
        ?: kotlin.run {
            val defaultUser: UserEntity = UserEntity.getDefaultUserEntity()
            viewModel.userLiveData.postValue(GoalSettingViewModel.GoalSettingUI(defaultUser))
        }
    }
}
