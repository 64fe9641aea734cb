/*
 * Builds cold flows of NetState for registering a user, with one method per Retrofit client. Each
 * flow first emits a start state from onStart. It then rejects blank credentials, or else sends a
 * LoginRequest and emits whatever the success or error handler passes back. The request work runs
 * on Dispatchers.IO. Any exception that reaches the catch operator becomes a dialog-showing state
 * with code -11111.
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

class RegisterRepository : BaseRepository() {
    suspend fun register(
        account: String,
        passWord: String,
        type: Int
    ): Flow<NetState<UserLoginResp>> {
        // The flow is cold, so nothing is sent until it is collected, and each collection makes a
        // new request.
        return flow<NetState<UserLoginResp>> {
            // For an account of "  ", the collector first sees the -10002 start state from
            // onStart, then -10001, and no request is made; return@flow ends only this builder.
            if (account.isBlank() || passWord.isBlank()) {
                emit(NetState(code = -10001, isShowDialog = false))
                return@flow
            }
            try {
                val apiService = QcRetrofitClient.getService(false)
                val liveData =
                    apiService.registerUser(
                        LoginRequest(
                            account = account,
                            pwd = passWord,
                            type = type
                        )
                    )
                // The error handler is chained on the value returned by handleSuccess, and both
                // emit through lambdas into this flow.
                handleSuccess(liveData) { user ->
                    emit(NetState(isSuccess = false, data = user))
                }.handleError { code ->
                    emit(NetState(code = code, isShowDialog = true))
                }
            }catch (e: Exception){
                // Exceptions thrown in the request or handlers are logged here and rethrown, so
                // the catch operator below emits the error state.
                e.printStackTrace()
                throw e
            }

        }.onStart {
            // 开始请求
            emit(NetState(isSuccess = true, code = -10002))
        }.flowOn(Dispatchers.IO).catch {
            // This sits after flowOn, so it handles failures from all upstream stages and emits in
            // the collector's context.
            emit(NetState(code = -11111, isShowDialog = true))
        }
    }


    /**
     * Follows the same sequence as register but uses the China client, whose getService takes no
     * argument.
     */
    suspend fun registerChina(
        account: String,
        passWord: String,
        type: Int
    ): Flow<NetState<UserLoginResp>> {
        return flow<NetState<UserLoginResp>> {
            if (account.isBlank() || passWord.isBlank()) {
                emit(NetState(code = -10001, isShowDialog = false))
                return@flow
            }
            try {
                val apiService = QcRetrofitChinaClient.getService()
                val liveData =
                    apiService.registerUser(
                        LoginRequest(
                            account = account,
                            pwd = passWord,
                            type = type
                        )
                    )
                handleSuccess(liveData) { user ->
                    emit(NetState(isSuccess = false, data = user))
                }.handleError { code ->
                    emit(NetState(code = code, isShowDialog = true))
                }
            }catch (e: Exception){
                e.printStackTrace()
                throw e
            }

        }.onStart {
            // 开始请求
            emit(NetState(isSuccess = true, code = -10002))
        }.flowOn(Dispatchers.IO).catch {
            emit(NetState(code = -11111, isShowDialog = true))
        }
    }
}
