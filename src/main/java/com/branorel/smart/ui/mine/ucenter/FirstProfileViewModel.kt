package com.branorel.smart.ui.mine.ucenter

import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The profile being filled in by the first profile setup, page by page; [saveProfile] stores it
 * for the signed-in user and sends it (and the avatar picked) to the server.
 */
class FirstProfileViewModel(private val userProfileRepository: UserProfileRepository) : BaseViewModel() {

    var userEntity: UserEntity = UserEntity.defaultUserEntity
        @JvmName("userEntityValue") get
        @JvmName("userEntityAssign") set

    /** The avatar picked on the first page, uploaded with the profile. */
    var avatarFile: File? = null

    fun getUserProfile(): UserEntity = userEntity

    fun getUserEntity(): UserEntity = userEntity

    suspend fun saveProfile() {
        val config = UserConfig.instance!!
        userEntity.title = config.userId
        if (userEntity.email.isEmpty()) userEntity.email = config.userEmail
        withContext(Dispatchers.IO) {
            avatarFile?.let { file ->
                userProfileRepository.upPhotoImage(file).collect { state ->
                    state.isSuccess()?.let { userEntity.avatarUrl = it.toString() }
                }
            }
            userProfileRepository.insertUser(userEntity)
            userProfileRepository.updateUserProfileToServer(userEntity).collect { XLog.d(it) }
        }
    }
}
