/*
 * Looks up the user for the given uid and posts it to userLiveData; a missing user posts nothing.
 */
package com.branorel.smart.ui.mine.goal

internal class GoalSettingQueryUserByUidOnce(private val uid: Long) :
        Function1<GoalSettingViewModel, Unit> {

    override fun invoke(viewModel: GoalSettingViewModel) {
        viewModel.repository.queryUserByUid(uid)?.let { userEntity ->
            viewModel.userLiveData.postValue(GoalSettingViewModel.GoalSettingUI(userEntity))
        }
    }
}
