/*
 * Acts as a function value taking a DateUtil. The activity's dateUtil field is the shared state:
 * this handler writes it first, and the later steps read it back.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.view.View
import com.lanriren.qc_utils.date.DateUtil

/**
 * 选中日期回调：把 dateUtil 保存到 activity、同步给日期控件、转发给 ViewModel 拉新日期数据、
 * 查询当天的手动血氧记录，并按"是否今天"显隐相关控件。
 */
internal class BloodOxygenDateChangeHandler(
    private val activity: BloodOxygenActivity,
) : (DateUtil) -> Unit {
    override operator fun invoke(dateUtil: DateUtil) {
        // This is set first because the manual-record query and the isToday check below read
        // activity.dateUtil, not the parameter.
        activity.dateUtil = dateUtil
        activity.binding.dateView.dateUtil = dateUtil
        activity.viewModel.selectDate(dateUtil)
        activity.queryManualBloodOxygen(activity.dateUtil)
        // The today-only header and content stay hidden for any date other than today.
        if (activity.dateUtil.isToday) {
            activity.binding.todayHeader.visibility = View.VISIBLE
            activity.binding.todayContent.visibility = View.VISIBLE
        } else {
            activity.binding.todayHeader.visibility = View.GONE
            activity.binding.todayContent.visibility = View.GONE
        }
    }
}
