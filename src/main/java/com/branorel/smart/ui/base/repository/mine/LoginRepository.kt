/*
 * Turns an account, password and type into a cold Flow of NetState values for one login attempt,
 * with one variant for each Retrofit client. Each flow first rejects blank input without touching
 * the network. It then sends a LoginRequest and emits whatever the success or error lambda on the
 * response produces. Nothing runs until the returned flow is collected.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.api.BaseRepository
import com.branorel.smart.ui.base.api.QcRetrofitChinaClient
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.user.LoginRequest
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LoginRepository : BaseRepository() {

    /**
     * Because of flowOn, the blank check and the request run on Dispatchers.IO. The catch placed
     * after flowOn turns any exception thrown upstream, such as one from the request, into a
     * NetState carrying -11111.
     */
    suspend fun login(account: String, passWord: String, type: Int): Flow<NetState<UserLoginResp>> {
        return flow<NetState<UserLoginResp>> {

            // -10001: account or password is blank
            if (account.isBlank() || passWord.isBlank()) {
                emit(NetState(false, null, -10001, false))
                // Returning here ends the flow after its single emission, so no request is sent
                // for blank input.
                return@flow
            }

            val userLoginResp = QcRetrofitClient.getService(false)
                .loginUser(LoginRequest(account, passWord, type))
            // The lambdas given to handleSuccess and handleError emit into this flow, and the
            // value passed to the error lambda becomes the NetState code.
            userLoginResp
                .handleSuccess {
                    emit(
                        NetState(
                            false, data = it
                        )
                    )
                }
                .handleError {
                    emit(
                        NetState(
                            false, null, it, true
                        )
                    )
                }
        }
            .onStart { }
            .flowOn(Dispatchers.IO)
            .catch { emit(NetState(false, null, -11111, true)) }
    }

    /**
     * Follows the same steps as login, but the request goes through QcRetrofitChinaClient.
     */
    suspend fun loginChina(account: String, passWord: String, type: Int): Flow<NetState<UserLoginResp>> {
        return flow<NetState<UserLoginResp>> {

            // -10001: account or password is blank
            if (account.isBlank() || passWord.isBlank()) {
                emit(NetState(false, null, -10001, false))
                return@flow
            }

            val userLoginResp = QcRetrofitChinaClient.getService()
                .loginUser(LoginRequest(account, passWord, type))
            userLoginResp
                .handleSuccess {
                    emit(
                        NetState(
                            false, data = it
                        )
                    )
                }
                .handleError {
                    emit(
                        NetState(
                            false, null, it, true
                        )
                    )
                }
        }
            .onStart { }
            .flowOn(Dispatchers.IO)
            .catch { emit(NetState(false, null, -11111, true)) }
    }
}
