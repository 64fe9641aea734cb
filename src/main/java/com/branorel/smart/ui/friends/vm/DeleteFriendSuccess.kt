/*
 * After a delete succeeds, clears the likeMeListCache entry for the current user's id, then emits
 * the returned string with code 0.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<String>>.deleteFriendSuccess(s:String){
    FriendsRepository.likeMeListCache.clear(UserConfig.instance!!.userId.toString())
    emit(NetState(data = s, code = 0))
}
