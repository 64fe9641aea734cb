/*
 * Turns the result of accepting or refusing a lover invitation into view-model state. A sync event
 * is posted only for a successful acceptance.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.event.SyncFriendsHealthDataEvent
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

/** 情侣同意/拒绝邀请结果。 */
internal class AgreementOrRefuseLoverCollector(
    private val agree: Boolean,
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<String>> {
    override suspend fun emit(netState: NetState<String>) {
        if (agree && netState.retCode == 0) {
            EventBus.getDefault().post(SyncFriendsHealthDataEvent())
        }
        // This runs for refusals and failures too, so agreeLD receives every return code.
        vm.agreeLD.value = netState?.retCode
    }
}
