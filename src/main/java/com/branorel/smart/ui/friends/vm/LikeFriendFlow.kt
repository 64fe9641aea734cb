/*
 * Sends a like request for friendId and timeStamp on behalf of the current user, then turns the
 * reply into NetState emissions. The service result goes to handleSuccess with likeFriendSuccess
 * as its callback, and then to handleError with likeFriendErrorCode as its callback.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FriendsRepository.likeFriendFlow(
    collector: FlowCollector<NetState<String>>,
    friendId: String,
    timeStamp: String
) {
    try {
        val accept = QcRetrofitClient.instance.getService(false).likeFamilyFriend(
            UserConfig.instance!!.userId.toString(),
            friendId,
            timeStamp
        )
        // The error handler runs on the response returned by the success handler
        handleError(handleSuccess(accept) { s ->
            likeFriendSuccess(collector, s)
        }) { errorCode ->
            likeFriendErrorCode(collector, errorCode)
        }
    } catch (e: Exception) {
        // Any exception, including one from the !! on UserConfig.instance, ends the call after
        // printing its trace, and no failure NetState is emitted here.
        e.printStackTrace()
    }
}
