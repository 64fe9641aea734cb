/*
 * Runs a registration through register or registerChina and collects the repository flow. Each
 * emitted network state goes to insertOrUpdateProfile, which on success saves the token, email and
 * uid and creates a local user row if none exists. It then posts that state to progressState,
 * where the screen can observe it.
 */
package com.branorel.smart.ui.mine.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import kotlinx.coroutines.launch

class RegisterViewModel(
    val registerRepository: RegisterRepository,
    val userProfileRepository: UserProfileRepository
) : BaseViewModel(){
    // 0 default state
    val progressState = MutableLiveData<Any>(0)

    fun register(account: String, password: String, type: Int) {
        viewModelScope.launch {
            val flow = registerRepository.register(account, password, type)
            // Every emission, successful or not, is passed on, so one call can post several states
            // in turn.
            flow.collect {
                insertOrUpdateProfile(it, account)
            }
        }
    }

    fun registerChina(account: String, password: String, type: Int) {
        viewModelScope.launch {
            val flow = registerRepository.registerChina(account, password, type)
            flow.collect {
                insertOrUpdateProfile(it, account)
            }
        }
    }

    private fun insertOrUpdateProfile(register: NetState<UserLoginResp>, email: String) {
        ktxRunOnBgSingle {
            val success = register.isSuccess()
            // Only a non-null success with retCode 0 counts as registered; any other retCode or a
            // null result posts the state without touching the config or the database.
            if (success != null && success.retCode == 0) {
                val uid = success.uid
                val profileRepository = userProfileRepository
                var user = profileRepository.queryUserByUid(uid)
                // The token, email and uid are saved to config before a new user row is
                // inserted, and both happen before the UI is told.
                UserConfig.getInstance().userToken = success.token
                UserConfig.getInstance().userEmail = email
                UserConfig.getInstance().userId = success.uid
                UserConfig.getInstance().save()
                // only a user not yet stored locally is created
                if (user == null) {
                    user = UserEntity.getDefaultUserEntity()
                    user.title = success.uid
                    user.registerDate = success.registerDate
                    user.email = email
                    profileRepository.insertUser(user)
                }
                progressState.postValue(register)
            }else {
                progressState.postValue(register)
            }
        }
    }
}
