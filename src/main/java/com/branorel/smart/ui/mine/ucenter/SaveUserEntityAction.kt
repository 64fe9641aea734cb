/*
 * Inserts the given user entity through the repository of the view model it is invoked with.
 */
package com.branorel.smart.ui.mine.ucenter

import com.branorel.smart.ui.base.repository.entity.UserEntity

internal class SaveUserEntityAction(private val entity: UserEntity) :
    Function1<UserProfileViewModel, Unit> {
    override fun invoke(vm: UserProfileViewModel) {
        vm.userProfileRepository.insertUser(entity)
    }
}
