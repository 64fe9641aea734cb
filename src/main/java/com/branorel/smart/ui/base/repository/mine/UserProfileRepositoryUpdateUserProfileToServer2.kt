/*
 * Builds a profile request from a user entity and the stored user id, sends it through the service
 * client, and reports the outcome to the collector. A success emits data 1, and a failure emits an
 * error state carrying the server's code.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.onNoDataFailure
import com.branorel.smart.ui.base.api.onNoDataSuccess
import com.branorel.smart.ui.base.bean.request.user.UserProfileRequest
import com.branorel.smart.ui.base.repository.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Update the user's personal information to the cloud
 */

suspend fun updateUserProfileToServer2(
    flowCollector: FlowCollector<NetState<Int>>,
    userEntity: UserEntity
) {
    // The user id comes from the global config, which must be set up first, or the !! throws.
    val userProfileRequest = UserProfileRequest(
        UserConfig.instance!!.userId,
        userEntity.gender,
        userEntity.weight.toInt(),
        userEntity.height.toInt(),
        userEntity.birthday,
        userEntity.nickName
    )
    val userApi = QcRetrofitClient.getService(false)

    // Suspends until the update call returns.
    val response =
        userApi.updateUserProfile(userProfileRequest)

    response.onNoDataSuccess { _, _ ->
        flowCollector.emit(
            NetState(
                isSuccess = false,
                data = 1
            )
        )

    }.onNoDataFailure { _, code ->
        flowCollector.emit(
            NetState(
                data = null,
                errorCode = code,
                isError = true
            )
        )
    }

}
