/*
 * Handles each HealthUI state from HealthyViewModel for HealthyFragment, choosing the work by
 * refreshType after logging the step totals. Type 1 ends a running sync and then carries on. Types
 * 3 and 4 redraw the step view and return early; type 4 also saves the steps, refreshes one
 * adapter row and shows the step notification. Every other type, and type 1, may store the step
 * count with a new next sync time and then reloads the fragment's data and today's data.
 */
package com.branorel.smart.ui.home.healthy

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QJavaApplication
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.util.NotificationUtils
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.home.healthy.bean.LastActivityItem
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel

internal class ObserveHealthUiLambda(private val fragment: HealthyFragment) : (HealthyViewModel.HealthUI) -> Unit {
    override fun invoke(it: HealthyViewModel.HealthUI) {
        val refreshType = it.refreshType
        val entity = it.stepTotal
        val stepString = entity?.dateStr
        val stepInt = entity?.step
        // detailSum is null when stepDetails is null and only feeds the log line.
        val detailSum = it.stepDetails?.sumOf(fun(b: StepDataBean): Int { return b.step })
        val uiThread = Thread.currentThread().name
        XLog.e("[DEBUG-STEP-CONSISTENCY] home ui-state refreshType=$refreshType date=$stepString dbTotalStep=$stepInt detailStep=$detailSum thread=$uiThread")
        if (refreshType == 1) {
            // Marks the shared SyncStatus as no longer running before the spinner stops; no return
            // follows, so type 1 also reaches the reload below.
            SyncStatus.Companion.getInstance().running = false
            fragment.binding.refreshLayout.isRefreshing = false
            fragment.onSyncFinished()
        }
        if (refreshType == 3) {
            if (entity != null) {
                fragment.updateStepView()
            }
            return
        }
        if (refreshType == 4) {
            if (entity != null) {
                fragment.updateStepView()
            }
            if (entity != null) {
                PreUtil.saveStep(entity.step)
            }
            val adapter = fragment.healthyAdapter
            if (adapter != null) {
                val ci = adapter.data.indexOfFirst(fun(it: MultiItemEntity): Boolean { return it as? LastActivityItem != null })
                XLog.e("[DEBUG-STEP-CONSISTENCY] home notify-full-bind adapterIndex=$ci thread=${Thread.currentThread().name}")
                if (ci != -1) {
                    // The row after the LastActivityItem is refreshed: an item at index 2 makes
                    // row 3 update, while -1 means none was found and nothing is notified.
                    adapter.notifyItemChanged(ci + 1)
                }
            } else {
                XLog.e("[DEBUG-STEP-CONSISTENCY] home notify-full-bind skipped adapter-not-ready")
            }
            NotificationUtils(QJavaApplication.getInstance().context).showStepsNotification()
            return
        }
        // Needs a signed-in userId. The next sync is set 180 past unixTimestamp, so 1000 becomes
        // 1180.
        if (entity != null && UserConfig.instance!!.userId > 0) {
            fragment.updateStepView()
            PreUtil.saveStep(entity.step)
            NotificationUtils(QJavaApplication.getInstance().context).showStepsNotification()
            UserConfig.instance!!.nextSyncTime = DateUtil().unixTimestamp + 180
            UserConfig.instance!!.save()
        }
        // Reached by every refreshType except 3 and 4.
        fragment.loadData(true)
        fragment.viewModel.refreshTodayData()
    }
}
