/*
 * Wraps each couple-space request in a cold Flow of NetState values for a caller to collect. Every
 * method chains the same pipeline. A flow block does the work, and onStart or onCompletion adds a
 * step before or after it. flowOn moves those upstream steps to Dispatchers.IO. catch, placed
 * after flowOn, hands upstream exceptions to its handler in the collector's context. Callers share
 * the instance from getInstance, and the class holds no other state.
 */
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
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class LoverRepository {

    companion object {

        /**
         * Built on first access under a lock, so concurrent first reads get one instance and later
         * reads return that same one.
         */
        val getInstance: LoverRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoverRepository() }

    }

    /**
     * 查询情侣空间
     */
    suspend fun loverSpace(): Flow<NetState<LoverSpaceModel>> {
        // The request runs only when the flow is collected, and each collection sends a new
        // request; a failure is printed and emitted by the catch as code -11111.
        return flow { this.loverSpace() }.onStart { emptyLoverSpace() }.flowOn(Dispatchers.IO).catch { emitLoverSpaceError() }
    }

    /**
     * 我发出去的邀请列表
     */
    suspend fun inviteMyListLover(): Flow<NetState<List<InviteUserModel>>> {
        // onStart sits upstream of flowOn, so it also runs on Dispatchers.IO. It runs before the
        // request block each time the flow is collected.
        return flow { inviteMyListLoverRequest() }.onStart { inviteMyListLover3() }.flowOn(Dispatchers.IO).catch { inviteMyListLoverError(it) }
    }

    /**
     * 邀请好友
     */
    suspend fun inviteLover(friendEmail: String): Flow<NetState<String>> {
        return flow { inviteLoverRequest(friendEmail) }.onStart { inviteLoverIdle() }.flowOn(Dispatchers.IO).catch { inviteLoverFailed() }
    }

    /**
     * 我接收到的邀请列表
     */
    suspend fun myInvitationListLover(): Flow<NetState<List<InviteUserModel>>> {
        // Unlike the onStart methods, the extra step here runs after the request block finishes.
        // It runs whether the block ends normally or throws, and it runs before catch sees any
        // error.
        return flow<NetState<List<InviteUserModel>>> { myInvitationListLoverFlow() }.onCompletion { myInvitationListLoverCompletion() }.flowOn(Dispatchers.IO).catch { myInvitationListLoverError(it) }
    }

    /**
     * 同意或拒绝情侣关系
     */
    suspend fun agreementOrRefuseLover(friendUid: String, agree: Boolean): Flow<NetState<String>> {
        return flow { this.agreementOrRefuseLover(friendUid, agree) }.onStart { agreementOrRefuseLoverStart() }.flowOn(Dispatchers.IO).catch { agreementOrRefuseLoverError(it) }
    }

    /**
     * 解除情侣关系
     */
    suspend fun deleteLover(coupleUid: String): Flow<NetState<String>> {
        // onCompletion precedes catch in the chain, so this completion step runs first even when
        // deleteLoverFlow throws.
        return flow { deleteLoverFlow(coupleUid) }.onCompletion { onDeleteLoverComplete() }.flowOn(Dispatchers.IO).catch { deleteLoverError(it) }
    }

    /**
     * 情侣提醒
     */
    suspend fun reminderOfLover(friendUid: String): Flow<NetState<String>> {
        return flow { reminderOfLoverFlow(friendUid) }.onStart { reminderOfLoverStart() }.flowOn(Dispatchers.IO).catch { reminderOfLoverCatch(it) }
    }

    /**
     * 情侣纪念日事件列表
     */
    suspend fun loverEventList(uniqueId: String): Flow<NetState<List<MemorialModel>>> {
        return flow { this.loverEventList(uniqueId) }.onStart { emptyLoverEventList() }.flowOn(Dispatchers.IO).catch { emitLoverEventListError() }
    }

    /**
     * 删除情侣纪念日事件
     */
    suspend fun deleteMemorialDayEvent(eventId: String): Flow<NetState<String>> {
        return flow { deleteMemorialDayEventFlow(eventId) }.onCompletion { deleteMemorialDayEventNoOp() }.flowOn(Dispatchers.IO).catch { deleteMemorialDayEventError(it) }
    }

    /**
     * 添加或更新情侣纪念日事件
     */
    suspend fun addOrUpdateLoverEvent(model: MemorialModel): Flow<NetState<String>> {
        // This is the one request written inline. Results come out as NetState with data from the
        // handleSuccess callback, or with only code from the handleError callback.
        return flow<NetState<String>> {
            try {
                QcRetrofitClient.getService(false).addOrUpdateLoverEvent(model).handleSuccess {
                    emit(NetState(data = it))
                }.handleError { code ->
                    emit(NetState(code = code))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrowing after printing is what lets the downstream catch pass the exception
                // to addOrUpdateLoverEventError. Swallowing it here would complete the flow
                // normally and skip that handler.
                throw e
            }
        }.onStart { addOrUpdateLoverEventStart() }.flowOn(Dispatchers.IO).catch { addOrUpdateLoverEventError(it) }
    }

    /**
     * 情侣关系数据
     */
    suspend fun loverDataHistory(friendId: String): Flow<NetState<List<FriendStepModel>>> {
        // Calling this does no work by itself. Each collection reruns both loverDataHistory3 and
        // the block.
        return flow { loverDataHistory2(friendId) }.onStart { loverDataHistory3() }.flowOn(Dispatchers.IO).catch { loverDataHistoryError(it) }
    }

}
