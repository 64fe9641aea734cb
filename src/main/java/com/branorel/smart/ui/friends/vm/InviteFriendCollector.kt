/*
 * Maps a Family invitation result onto inviteSuccessLD: 0 for success, otherwise the non-zero
 * return code, so observers branch on one value.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/** 邀请 Family 结果。 */
internal class InviteFriendCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<String>> {
    override suspend fun emit(netState: NetState<String>) {
        if (netState.retCode == 0) {
            vm.inviteSuccessLD.value = 0
        } else {
            vm.inviteSuccessLD.value = netState.retCode
        }
    }
}
