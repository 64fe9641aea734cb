/*
 * Reads and writes the user and goal rows through DAOs called directly on the caller's thread, and
 * wraps each server call as a cold flow built from suspending helpers. In each flow the onStart
 * step sits before flowOn, so both the start emission and the body run on IO. Catch sits after
 * flowOn, so a throw from either is turned into the error state in the collector's context. The
 * age flow derives years from the stored birthday.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.request.user.GoalSettingRequest
import com.branorel.smart.ui.base.bean.response.mine.UserProfileResp
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * The signed-in user's profile and goals: kept in the database (users by uid, goals by ring
 * address) and sent to or fetched from the server through the flows below, each of which emits a
 * start state, then the server's answer, or -11111 when the call throws.
 */
class UserProfileRepository {
    /**
     * Both DAOs are taken once, when the single lazily built instance is created, from the
     * database opened with the application context.
     */
    private val userDao = QcDatabase.getDatabase(QCApplication.getContext()).qcUserDao()
    private val targetDao = QcDatabase.getDatabase(QCApplication.getContext()).qcTargetDao()

    /**
     * Null when no row has this uid.
     */
    fun queryUserByUid(uid: Long): UserEntity? = userDao.queryUserByUid(uid)

    fun insertUser(user: UserEntity) = userDao.insert(user)

    /** The goals of the ring in use (UserConfig.deviceAddressNoClear). */
    fun queryTarget(): TargetEntity? = targetDao.queryTarget(UserConfig.getInstance().deviceAddressNoClear)

    fun insertTarget(target: TargetEntity) = targetDao.insert(target)

    /**
     * Same order for every server flow below: start state, body on IO, then failure handling
     * downstream of the thread switch.
     */
    fun updateGoalSettingToServer(goalSetting: UserEntity): Flow<NetState<Int>> =
        flow<NetState<Int>> { updateGoalSettingToServer(this, goalSetting) }
            .onStart { updateGoalSettingToServer3(this) }
            .flowOn(Dispatchers.IO)
            .catch { updateGoalSettingToServer4(this, it) }

    /**
     * The helpers here are called as extensions of the flow's collector rather than taking it as
     * an argument.
     */
    fun downGoalSettingFromServer(): Flow<NetState<GoalSettingRequest>> =
        flow<NetState<GoalSettingRequest>> { downGoalSettingFromServer() }
            .onStart { goalSettingStart() }
            .flowOn(Dispatchers.IO)
            .catch { goalSettingCatch(it) }

    fun updateUserProfileToServer(user: UserEntity): Flow<NetState<Int>> =
        flow<NetState<Int>> { updateUserProfileToServer2(this, user) }
            .onStart { updateUserProfileToServer3(this) }
            .flowOn(Dispatchers.IO)
            .catch { updateUserProfileToServer4(this, it) }

    fun downUserProfileFromServer(): Flow<NetState<UserProfileResp>> =
        flow<NetState<UserProfileResp>> { downUserProfileFromServer() }
            .onStart { emitDownUserProfileLoading() }
            .flowOn(Dispatchers.IO)
            .catch { emitDownUserProfileError(it) }

    fun upPhotoImage(file: File): Flow<NetState<String>> =
        flow<NetState<String>> { uploadPhotoImage(this, file) }
            .onStart { uploadPhotoImageStart(this) }
            .flowOn(Dispatchers.IO)
            .catch { uploadPhotoImageCatch(this, it) }

    fun logOff(uid: String): Flow<NetState<Int>> =
        flow<NetState<Int>> { logOffFlow(uid) }
            .onStart { emitLogOffLoading() }
            .flowOn(Dispatchers.IO)
            .catch { emitLogOffFailure(it) }

    /** The user's age in years from the stored birthday (yyyy-MM-dd), or the stored age. */
    fun getUserAge(): Flow<Int> =
        flow<Int> {
            // Reads the user whose uid is the one stored in UserConfig.
            val user = queryUserByUid(UserConfig.getInstance().userId)
            // With no stored user, this body emits nothing, and the flow ends with only what the
            // start step emitted.
            if (user != null) emit(ageOf(user))
        }
            .onStart { noUserAgeEmission() }
            .flowOn(Dispatchers.IO)
            .catch { logUserAgeError(it) }

    /**
     * Each read builds a new cold flow. Java sees the getter as userAgeFlow.
     */
    val userAge: Flow<Int>
        @JvmName("userAgeFlow") get() = getUserAge()

    private fun ageOf(user: UserEntity): Int {
        // Non-numeric pieces are dropped, so an empty or malformed birthday leaves fewer than
        // three numbers and the stored age is used. Pieces past the third are ignored.
        val parts = user.birthday.split("-").mapNotNull { it.toIntOrNull() }
        if (parts.size < 3) return user.age
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - parts[0]
        // Calendar.MONTH is zero-based, hence +1. Example: born month 8 day 15, on any day of
        // month 3 the year difference drops by one; on month 8 day 15 itself it does not.
        if (now.get(Calendar.MONTH) + 1 < parts[1] || (now.get(Calendar.MONTH) + 1 == parts[1] && now.get(Calendar.DAY_OF_MONTH) < parts[2])) age--
        return age
    }

    companion object {
        /**
         * The default lazy mode is synchronized, so one instance per process. As a property named
         * getInstance, Java calls it through a static getGetInstance().
         */
        @JvmStatic
        val getInstance: UserProfileRepository by lazy { UserProfileRepository() }
    }
}
