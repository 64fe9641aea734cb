package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.model.MemorialModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LoverRepository {

    companion object {

        /**
         * A single shared instance is created on first access; the repository holds no state, so
         * sharing it across callers is harmless.
         */
        val getInstance: LoverRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoverRepository() }

    }

    /**
     * 查询情侣空间
     */
    suspend fun loverSpace(): Flow<NetState<LoverSpaceModel>> {
        // The request runs only when the flow is collected, and each collection sends a new
        // request.
        return flow {
            try {
                // Only one of the success or error branches is expected to emit, so a collector
                // gets at most one NetState per call; if the call throws, the flow completes with
                // no emission at all.
                QcRetrofitClient.getService(needSaveLang = false).loverSpace().handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                // Network and parsing exceptions are swallowed here, so callers cannot tell a
                // failure apart from an empty completion; the UI must not wait for a value that
                // may never arrive.
                e.printStackTrace()
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 我发出去的邀请列表
     */
    suspend fun inviteMyListLover(): Flow<NetState<List<InviteUserModel>>> {
        // Each collection sends the request again; collect once per screen refresh to avoid
        // duplicate calls.
        return flow {
            try {
                QcRetrofitClient.getService(needSaveLang = false).inviteMyListLover().handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 邀请好友
     */
    suspend fun inviteLover(friendEmail: String): Flow<NetState<String>> {
        // Collecting this flow twice sends the invitation twice.
        return flow {
            try {
                QcRetrofitClient.getService(needSaveLang = false).inviteLover(friendEmail).handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 我接收到的邀请列表
     */
    suspend fun myInvitationListLover(): Flow<NetState<List<InviteUserModel>>> {
        return flow {
            try {
                QcRetrofitClient.getService(needSaveLang = false).myInvitationListLover().handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 同意或拒绝情侣关系
     */
    suspend fun agreementOrRefuseLover(friendUid: String, agree: Boolean): Flow<NetState<String>> {
        return flow {
            // There is no try/catch here, unlike the query methods, so an exception reaches the
            // trailing catch {} operator, which also ends the flow silently without emitting.
            QcRetrofitClient.getService(needSaveLang = false).agreementOrRefuseLover(friendUid, agree).handleSuccess {
                emit(NetState(data = it))
            }.handleError { code ->
                emit(NetState(code = code))
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 解除情侣关系
     */
    suspend fun deleteLover(coupleUid: String): Flow<NetState<String>> {
        return flow {
            // Collecting more than once repeats the delete request against the same coupleUid.
            QcRetrofitClient.getService(needSaveLang = false).deleteLover(coupleUid).handleSuccess {
                emit(NetState(data = it))
            }.handleError { code ->
                emit(NetState(code = code))
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 情侣提醒
     */
    suspend fun reminderOfLover(friendUid: String): Flow<NetState<String>> {
        return flow {
            // Each collection sends a reminder, so the flow should be collected once per user
            // action.
            QcRetrofitClient.getService(needSaveLang = false).reminderOfLover(friendUid).handleSuccess {
                emit(NetState(data = it))
            }.handleError { code ->
                emit(NetState(code = code))
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 情侣纪念日事件列表
     */
    suspend fun loverEventList(uniqueId: String): Flow<NetState<List<MemorialModel>>> {
        return flow {
            try {
                QcRetrofitClient.getService(needSaveLang = false).loverEventList(uniqueId).handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 删除情侣纪念日事件
     */
    suspend fun deleteMemorialDayEvent(eventId: String): Flow<NetState<String>> {
        return flow {
            QcRetrofitClient.getService(needSaveLang = false).deleteMemorialDayEvent(eventId).handleSuccess {
                emit(NetState(data = it))
            }.handleError { code ->
                emit(NetState(code = code))
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 添加或更新情侣纪念日事件
     */
    suspend fun addOrUpdateLoverEvent(model: MemorialModel): Flow<NetState<String>> {
        return flow {
            try {
                // Whether the model is added or updated is left to the server; this method sends
                // it as given.
                QcRetrofitClient.getService(needSaveLang = false).addOrUpdateLoverEvent(model).handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

    /**
     * 情侣关系数据
     */
    suspend fun loverDataHistory(friendId: String): Flow<NetState<List<FriendStepModel>>> {
        return flow {
            // The empty onStart block below adds no behaviour.
            QcRetrofitClient.getService(needSaveLang = false).loverDataHistory(friendId).handleSuccess {
                emit(NetState(data = it))
            }.handleError { code ->
                emit(NetState(code = code))
            }
        }.onStart { }.flowOn(Dispatchers.IO).catch { }
    }

}
