/*
 * Builds a goal-settings request for the current user from a UserEntity, sends it through the
 * Retrofit service and reports the outcome to a NetState<Int> collector. A success emits 1 and a
 * server error emits its code. An Exception thrown while building or sending, including a null
 * UserConfig instance, is caught and emitted as a default error.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import com.branorel.smart.ui.base.repository.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 更新目标设置到服务器
 */
internal suspend fun updateGoalSettingToServer(emitter: FlowCollector<NetState<Int>>, goalSetting: UserEntity) {
    // A request that throws is printed and reported to the emitter as the error -11111.
    try {
        val request = GoalSettingRequest(
            userId = UserConfig.instance!!.userId,
            sleepStartTime = 0,
            goalStepValue = goalSetting.goalSteps,
            goalDistanceValue = (goalSetting.goalDistance * 1000).toInt(),
            goalCalorieValue = (goalSetting.goalCalorie * 1000).toInt(),
            goalExerciseValue = (goalSetting.goalSportTime * 60).toInt(),
            sleepEndTime = 0,
            goalSleepValue = (goalSetting.goalSleepTime * 60).toInt()
        )

        QcRetrofitClient.getService(false).updateGoals(request).handleSuccess {
            emitter.emitSuccess(successData = 1)
        }.handleError { code ->
            emitter.emitError(code)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emitter.emitError()
    }
}
