/*
 * Fetches a friend's data history and passes each emission to a collector bound to the view model.
 */
package com.branorel.smart.ui.friends.vm

import com.lanriren.qc_utils.date.DateUtil

private class LoverDataHistoryTask(
    private val friendId: String?,
    private val vm: LoverSpaceVM
) {
    suspend fun run() {
        // With no friend, show today's cached step detail instead.
        if (friendId == null) {
            vm.queryStepDetailByDate(DateUtil().getY_M_D())
            return
        }
        vm.loverRepository.loverDataHistory(friendId).collect(LoverSpaceLoverDataHistoryCollector(vm))
    }
}
