/*
 * Requests today's step total through SyncTodayStepTotalCallback, except when upgradeType is 1 to
 * 4, which the code logs as a firmware upgrade in progress and skips.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication

object SyncTodayStepNotification : Function1<HealthyViewModel, Unit> {
    override fun invoke(viewModel: HealthyViewModel) {
        val type = QCApplication.upgradeInfo.upgradeType
        when(type){
            1, 2,
            3, 4 -> {
                XLog.e("正在固件升级")
                return
            }
        }
        viewModel.stepRepository.syncStepTotal(SyncTodayStepTotalCallback(viewModel))
    }
}
