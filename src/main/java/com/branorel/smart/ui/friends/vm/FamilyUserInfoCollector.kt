/*
 * Publishes a Family member's user info to familyUserInfLD. When the payload is null or the call
 * fails, it falls back to the model given by the caller. Only a non-zero code also signals failLD.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendUserModel
import kotlinx.coroutines.flow.FlowCollector

/** 拉取 Family 用户信息结果。 */
internal class FamilyUserInfoCollector(
    private val vm: LoverInviteVM,
    private val friendUserModel: FriendUserModel?,
) : FlowCollector<NetState<FriendUserModel?>> {
    override suspend fun emit(netState: NetState<FriendUserModel?>) {
        if (netState.retCode == 0) {
            netState.isSuccess()?.let { userInfo ->
                vm.familyUserInfLD.value = userInfo
            } ?: run {
                friendUserModel?.let { vm.familyUserInfLD.value = it }
                XLog.tag("bgUrlTest").d("isSuccess==null")
            }
        } else {
            // On failure the fallback model is posted first, then failLD.
            friendUserModel?.let { vm.familyUserInfLD.value = it }
            vm.failLD.value = ""
        }
    }
}
