package com.branorel.smart.ui.friends.vm

import com.google.gson.Gson
import com.branorel.smart.ui.base.api.ApiClient
import com.branorel.smart.ui.base.api.ApiService
import com.branorel.smart.ui.base.api.DataPack
import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.FriendUserModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.model.UploadDataModel
import com.branorel.smart.utils.HiLog

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FriendsRepository {
    companion object {
        /**
         * This cache lives in the companion, so every FriendsRepository instance reads and writes
         * the same like-me list.
         */
        private val likeMeListCache = LikeMeListMemoryCache()
        /**
         * Only the first access creates the instance, under a lock. The constructor is still
         * public, so other instances can exist, but they share the cache above.
         */
        val getInstance: FriendsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendsRepository()
        }
    }

    /**
     * Every call here shares the same pattern. The request runs on Dispatchers.IO, and catch sits
     * after flowOn, so exceptions thrown upstream, including network ones, become a failure state
     * with code -1 on the collector's context.
     */
    suspend fun uploadHealthData(data:List<UploadDataModel>):Flow<NetState<String>> {
        return flow {
            // This is serialised from the input list, so the success result carries back the
            // uploaded JSON rather than anything from the server.
            val loginData=Gson().toJson(data)
            val datas =DataPack.getRequestJson(params = Gson().toJson(data) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).upLoadDataV2(body).await()
            emit(NetState(isSuccess = request.isSuccess(), data = loginData, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun deleteFriend(friendUid:String):Flow<NetState<String>> {
        return flow {
            val datas =DataPack.getRequestJson(params = Gson().toJson(mapOf("friendUid" to friendUid)) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).deleteFriend(body).await()
            emit(NetState(isSuccess = request.isSuccess(),code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun deleteLover(loverUid:String):Flow<NetState<String>> {
        return flow {
            val datas =DataPack.getRequestJson(params = Gson().toJson(mapOf("loverUid" to loverUid)) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).deleteLover(body).await()
            emit(NetState(isSuccess = request.isSuccess(),code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun reminderOfLover(friendUid:String):Flow<NetState<String>> {
        return flow {
            // The argument is named friendUid, but the server key is "loverUid", which matches
            // deleteLover.
            val datas =DataPack.getRequestJson(params = Gson().toJson(mapOf("loverUid" to friendUid)) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).reminderOfLover(body).await()
            emit(NetState(isSuccess = request.isSuccess(),code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun agreementOrRefuse(friendUid:String,agree:Boolean):Flow<NetState<String>> {
        return flow {
            val params:Map<String,Any> = mutableMapOf(Pair("friendUid",friendUid),Pair("agree",agree))
            val datas =DataPack.getRequestJson(params = Gson().toJson(params) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).agreementOrRefuse(body).await()
            // success carries the server message, failure only the error code
            val onSuccess: suspend CoroutineScope.(String) -> Unit = { msg ->
                emit(NetState(data = msg, code = 0))
            }
            val onFailure: suspend CoroutineScope.(Int) -> Unit = { code ->
                emit(NetState(code = code))
            }
            // The callbacks take a CoroutineScope receiver, so they need a scope. coroutineScope
            // supplies one while staying in the flow's own coroutine. Launching from inside these
            // callbacks would emit from another coroutine and break the flow's rules.
            coroutineScope {
                // A null server message becomes an empty string. On failure only the code is
                // passed on and the message is dropped.
                if (request.isSuccess()) onSuccess(this, request.msg ?: "") else onFailure(this, request.code)
            }
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun likeFriend(friendId:String, timeStamp: String):Flow<NetState<String>> {
        return flow {
            val params:Map<String,Any> = mutableMapOf(Pair("friendId",friendId),Pair("timeStamp",timeStamp))
            val datas =DataPack.getRequestJson(params = Gson().toJson(params) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).likeFriend(body).await()
            // The server message is copied into both errorMsg and result, so callers read it from
            // either field whatever the outcome.
            emit(NetState(isSuccess = request.isSuccess(),code = request.code, errorMsg = request.msg).apply {
                result = request.msg
            })
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun unlikeFriend(friendId:String, timeStamp: String):Flow<NetState<String>> {
        return flow {
            val params:Map<String,Any> = mutableMapOf(Pair("friendId",friendId),Pair("timeStamp",timeStamp))
            val datas =DataPack.getRequestJson(params = Gson().toJson(params) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).unlikeFriend(body).await()
            emit(NetState(isSuccess = request.isSuccess(),code = request.code, errorMsg = request.msg).apply {
                result = request.msg
            })
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    /**
     * This returns the like-me list and refreshes the shared cache whenever a network request
     * succeeds.
     */
    suspend fun likeMeList(skipNetworkWhenCacheFresh: Boolean = false): Flow<NetState<List<FriendStepModel>>> {
        return flow {
            // serve the cached list without a request while it is still fresh
            if (skipNetworkWhenCacheFresh && likeMeListCache.isFresh()) {
                // The cache can hold null before the first successful load, so null is turned into
                // an empty list here.
                emit(NetState(isSuccess = true, data = likeMeListCache.list ?: emptyList()))
                // This ends the flow after the cached emission, so no network result follows it.
                return@flow
            }
            val request = ApiClient.createService(ApiService::class.java, 2).likeMeList().await()
            if (request.isSuccess()) {
                // The cache is written only on success, so a failed request leaves the previous
                // list and timestamp in place. A null payload is stored as an empty list, which
                // counts as a valid fresh result.
                likeMeListCache.list = request.data ?: emptyList()
                // The timestamp is taken after the response arrives, so freshness is measured from
                // the end of the last successful request.
                likeMeListCache.updatedAt = System.currentTimeMillis()
            }
            emit(
                NetState(
                    isSuccess = request.isSuccess(),
                    data = request.data ?: emptyList(),
                    code = request.code,
                    errorMsg = request.msg
                )
            )
        }.onStart {
            // This is emitted before the request starts, so collectors always see this state
            // before any result, including a cached one.
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    /**
     * The friend is looked up by both id and email, and both values are always sent.
     */
    suspend fun familyUserInfo(friendId:String,friendEmail:String):Flow<NetState<FriendUserModel>> {
        return flow {
            val params:Map<String,Any> = mutableMapOf(Pair("friendId",friendId),Pair("friendEmail",friendEmail))
            val datas =DataPack.getRequestJson(params = Gson().toJson(params) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).userFriendInfo(body).await()
            emit(NetState(isSuccess = request.isSuccess(), data = request.data, code = request.code, errorMsg = request.msg).apply {
                result = request.msg
            })
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun familyDataList():Flow<NetState<List<FriendStepModel>>> {
        return flow {
            val request = ApiClient.createService(ApiService::class.java, 2).familyDataList().await()
            emit(NetState(isSuccess = request.isSuccess(), data = request.data, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun familyDataHistory(friendId:String):Flow<NetState<List<FriendStepModel>>> {
        return flow {
            val date = getHistoryDate()
            // The window is fixed at start 0 to end 7 relative to currentDate. The values go out
            // as a query map, not as a packed JSON body like the other calls.
            val paramsOld:Map<String,Any> = mutableMapOf(Pair("userId",friendId),Pair("start",0), Pair("end",7),Pair("currentDate",date))
            val request = ApiClient.createService(ApiService::class.java, 2).familyDataHistory(paramsOld).await()
            emit(NetState(isSuccess = request.isSuccess(), data = request.data, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun getChatList(contactId:String):Flow<NetState<List<WsChatMessage>>> {
        return flow {
            val request = ApiClient.createService(ApiService::class.java, 2).chatHistory(contactId).await()
            // The messages are nested under data.list, so a null data gives null, not an empty
            // list.
            emit(NetState(isSuccess = request.isSuccess(), data = request.data?.list, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    /**
     * The image is sent as the "logo" form field with type image/jpg, whatever the file's real
     * format.
     */
    suspend fun uploadBgImage(file: File):Flow<NetState<String>> {
        return flow {
            val multipartBODY = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("logo",file.name,file.asRequestBody("image/jpg".toMediaTypeOrNull()))
                .build().also {
                    // This only logs each part. For a file body the length is the file size on
                    // disk, and a missing file surfaces when the request body is written.
                    it.parts.forEach { part ->
                        HiLog.i(Gson().toJson(part.headers)+" / "+Gson().toJson(part.body.contentLength()))
                    }
                }
            // Multipart uploads go through DataPack().setBody2 instead of getRequestJson, because
            // the body is not JSON.
            val d = DataPack().setBody2(multipartBODY)
            val request = ApiClient.createService(ApiService::class.java, 2).uploadBgImage(d).await()
            emit(NetState(isSuccess = request.isSuccess(), data = request.data, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun myInvitationList():Flow<NetState<List<InviteUserModel>>> {
        return flow {
            val request = ApiClient.createService(ApiService::class.java, 2).myInvitationList().await()
            emit(NetState(isSuccess = request.isSuccess(), data = request.data, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun inviteFriend(friendEmail:String):Flow<NetState<String>> {
        return flow {
            val params:Map<String,Any> = mutableMapOf(Pair("friendEmail",friendEmail))
            val datas =DataPack.getRequestJson(params = Gson().toJson(params) )
            val body = datas.toRequestBody("application/json".toMediaTypeOrNull())
            val request = ApiClient.createService(ApiService::class.java, 2).inviteFriend(body).await()
            emit(NetState(isSuccess = request.isSuccess(), code = request.code, errorMsg = request.msg).apply {
                result = request.msg
            })
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun inviteMyList():Flow<NetState<List<InviteUserModel>>> {
        return flow {
            val request = ApiClient.createService(ApiService::class.java, 2).inviteMyList().await()
            emit(NetState(isSuccess = request.isSuccess(), data = request.data, code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }

    suspend fun upPushCid(cid:String,enable: Int=1,uid:String=""):Flow<NetState<String>> {
        return flow {
            // uid defaults to "" and is still sent under the "uid" key. enable defaults to 1.
            val params:Map<String,Any> = mutableMapOf(Pair("uid",uid),Pair("token",cid),Pair("enable",enable))
            val data =DataPack.getRequestJson(params = Gson().toJson(params) )
            val request = ApiClient.createService(ApiService::class.java, 2).upPushCid(data.toRequestBody("application/json".toMediaTypeOrNull())).await()
            emit(NetState(isSuccess = request.isSuccess(), code = request.code, errorMsg = request.msg))
        }.onStart {
            emit(NetState(true))
        }.flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(NetState(isSuccess = false, errorMsg = throwable.message, code = -1))
            }
    }
}
