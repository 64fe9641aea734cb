/*
 * Exposes the two password-recovery network steps, sending a verification code and then resetting
 * the password, each as a Flow of NetState<Int>. Each flow first checks its inputs locally and
 * emits code -10001 with isError false when one is missing, without touching the network.
 * Otherwise it calls the service from QcRetrofitClient.getService(false) and emits either a
 * success state or an error state carrying the code passed to onError. Work runs on Dispatchers.IO
 * via flowOn.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.onError
import com.branorel.smart.ui.base.api.onSuccess
import com.branorel.smart.ui.base.bean.request.user.FindPwdRequest
import com.branorel.smart.ui.base.bean.request.user.ResetPwdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class FindPwdRepository {
    // 重置密码（验证码、账号、新密码）
    suspend fun reSetPwd(code: String, account: String, password: String) : Flow<NetState<Int>> = flow<NetState<Int>> {
        // isEmpty lets whitespace-only values through to the server, unlike the isBlank check in
        // sendVerifyCode.
        if (code.isEmpty() || account.isEmpty() || password.isEmpty()) {
            emit(NetState(code = -10001, isError = false))
            return@flow
        }
        try {
            val api = QcRetrofitClient.getService(false)
            api.resetPassword(ResetPwdRequest(code, account, password))
                .onSuccess {
                    // data = 2 marks a finished reset, so a collector can tell it apart from a
                    // sent code (data = 1).
                    emit(NetState(isLoading = false, data = 2))
                }
                .onError { code ->
                    emit(NetState(code = code, isError = true))
                }

        } catch (e: Exception) {
            // A failed request is reported with -11111, as the downstream catch does.
            e.printStackTrace()
            emit(NetState(code = -11111, isError = true))
        }
    }.onStart {

    }.flowOn(Dispatchers.IO)
        .catch { emit(NetState(code = -11111, isError = true)) }

    // 发送验证码
    suspend fun sendVerifyCode(account: String):Flow<NetState<Int>> = flow<NetState<Int>> {
        // isBlank also rejects an account such as "  ", not just "".
        if (account.isBlank()) {
            emit(NetState(code = -10001, isError = false))
            return@flow
        }
        try {
            val api = QcRetrofitClient.getService(false)
            api.sendResetPasswordEmail(FindPwdRequest(account))
                .onSuccess {
                    // data = 1 marks a sent verification code.
                    emit(NetState(isLoading = false, data = 1))
                }
                .onError { code ->
                    emit(NetState(code = code, isError = true))
                }

        } catch (e: Exception) {
            e.printStackTrace()
            emit(NetState(code = -11111, isError = true))
        }
    }.onStart {

    }.flowOn(Dispatchers.IO)
        .catch { emit(NetState(code = -11111, isError = true)) }

}
