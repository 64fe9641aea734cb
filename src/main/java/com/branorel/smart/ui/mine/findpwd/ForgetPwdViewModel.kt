/*
 * Drives the forgot-password screen by sending verification codes and resetting the password
 * through the repository. Each result the repository emits becomes a ForgetPwdUI posted to
 * uiState. Both calls launch in viewModelScope, so their collection stops when the view model is
 * cleared.
 */
package com.branorel.smart.ui.mine.findpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.mine.FindPwdRepository
import kotlinx.coroutines.launch

class ForgetPwdViewModel(
    val repository: FindPwdRepository
) : BaseViewModel() {

    /**
     * Starts as the Int 0 rather than a ForgetPwdUI, so observers must check the type before
     * reading it.
     */
    val uiState = MutableLiveData<Any>(0)

    fun resetPwd(account: String, code: String, password: String) {
        viewModelScope.launch {
            // The repository takes the code before the account, unlike this method's own parameter
            // order.
            val resetPwd = repository.reSetPwd(code, account, password)
            resetPwd.collect{
                if (it.retCode == 0) {
                    // A successful reset is reported as type 2 and a sent code as type 1, so one
                    // observer can tell them apart. Failures pass their retCode through as the
                    // type.
                    uiState.postValue(ForgetPwdUI(it.isLoading,2))
                }else{
                    uiState.postValue(ForgetPwdUI(it.isLoading,it.retCode))
                }

            }
        }
    }

    fun sendVerifyCode(account: String) {
        viewModelScope.launch {
            val sendVerifyCode = repository.sendVerifyCode(account)
            sendVerifyCode.collect(){
                if (it.retCode == 0) {
                    uiState.postValue(ForgetPwdUI(it.isLoading,1))
                }else{
                    uiState.postValue(ForgetPwdUI(it.isLoading,it.retCode))
                }

            }
        }
    }

    data class ForgetPwdUI(val isLoading: Boolean, val type: Int)
}
