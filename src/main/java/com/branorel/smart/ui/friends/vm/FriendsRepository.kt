/*
 * Exposes the friend, family, like, chat, invitation and push-registration requests as cold Flows
 * of NetState, one Flow per method. Most methods wrap a helper in a flow builder and move it onto
 * Dispatchers.IO with flowOn, so nothing runs until a caller collects, and each new collection
 * repeats the request. The companion holds one lazily built shared instance and an in-memory
 * like-me cache that lives beside every instance rather than inside one.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import com.branorel.smart.ui.friends.model.FriendUserModel
import com.branorel.smart.ui.friends.model.InviteUserModel
import com.branorel.smart.ui.friends.model.UploadDataModel

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn


class FriendsRepository {
    companion object {
        /**
         * Kept in the companion so the cache outlives any single repository and every instance
         * reads the same data; internal keeps it within this module.
         */
        internal val likeMeListCache = LikeMeListMemoryCache()
        /**
         * Built once on first access; SYNCHRONIZED makes threads that race on the first read wait
         * for that single instance instead of each creating one.
         */
        val getInstance: FriendsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendsRepository()
        }
    }

    /**
     * Every call here shares the same pattern: the request runs on Dispatchers.IO when the flow
     * is collected, through the QcService call of its piece (the functions beside this class),
     * which emits one success or error state.
     */
    suspend fun uploadHealthData(data:List<UploadDataModel>):Flow<NetState<String>> {
        return flow { uploadHealthDataFlow(data) }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteFriend(friendUid:String):Flow<NetState<String>> {
        // Inside the builder, this is the FlowCollector, so the call goes to a function on the
        // collector rather than recursing into this method.
        return flow { this.deleteFriend(friendUid) }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteLover(loverUid:String):Flow<NetState<String>> {
        return flow { this.deleteLover(loverUid) }.flowOn(Dispatchers.IO)
    }

    suspend fun reminderOfLover(friendUid:String):Flow<NetState<String>> {
        return flow { reminderOfLoverFlowBlock(friendUid) }.flowOn(Dispatchers.IO)
    }

    suspend fun agreementOrRefuse(friendUid:String,agree:Boolean):Flow<NetState<String>> {
        return flow { this.agreementOrRefuse(friendUid, agree) }.flowOn(Dispatchers.IO)
    }

    suspend fun likeFriend(friendId:String, timeStamp: String):Flow<NetState<String>> {
        // The collector is handed over as an argument so the helper can emit into it; it comes
        // first here but last for unlike.
        return flow { likeFriendFlow(this, friendId, timeStamp) }.flowOn(Dispatchers.IO)
    }

    suspend fun unlikeFriend(friendId:String, timeStamp: String):Flow<NetState<String>> {
        return flow { unlikeFriendFlow(friendId, timeStamp, this) }.flowOn(Dispatchers.IO)
    }

    /**
     * The like-me list, from the shared cache first (see likeMeList beside this class).
     */
    suspend fun likeMeList(skipNetworkWhenCacheFresh: Boolean = false): Flow<NetState<List<FriendStepModel>>> {
        // The flag is passed through unchanged together with the collector, and it defaults to
        // false when a caller omits it.
        return flow { likeMeList(skipNetworkWhenCacheFresh, this) }.flowOn(Dispatchers.IO)
    }

    suspend fun familyUserInfo(friendId:String,friendEmail:String):Flow<NetState<FriendUserModel?>> {
        return flow { familyUserInfoFlow(this, friendId, friendEmail) }.flowOn(Dispatchers.IO)
    }

    suspend fun familyDataList():Flow<NetState<List<FriendStepModel>>> {
        return flow { familyDataListFlow(this) }.flowOn(Dispatchers.IO)
    }

    suspend fun familyDataHistory(friendId:String):Flow<NetState<List<FriendStepModel>>> {
        return flow { this.familyDataHistory(friendId) }.flowOn(Dispatchers.IO)
    }

    suspend fun getChatList(contactId:String):Flow<NetState<List<WsChatMessage>?>> {
        return flow { chatListFlow(this, contactId) }.flowOn(Dispatchers.IO)
    }

    suspend fun uploadBgImage(file: File):Flow<NetState<String>> {
        return flow { this.uploadBgImage(file) }.flowOn(Dispatchers.IO)
    }

    suspend fun myInvitationList():Flow<NetState<List<InviteUserModel>>> {
        return flow { myInvitationListFlowBlock() }.flowOn(Dispatchers.IO)
    }

    suspend fun inviteFriend(friendEmail:String):Flow<NetState<String>> {
        // Here the helper already returns a Flow, so it is only shifted to IO; flowOn changes the
        // context of that upstream, not the collector's.
        return inviteFriendFlow(friendEmail).flowOn(Dispatchers.IO)
    }

    suspend fun inviteMyList():Flow<NetState<List<InviteUserModel>>> {
        return inviteMyListFlow().flowOn(Dispatchers.IO)
    }

    suspend fun upPushCid(cid:String,enable: Int=1,uid:String=""):Flow<NetState<String>> {
        // Arguments reach the helper in a different order than declared: uid first, then cid,
        // enable and the collector.
        return flow { upPushCidFlow(uid, cid, enable, this) }.flowOn(Dispatchers.IO)
    }
}
