/*
 * Handles lover-space NetState results: on retCode 0 it passes the LoverSpaceModel uid to
 * reminderOfLover, retCode 10404 only logs an error, and other codes are ignored.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 是否有情侣空间
 */
internal class LoverSpaceInfoCollector(
    private val viewModel: HealthyViewModel
) : FlowCollector<NetState<*>> {
    override suspend fun emit(netState: NetState<*>) {
        if (netState.retCode == 0) {
            // A null isSuccess payload skips the reminder, and a payload that is not a
            // LoverSpaceModel makes the cast throw.
            netState.isSuccess?.let { loverSpaceModel ->
                viewModel.reminderOfLover((loverSpaceModel as LoverSpaceModel).uid)
            }
        } else if (netState.retCode == 10404) {
            XLog.e("没有情侣")
        }
    }
}
