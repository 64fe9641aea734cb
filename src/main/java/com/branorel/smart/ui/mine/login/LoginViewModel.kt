package com.branorel.smart.ui.mine.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import com.branorel.smart.ui.base.repository.mine.LoginRepository
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.launch

/**
 * Signs in with the account and password of the login screen. A successful answer stores the
 * account's token, uid and email in UserConfig before the state reaches the screen
 * (LoginStateHandler), which then marks the user as logged in.
 */
class LoginViewModel(val loginRepository: LoginRepository) : BaseViewModel() {

    val loginResult = MutableLiveData<NetState<UserLoginResp>>()

    fun login(account: String, password: String) {
        viewModelScope.launch {
            loginRepository.login(account, password, LoginActivity.DEFAULT_LOGIN_TYPE).collect { state ->
                val resp = state.isSuccess()
                if (resp != null && state.retCode == 0) {
                    UserConfig.instance!!.apply {
                        userToken = resp.token
                        userId = resp.uid
                        userEmail = account
                        save()
                    }
                }
                loginResult.value = state
            }
        }
    }
}
