/*
 * Fetches two sets of keys, one for the "aiKeys" service and then one for "translateKeys", and
 * merges them into a single result. aiAppKeysChain takes the first state from each single-shot
 * callbackFlow that aiAppKeys returns, one after the other on the IO dispatcher. It stops at the
 * first failure and emits that failed state unchanged. Each request sends the app key from
 * SecureKeyManager as sessionKey, along with the device language.
 */
package com.branorel.smart.ui.base.repository

import com.branorel.smart.QCApplication
import com.branorel.smart.base.utils.SecureKeyManager
import com.branorel.smart.base.view.getDeviceLanguage
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.api.request.KeyRequest
import com.branorel.smart.ui.base.bean.request.app.APPKeyData
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SettingRepository {

    /**
     * todo 提取公共方法
     */
    fun aiAppKeysChain(): Flow<NetState<List<APPKeyData>>> = flow {
        // first() suspends until aiAppKeys sends its first state, so the second request starts
        // only after this one has ended.
        val aiKeyResult = aiAppKeys("aiKeys")
            .flowOn(Dispatchers.IO)
            .first()
        val aiKeys = aiKeyResult.isSuccess
        // A null isSuccess counts as failure, so the failed state is emitted as it is and no
        // translate keys are requested.
        if (aiKeys == null) {
            emit(aiKeyResult)
            return@flow
        }
        val simultaneousResult = aiAppKeys("translateKeys")
            .flowOn(Dispatchers.IO)
            .first()
        val aiKeysSimultaneous = simultaneousResult.isSuccess
        if (aiKeysSimultaneous == null) {
            emit(simultaneousResult)
        } else {
            // Concatenation keeps the order, so 2 AI keys and 3 translate keys give a list of 5
            // with the AI keys first.
            emit(NetState(data = aiKeys + aiKeysSimultaneous, error = 0))
        }
    }.flowOn(Dispatchers.IO)

    private fun aiAppKeys(key: String): Flow<NetState<List<APPKeyData>>> = callbackFlow {
        try {
            // todo 公共参数
            val body = KeyRequest(
                service = key,
                sessionKey = SecureKeyManager.getAppKey(),
                version = 1,
                lang = QCApplication.instance.context.getDeviceLanguage()
            )
            // Any exception from building the body or making the call goes to the catch below and
            // yields the same error code as a non-success result.
            val result = QcRetrofitClient.instance.createService(false).getEncryptionKeys(body)
            result.handleSuccess { data: List<APPKeyData> ->
                trySend(NetState(data = data, error = 0))
                close()
            }
            // non-success result: report the generic error code (ignored once already closed)
            trySend(NetState(error = -11111))
            close()
        } catch (e: Exception) {
            // request failed: report the generic error code
            trySend(NetState(error = -11111))
            close()
        }
    }

    companion object {
        val instance: SettingRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SettingRepository()
        }
    }
}
