/*
 * Loads the user record for a fixed uid and posts it to the view model's profile LiveData as a
 * ProfileUI, falling back to the default user entity when the repository finds none; as a
 * Function1 it runs against whatever view model it is given.
 */
package com.branorel.smart.ui.mine.ucenter

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.entity.UserEntity

internal class QueryUserByUidAction(private val uid: Long) :
    Function1<UserProfileViewModel, Unit> {
    override fun invoke(vm: UserProfileViewModel) {
        val entity = vm.userProfileRepository.queryUserByUid(uid)
        XLog.d(entity)
        // Height and weight are truncated to Int by toInt, while weightLbs passes through
        // unchanged.
        if (entity != null) {
            vm.profileLiveData.postValue(
                UserProfileViewModel.ProfileUI(
                    entity.nickName, entity.gender,
                    entity.birthday, entity.height.toInt(), entity.weight.toInt(), entity.weightLbs,
                    entity
                )
            )
        } else {
            val defaultUserEntity = UserEntity.defaultUserEntity
            vm.profileLiveData.postValue(
                UserProfileViewModel.ProfileUI(
                    defaultUserEntity.nickName,
                    defaultUserEntity.gender,
                    defaultUserEntity.birthday,
                    defaultUserEntity.height.toInt(),
                    defaultUserEntity.weight.toInt(),
                    defaultUserEntity.weightLbs,
                    defaultUserEntity)

            )
        }
    }
}
