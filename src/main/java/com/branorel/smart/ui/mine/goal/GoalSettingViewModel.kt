/*
 * View model for the goal-setting screen that reads and writes a user and a target through
 * UserProfileRepository. Each query passes a small Function1 that takes this view model to
 * ktxRunOnBgSingle, and that object posts its result into userLiveData or targetLiveData. The save
 * methods pass lambdas the same way. sendGoalsToDevice lives in the companion object, so callers
 * can use it without an instance.
 */
package com.branorel.smart.ui.mine.goal

import androidx.lifecycle.MutableLiveData
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TargetSettingReq
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GoalSettingViewModel(val repository: UserProfileRepository) : BaseViewModel() {

    /**
     * Both fields are typed Any and start at 0, so observers must check for GoalSettingUI or
     * GoalSettingMacUI before using a value.
     */
    val userLiveData: MutableLiveData<Any> = MutableLiveData(0)
    val targetLiveData: MutableLiveData<Any> = MutableLiveData(0)

    fun queryTargetByMac() {
        ktxRunOnBgSingle(GoalSettingQueryTargetByMac())
    }

    fun queryUserByUid() {
        ktxRunOnBgSingle(GoalSettingQueryUserByUid())
    }

    /**
     * Unlike the no-argument overload, this uses the given uid and posts no default when the user
     * is missing.
     */
    fun queryUserByUid(uid: Long) {
        ktxRunOnBgSingle(GoalSettingQueryUserByUidOnce(uid))
    }

    fun saveUserEntity(entity: UserEntity) {
        ktxRunOnBgSingle { repository.insertUser(entity) }
    }

    fun saveUserEntityTarget(entity: TargetEntity) {
        ktxRunOnBgSingle { repository.insertTarget(entity) }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun updateGoalSettingToServer(userEntity: UserEntity) {
        // GlobalScope ties the upload to no lifecycle, so it can outlive this view model and the
        // activity that finishes right after calling it.
        GlobalScope.launch {
            // The upload result is not used
            repository.updateGoalSettingToServer(userEntity).collect { }
        }
    }

    companion object {
        // Writes the user's goals to the connected device
        fun sendGoalsToDevice(userEntity: UserEntity) {
            // Steps pass through unchanged. The other goals are scaled and truncated by toInt(): a
            // goalCalorie of 2.5 becomes 2500, a goalDistance of 3.2 becomes 3200, and a
            // goalSportTime of 1.5 becomes 90.
            CommandHandle.getInstance().executeReqCmdNoCallback(
                TargetSettingReq.getWriteInstance(
                    userEntity.goalSteps,
                    (userEntity.goalCalorie * 1000f).toInt(),
                    (userEntity.goalDistance * 1000f).toInt(),
                    (userEntity.goalSportTime * 60f).toInt(),
                    (userEntity.goalSleepTime * 60f).toInt()
                )
            )
        }
    }

    data class GoalSettingUI(val userEntity: UserEntity)

    data class GoalSettingMacUI(val target: TargetEntity)
}
